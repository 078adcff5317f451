package com.netease.ntunisdk.base;

import java.util.List;

class InviterListFinishedTask implements Runnable {
    final SdkBase owner;
    final List friends;

    InviterListFinishedTask(SdkBase owner, List friends) {
        this.owner = owner;
        this.friends = friends;
    }

    /**
     * Hands the friends list to the listener from SdkBase.getFriendQueryListener and logs the thread.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onInviterListFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(owner).inviterListFinished(friends);
    }
}

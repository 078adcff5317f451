package com.netease.ntunisdk.base;

import java.util.List;

class InviterListFinishedUiTask implements Runnable {
    final SdkBase owner;
    final List friends;

    InviterListFinishedUiTask(SdkBase owner, List friends) {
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

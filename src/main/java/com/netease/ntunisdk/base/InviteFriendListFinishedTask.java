package com.netease.ntunisdk.base;

import java.util.List;

class InviteFriendListFinishedTask implements Runnable {
    final SdkBase owner;
    final List inviteeIDList;

    InviteFriendListFinishedTask(SdkBase owner, List inviteeIDList) {
        this.owner = owner;
        this.inviteeIDList = inviteeIDList;
    }

    /**
     * Hands the invitee id list to the listener from SdkBase.getFriendQueryListener, logging the delivering
     * thread.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onInviteFriendListFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(owner).onInviteFriendListFinished(inviteeIDList);
    }
}

package com.netease.ntunisdk.base;

class SdkBase$122 implements Runnable {
    final SdkBase owner;
    final int localPushID;

    SdkBase$122(SdkBase owner, int localPushID) {
        this.owner = owner;
        this.localPushID = localPushID;
    }

    /**
     * Only the owner cancels the local notification with this id.
     */
    @Override
    public void run() {
        owner.cancelLocalNotification(localPushID);
    }
}

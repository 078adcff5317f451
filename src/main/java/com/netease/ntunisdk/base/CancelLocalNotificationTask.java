/*
 * Runs the owner's cancelLocalNotification for one stored push id, letting the call be posted as a
 * Runnable.
 */
package com.netease.ntunisdk.base;

class CancelLocalNotificationTask implements Runnable {
    final SdkBase owner;
    final int localPushID;

    CancelLocalNotificationTask(SdkBase owner, int localPushID) {
        this.owner = owner;
        this.localPushID = localPushID;
    }

    @Override
    public void run() {
        owner.cancelLocalNotification(localPushID);
    }
}

/*
 * Runnable that later passes the push-notification flag to setUsePushNotification on the owner
 * instance only, not on its sub-channels.
 */
package com.netease.ntunisdk.base;

class SetUsePushNotificationTask implements Runnable {
    final SdkBase owner;
    final boolean use;

    SetUsePushNotificationTask(SdkBase owner, boolean use) {
        this.owner = owner;
        this.use = use;
    }

    @Override
    public void run() {
        owner.setUsePushNotification(use);
    }
}

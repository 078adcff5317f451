/*
 * Runs the owner's getUsePushNotification with no arguments, letting the call be posted as a
 * Runnable.
 */
package com.netease.ntunisdk.base;

class GetUsePushNotificationTask implements Runnable {
    final SdkBase owner;

    GetUsePushNotificationTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.getUsePushNotification();
    }
}

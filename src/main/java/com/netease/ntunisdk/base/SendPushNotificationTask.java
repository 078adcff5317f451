/*
 * Runnable that later hands the message and player ID list to sendPushNotification on the owner
 * instance alone; the task keeps the list reference it was given.
 */
package com.netease.ntunisdk.base;

import java.util.List;

class SendPushNotificationTask implements Runnable {
    final SdkBase owner;
    final String message;
    final List playerIDList;

    SendPushNotificationTask(SdkBase owner, String message, List playerIDList) {
        this.owner = owner;
        this.message = message;
        this.playerIDList = playerIDList;
    }

    @Override
    public void run() {
        owner.sendPushNotification(message, playerIDList);
    }
}

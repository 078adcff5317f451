/*
 * Runnable that later calls sendLocalNotification on the owner instance only, passing the JSON
 * string captured at construction.
 */
package com.netease.ntunisdk.base;

class SendLocalNotificationTask implements Runnable {
    final SdkBase owner;
    final String strJson;

    SendLocalNotificationTask(SdkBase owner, String strJson) {
        this.owner = owner;
        this.strJson = strJson;
    }

    @Override
    public void run() {
        owner.sendLocalNotification(strJson);
    }
}

package com.netease.ntunisdk.base;

class SdkBase$121 implements Runnable {
    final SdkBase owner;
    final String strJson;

    SdkBase$121(SdkBase owner, String strJson) {
        this.owner = owner;
        this.strJson = strJson;
    }

    /**
     * Only the owner sends the local notification from the JSON string.
     */
    @Override
    public void run() {
        owner.sendLocalNotification(strJson);
    }
}

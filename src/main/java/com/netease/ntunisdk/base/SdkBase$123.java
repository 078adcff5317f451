package com.netease.ntunisdk.base;

class SdkBase$123 implements Runnable {
    final SdkBase owner;

    SdkBase$123(SdkBase owner) {
        this.owner = owner;
    }

    /**
     * Only the owner is asked; the returned value is discarded here.
     */
    @Override
    public void run() {
        owner.getUsePushNotification();
    }
}

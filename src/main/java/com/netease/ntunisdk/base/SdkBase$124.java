package com.netease.ntunisdk.base;

class SdkBase$124 implements Runnable {
    final SdkBase owner;
    final boolean use;

    SdkBase$124(SdkBase owner, boolean use) {
        this.owner = owner;
        this.use = use;
    }

    /**
     * Only the owner's push notification setting is changed, not the sdkInstMap instances'.
     */
    @Override
    public void run() {
        owner.setUsePushNotification(use);
    }
}

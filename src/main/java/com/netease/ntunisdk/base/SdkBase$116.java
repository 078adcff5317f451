package com.netease.ntunisdk.base;

class SdkBase$116 implements Runnable {
    final SdkBase owner;

    SdkBase$116(SdkBase owner) {
        this.owner = owner;
    }

    /**
     * Only the owner queries inviters; sdkInstMap instances are not called.
     */
    @Override
    public void run() {
        owner.queryInviterList();
    }
}

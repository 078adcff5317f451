package com.netease.ntunisdk.base;

class SdkBase$134 implements Runnable {
    final SdkBase owner;

    SdkBase$134(SdkBase owner) {
        this.owner = owner;
    }

    /**
     * Every SDK instance in sdkInstMap presents the scanner first, then the owner does.
     */
    @Override
    public void run() {
        for (final String key : owner.sdkInstMap.keySet()) {
            SdkBase scendSdkBase = owner.sdkInstMap.get(key);
            scendSdkBase.presentQRCodeScanner();
        }
        owner.presentQRCodeScanner();
    }
}

/*
 * Calls presentQRCodeScanner on every instance in sdkInstMap, with no feature check, then on the
 * owner itself last.
 */
package com.netease.ntunisdk.base;

class PresentQRCodeScannerTask implements Runnable {
    final SdkBase owner;

    PresentQRCodeScannerTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (final String key : owner.sdkInstMap.keySet()) {
            SdkBase scendSdkBase = owner.sdkInstMap.get(key);
            scendSdkBase.presentQRCodeScanner();
        }
        owner.presentQRCodeScanner();
    }
}

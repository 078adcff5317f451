package com.netease.ntunisdk.base;

class PresentQRCodeScannerWithExtraTask implements Runnable {
    final SdkBase owner;
    final String extra;
    final int requestCode;

    PresentQRCodeScannerWithExtraTask(SdkBase owner, String extra, int requestCode) {
        this.owner = owner;
        this.extra = extra;
        this.requestCode = requestCode;
    }

    /**
     * Each SDK instance in sdkInstMap, then the owner, gets the scanner call with extra and
     * requestCode.
     */
    @Override
    public void run() {
        for (final String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.presentQRCodeScanner(extra, requestCode);
        }
        owner.presentQRCodeScanner(extra, requestCode);
    }
}

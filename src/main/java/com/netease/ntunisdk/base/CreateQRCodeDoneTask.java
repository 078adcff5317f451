/*
 * Delivers the file path of a created QR code to the owner's code scanner listener through
 * createQRCodeDone, after logging the running thread's id.
 */
package com.netease.ntunisdk.base;

class CreateQRCodeDoneTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ String val$filePath;

    CreateQRCodeDoneTask(SdkBase this$0, String str) {
        this.this$0 = this$0;
        this.val$filePath = str;
    }

    public void run() {
        UniSdkUtils.i("UniSDK Base", "createQRCodeDone, current thread=" + Thread.currentThread().getId());
        SdkBase.getCodeScannerListener(this.this$0).createQRCodeDone(this.val$filePath);
    }
}

/*
 * Has the same body as CodeScannerDoneTask: it logs the running thread's id, then passes the code
 * and extra string to the owner's code scanner listener.
 */
package com.netease.ntunisdk.base;

class CodeScannerDoneUiTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ int val$code;
    final /* synthetic */ String val$extra;

    CodeScannerDoneUiTask(SdkBase this$0, int i, String str) {
        this.this$0 = this$0;
        this.val$code = i;
        this.val$extra = str;
    }

    public void run() {
        UniSdkUtils.i("UniSDK Base", "codeScannerDone, current thread=" + Thread.currentThread().getId());
        SdkBase.getCodeScannerListener(this.this$0).codeScannerDone(this.val$code, this.val$extra);
    }
}

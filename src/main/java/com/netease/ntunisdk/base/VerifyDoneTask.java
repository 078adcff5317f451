/*
 * Holds one verification outcome and, when run, logs the running thread id and hands the outcome
 * to the listener that SdkBase.getVerifyListener returns for this$0.
 */
package com.netease.ntunisdk.base;

class VerifyDoneTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ int val$code;
    final /* synthetic */ String val$message;
    final /* synthetic */ boolean val$success;

    /**
     * Arguments map by position: z is the success flag, i the code and str the message.
     */
    VerifyDoneTask(SdkBase this$0, boolean z, int i, String str) {
        this.this$0 = this$0;
        this.val$success = z;
        this.val$code = i;
        this.val$message = str;
    }

    /**
     * The success flag, code and message pass through unchanged.
     */
    public void run() {
        UniSdkUtils.i("UniSDK Base", "verifyDone, current thread=" + Thread.currentThread().getId());
        SdkBase.getVerifyListener(this.this$0).verifyDone(this.val$success, this.val$code, this.val$message);
    }
}

package com.netease.ntunisdk.base;

class SdkBase$150 implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ int val$code;
    final /* synthetic */ String val$message;
    final /* synthetic */ boolean val$success;

    SdkBase$150(SdkBase this$0, boolean z, int i, String str) {
        this.this$0 = this$0;
        this.val$success = z;
        this.val$code = i;
        this.val$message = str;
    }

    /**
     * The success flag alone picks onSuccess or onFailure. The code and message pass through
     * unchanged in both cases.
     */
    public void run() {
        UniSdkUtils.i("UniSDK Base", "verifyDone, current thread=" + Thread.currentThread().getId());
        if (this.val$success) {
            SdkBase.access$3200(this.this$0).onSuccess(this.val$code, this.val$message);
        } else {
            SdkBase.access$3200(this.this$0).onFailure(this.val$code, this.val$message);
        }
    }
}

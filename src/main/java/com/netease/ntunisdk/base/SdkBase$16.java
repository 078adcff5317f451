package com.netease.ntunisdk.base;

class SdkBase$16 implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ int val$code;

    SdkBase$16(SdkBase this$0, int i) {
        this.this$0 = this$0;
        this.val$code = i;
    }

    /**
     * Hands the logout code to the listener unchanged.
     */
    public void run() {
        SdkBase.getLogoutDoneListener(this.this$0).logoutDone(this.val$code);
    }
}

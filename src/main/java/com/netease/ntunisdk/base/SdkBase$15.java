package com.netease.ntunisdk.base;

class SdkBase$15 implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SdkBase$15(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Logs out only the base instance. Sub-channel instances are not called here.
     */
    public void run() {
        this.this$0.logout();
    }
}

package com.netease.ntunisdk.base;

class SdkBase$2 implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SdkBase$2(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Tells the listener that startup has finished.
     */
    public void run() {
        SdkBase.getStartupListener(this.this$0).startupDone();
    }
}

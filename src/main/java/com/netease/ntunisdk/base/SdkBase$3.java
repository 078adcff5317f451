package com.netease.ntunisdk.base;

class SdkBase$3 implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SdkBase$3(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Tells the listener the splash screen was clicked.
     */
    public void run() {
        SdkBase.getStartupListener(this.this$0).onClickSplash();
    }
}

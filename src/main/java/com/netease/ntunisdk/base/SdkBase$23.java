package com.netease.ntunisdk.base;

class SdkBase$23 implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SdkBase$23(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Tells the listener the exit view could not be opened.
     */
    public void run() {
        SdkBase.getExitListener(this.this$0).onOpenExitViewFailed();
    }
}

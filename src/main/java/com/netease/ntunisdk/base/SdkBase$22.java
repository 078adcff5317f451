package com.netease.ntunisdk.base;

class SdkBase$22 implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SdkBase$22(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Tells the listener to exit the app.
     */
    public void run() {
        SdkBase.getExitListener(this.this$0).exitApp();
    }
}

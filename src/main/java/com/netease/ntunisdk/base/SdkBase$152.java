package com.netease.ntunisdk.base;

class SdkBase$152 implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SdkBase$152(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Closes the startup flash screen through the static StartupDialog call.
     */
    public void run() {
        StartupDialog.ntCloseFlash();
    }
}

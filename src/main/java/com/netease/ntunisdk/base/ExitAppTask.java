/*
 * Calls exitApp on the owner's exit listener; it carries no data beyond the owner.
 */
package com.netease.ntunisdk.base;

class ExitAppTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    ExitAppTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        SdkBase.getExitListener(this.this$0).exitApp();
    }
}

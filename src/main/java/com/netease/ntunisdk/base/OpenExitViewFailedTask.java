/*
 * Calls onOpenExitViewFailed on the listener from SdkBase.getExitListener, passing no details.
 */
package com.netease.ntunisdk.base;

class OpenExitViewFailedTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    OpenExitViewFailedTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        SdkBase.getExitListener(this.this$0).onOpenExitViewFailed();
    }
}

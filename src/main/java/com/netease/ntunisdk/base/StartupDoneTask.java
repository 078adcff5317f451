/*
 * Runnable that reports startup completion to the listener returned by SdkBase.getStartupListener
 * for the owning instance.
 */
package com.netease.ntunisdk.base;

class StartupDoneTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    StartupDoneTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        SdkBase.getStartupListener(this.this$0).startupDone();
    }
}

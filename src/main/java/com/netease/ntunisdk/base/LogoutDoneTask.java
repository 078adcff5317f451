/*
 * Passes val$code unchanged to the listener from SdkBase.getLogoutDoneListener, on whatever thread
 * runs this task, without logging.
 */
package com.netease.ntunisdk.base;

class LogoutDoneTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ int val$code;

    LogoutDoneTask(SdkBase this$0, int i) {
        this.this$0 = this$0;
        this.val$code = i;
    }

    public void run() {
        SdkBase.getLogoutDoneListener(this.this$0).logoutDone(this.val$code);
    }
}

/*
 * A Runnable that calls logout on the SdkBase it was built with.
 */
package com.netease.ntunisdk.base;

class LogoutTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    LogoutTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.logout();
    }
}

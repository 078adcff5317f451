/*
 * Logs the running thread's id, then passes val$leaveType unchanged to the listener returned by
 * SdkBase.getLeaveSdkListener for this$0.
 */
package com.netease.ntunisdk.base;

class LeaveSdkTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ int val$leaveType;

    LeaveSdkTask(SdkBase this$0, int i) {
        this.this$0 = this$0;
        this.val$leaveType = i;
    }

    public void run() {
        UniSdkUtils.i("UniSDK Base", "leave sdk : current thread:" + Thread.currentThread().getId());
        SdkBase.getLeaveSdkListener(this.this$0).leaveSdk(this.val$leaveType);
    }
}

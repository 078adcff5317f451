package com.netease.ntunisdk.base;

class ExtendFuncUiRunnable implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ long val$curThread;
    final /* synthetic */ String val$json;

    ExtendFuncUiRunnable(SdkBase this$0, long j, String str) {
        this.this$0 = this$0;
        this.val$curThread = j;
        this.val$json = str;
    }

    /**
     * Logs the caller's thread, captured at construction, next to the thread running this.
     */
    public void run() {
        UniSdkUtils.d("UniSDK Base", "cur thread:" + this.val$curThread + ",ui thread:" + Thread.currentThread().getId());
        // Sub-channel instances get the JSON first, then the base instance.
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).extendFunc(this.val$json);
        }
        this.this$0.extendFunc(this.val$json);
    }
}

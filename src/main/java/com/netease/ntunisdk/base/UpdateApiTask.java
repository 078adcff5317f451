package com.netease.ntunisdk.base;

class UpdateApiTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ String val$key;
    final /* synthetic */ String val$platform;

    UpdateApiTask(SdkBase this$0, String str, String str2) {
        this.this$0 = this$0;
        this.val$platform = str;
        this.val$key = str2;
    }

    /**
     * Each sub-channel instance, then the base instance, receives val$key and val$platform.
     */
    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).updateApi(this.val$key, this.val$platform);
        }
        this.this$0.updateApi(this.val$key, this.val$platform);
    }
}

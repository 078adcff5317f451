package com.netease.ntunisdk.base;

class VerifyMobileTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ int val$requestCode;

    VerifyMobileTask(SdkBase this$0, int i) {
        this.this$0 = this$0;
        this.val$requestCode = i;
    }

    /**
     * Order is sdkInstMap, then loginSdkInstMap, then the base instance. An object held in both
     * maps is called once per map.
     */
    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).verifyMobile(this.val$requestCode);
        }
        for (String channel2 : this.this$0.loginSdkInstMap.keySet()) {
            this.this$0.loginSdkInstMap.get(channel2).verifyMobile(this.val$requestCode);
        }
        this.this$0.verifyMobile(this.val$requestCode);
    }
}

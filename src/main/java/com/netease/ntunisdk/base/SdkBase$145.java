package com.netease.ntunisdk.base;

class SdkBase$145 implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SdkBase$145(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Asks sub-channel instances first, then the base instance.
     */
    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).getAnnouncementInfo();
        }
        this.this$0.getAnnouncementInfo();
    }
}

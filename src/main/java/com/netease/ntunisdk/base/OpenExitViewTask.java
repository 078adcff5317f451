/*
 * Opens an exit view in at most one SdkBase. The order is this$0 if it has FEATURE_EXIT_VIEW, then
 * the instance for getChannelByImsi, then the first instance in sdkInstMap with the feature. If
 * none has it, nothing opens.
 */
package com.netease.ntunisdk.base;

class OpenExitViewTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    OpenExitViewTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        if (this.this$0.getPropInt("FEATURE_EXIT_VIEW", 0) != 0) {
            this.this$0.openExitView();
            return;
        }
        SdkBase sdkBase;
        String channel = this.this$0.getChannelByImsi();
        SdkBase mSdkInst = this.this$0.sdkInstMap.get(channel);
        // When no instance is registered under mm_10086, the g_10086 instance stands in for it.
        if (mSdkInst == null && "mm_10086".equals(channel)) {
            mSdkInst = this.this$0.sdkInstMap.get("g_10086");
        }
        if (mSdkInst == null || mSdkInst.getPropInt("FEATURE_EXIT_VIEW", 0) == 0) {
            // An IMSI instance without the feature also ends up here. sdkInstMap's iteration order
            // decides which instance wins.
            for (String channel2 : this.this$0.sdkInstMap.keySet()) {
                sdkBase = this.this$0.sdkInstMap.get(channel2);
                if (sdkBase.getPropInt("FEATURE_EXIT_VIEW", 0) != 0) {
                    sdkBase.openExitView();
                    return;
                }
            }
            return;
        }
        mSdkInst.openExitView();
    }
}

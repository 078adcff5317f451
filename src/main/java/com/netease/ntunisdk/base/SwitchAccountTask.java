/*
 * Runnable that switches the account through at most one instance. It uses the owner if the owner
 * has FEATURE_HAS_SWITCH_ACCOUNT, and otherwise the first sub-channel in sdkInstMap iteration
 * order that has it.
 */
package com.netease.ntunisdk.base;

class SwitchAccountTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SwitchAccountTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        if (this.this$0.hasFeature("FEATURE_HAS_SWITCH_ACCOUNT")) {
            this.this$0.switchAccount();
            return;
        }
        // When neither the owner nor any sub-channel has the feature, the loop ends and nothing is
        // switched.
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            SdkBase sdkBase = this.this$0.sdkInstMap.get(channel);
            if (sdkBase.hasFeature("FEATURE_HAS_SWITCH_ACCOUNT")) {
                sdkBase.switchAccount();
                return;
            }
        }
    }
}

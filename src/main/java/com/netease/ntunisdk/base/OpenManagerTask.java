/*
 * Opens the manager in this$0 when its FEATURE_HAS_MANAGER prop is nonzero. Otherwise it opens
 * only in the first sdkInstMap instance with that prop, by the map's iteration order. With none,
 * nothing happens.
 */
package com.netease.ntunisdk.base;

class OpenManagerTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    OpenManagerTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        if (this.this$0.getPropInt("FEATURE_HAS_MANAGER", 0) != 0) {
            this.this$0.openManager();
            return;
        }
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            SdkBase sdkBase = this.this$0.sdkInstMap.get(channel);
            if (sdkBase.getPropInt("FEATURE_HAS_MANAGER", 0) != 0) {
                sdkBase.openManager();
                return;
            }
        }
    }
}

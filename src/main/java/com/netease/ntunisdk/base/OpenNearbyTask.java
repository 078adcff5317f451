/*
 * Opens nearby in this$0 when hasFeature reports FEATURE_HAS_NEARBY. Otherwise it opens only in
 * the first sdkInstMap instance that reports it, by iteration order. With none, nothing happens.
 */
package com.netease.ntunisdk.base;

class OpenNearbyTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    OpenNearbyTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        if (this.this$0.hasFeature("FEATURE_HAS_NEARBY")) {
            this.this$0.openNearby();
            return;
        }
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            SdkBase sdkBase = this.this$0.sdkInstMap.get(channel);
            if (sdkBase.hasFeature("FEATURE_HAS_NEARBY")) {
                sdkBase.openNearby();
                return;
            }
        }
    }
}

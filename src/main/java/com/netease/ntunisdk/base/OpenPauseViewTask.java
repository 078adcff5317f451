/*
 * Opens the pause view in this$0 when its FEATURE_HAS_PAUSE_VIEW prop is nonzero. Otherwise it
 * opens only in the first sdkInstMap instance with it, by iteration order. With none, nothing
 * happens.
 */
package com.netease.ntunisdk.base;

class OpenPauseViewTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    OpenPauseViewTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        if (this.this$0.getPropInt("FEATURE_HAS_PAUSE_VIEW", 0) != 0) {
            this.this$0.openPauseView();
            return;
        }
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            SdkBase sdkBase = this.this$0.sdkInstMap.get(channel);
            if (sdkBase.getPropInt("FEATURE_HAS_PAUSE_VIEW", 0) != 0) {
                sdkBase.openPauseView();
                return;
            }
        }
    }
}

/*
 * Passes one JSON string to extendFunc on each SDK in outer's sdkInstMap, then on outer itself.
 */
package com.netease.ntunisdk.base;

class ExtendFuncUiRunnable implements Runnable {
    final SdkBase outer;
    final long curThread;
    final String json;

    ExtendFuncUiRunnable(SdkBase outer, long curThread, String json) {
        this.outer = outer;
        this.curThread = curThread;
        this.json = json;
    }

    public void run() {
        // Logs the stored curThread beside the id of the thread running now, so the hop between
        // them can be traced.
        UniSdkUtils.d("UniSDK Base", "cur thread:" + this.curThread + ",ui thread:" + Thread.currentThread().getId());
        for (String channel : this.outer.sdkInstMap.keySet()) {
            this.outer.sdkInstMap.get(channel).extendFunc(this.json);
        }
        this.outer.extendFunc(this.json);
    }
}

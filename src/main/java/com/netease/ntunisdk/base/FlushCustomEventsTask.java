/*
 * Calls flushCustomEvents on each SDK in the owner's sdkInstMap and then on the owner, so all of
 * them flush together.
 */
package com.netease.ntunisdk.base;

class FlushCustomEventsTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    FlushCustomEventsTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).flushCustomEvents();
        }
        this.this$0.flushCustomEvents();
    }
}

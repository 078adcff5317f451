/*
 * Reports the failure of the stored method name to each SDK in the owner's sdkInstMap and then to
 * the owner.
 */
package com.netease.ntunisdk.base;

class CallbackFailTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ String val$method;

    CallbackFailTask(SdkBase this$0, String str) {
        this.this$0 = this$0;
        this.val$method = str;
    }

    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).callbackFail(this.val$method);
        }
        // The owner is told last, after every child in the map.
        this.this$0.callbackFail(this.val$method);
    }
}

/*
 * Reports the success of the stored method name to each SDK in the owner's sdkInstMap and then to
 * the owner.
 */
package com.netease.ntunisdk.base;

class CallbackSuccessTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ String val$method;

    CallbackSuccessTask(SdkBase this$0, String str) {
        this.this$0 = this$0;
        this.val$method = str;
    }

    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).callbackSuccess(this.val$method);
        }
        // The owner is told last, after every child in the map.
        this.this$0.callbackSuccess(this.val$method);
    }
}

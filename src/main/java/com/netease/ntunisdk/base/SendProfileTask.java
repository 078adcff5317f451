/*
 * Runnable that sends the captured profile JSON and update flag to every instance in the owner's
 * sdkInstMap, then to the owner itself, so the sub-channels receive it first.
 */
package com.netease.ntunisdk.base;

class SendProfileTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ boolean val$isUpdate;
    final /* synthetic */ String val$json;

    SendProfileTask(SdkBase this$0, String str, boolean z) {
        this.this$0 = this$0;
        this.val$json = str;
        this.val$isUpdate = z;
    }

    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).sendProfile(this.val$json, this.val$isUpdate);
        }
        this.this$0.sendProfile(this.val$json, this.val$isUpdate);
    }
}

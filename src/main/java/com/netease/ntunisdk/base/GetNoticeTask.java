/*
 * Calls getNotice with the same isForce flag on each SDK in the owner's sdkInstMap, then on the
 * owner; the children are asked before the owner.
 */
package com.netease.ntunisdk.base;

class GetNoticeTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ boolean val$isForce;

    GetNoticeTask(SdkBase this$0, boolean z) {
        this.this$0 = this$0;
        this.val$isForce = z;
    }

    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).getNotice(this.val$isForce);
        }
        this.this$0.getNotice(this.val$isForce);
    }
}

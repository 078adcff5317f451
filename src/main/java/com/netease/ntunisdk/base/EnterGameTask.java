/*
 * Hands an op and its JSON params to onEnterGameHandler on the owner's receive-message listener.
 */
package com.netease.ntunisdk.base;

class EnterGameTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ String val$jsonParams;
    final /* synthetic */ String val$op;

    EnterGameTask(SdkBase this$0, String str, String str2) {
        this.this$0 = this$0;
        // The first string argument is op and the second is jsonParams.
        this.val$op = str;
        this.val$jsonParams = str2;
    }

    public void run() {
        SdkBase.getReceiveMsgListener(this.this$0).onEnterGameHandler(this.val$op, this.val$jsonParams);
    }
}

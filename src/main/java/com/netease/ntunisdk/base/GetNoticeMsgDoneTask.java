/*
 * Delivers the notice result string unchanged to getNoticeMsgDone on the owner's startup listener,
 * with no per-channel loop.
 */
package com.netease.ntunisdk.base;

class GetNoticeMsgDoneTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ String val$res;

    GetNoticeMsgDoneTask(SdkBase this$0, String str) {
        this.this$0 = this$0;
        this.val$res = str;
    }

    public void run() {
        SdkBase.getStartupListener(this.this$0).getNoticeMsgDone(this.val$res);
    }
}

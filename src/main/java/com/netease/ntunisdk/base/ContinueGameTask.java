/*
 * Calls continueGame on the owner's continue listener; it holds no state beyond the owner.
 */
package com.netease.ntunisdk.base;

class ContinueGameTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    ContinueGameTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        SdkBase.getContinueListener(this.this$0).continueGame();
    }
}

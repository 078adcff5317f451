/*
 * Tells the owner's startup listener, through onClickSplash, that the splash was clicked.
 */
package com.netease.ntunisdk.base;

class ClickSplashDoneTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    ClickSplashDoneTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        SdkBase.getStartupListener(this.this$0).onClickSplash();
    }
}

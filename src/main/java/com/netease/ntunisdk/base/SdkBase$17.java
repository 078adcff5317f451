package com.netease.ntunisdk.base;

class SdkBase$17 implements Runnable {
    final /* synthetic */ SdkBase this$0;

    SdkBase$17(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Notifies the listener that a notification arrived. This carries no payload.
     */
    public void run() {
        SdkBase.getReceiveMsgListener(this.this$0).onReceivedNotificationHandler();
    }
}

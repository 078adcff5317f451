/*
 * Calls onReceivedNotificationHandler on the listener from SdkBase.getReceiveMsgListener, passing
 * no data about the notification.
 */
package com.netease.ntunisdk.base;

class ReceivedNotificationTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    ReceivedNotificationTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        SdkBase.getReceiveMsgListener(this.this$0).onReceivedNotificationHandler();
    }
}

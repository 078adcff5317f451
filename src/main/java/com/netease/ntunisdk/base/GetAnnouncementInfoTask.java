/*
 * Runnable that calls getAnnouncementInfo on each instance in the owner's sdkInstMap and on the
 * owner itself; it passes no arguments and returns no result.
 */
package com.netease.ntunisdk.base;

class GetAnnouncementInfoTask implements Runnable {
    final /* synthetic */ SdkBase this$0;

    GetAnnouncementInfoTask(SdkBase this$0) {
        this.this$0 = this$0;
    }

    /**
     * Asks sub-channel instances first, then the base instance.
     */
    public void run() {
        for (String channel : this.this$0.sdkInstMap.keySet()) {
            this.this$0.sdkInstMap.get(channel).getAnnouncementInfo();
        }
        this.this$0.getAnnouncementInfo();
    }
}

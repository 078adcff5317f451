/*
 * Hands one JSON string to removeCheckedOrders on every sdkInstMap instance, then on the owner.
 */
package com.netease.ntunisdk.base;

class RemoveCheckedOrdersRunnable implements Runnable {
    final SdkBase owner;
    final long curThread;
    final String json;

    RemoveCheckedOrdersRunnable(SdkBase owner, long curThread, String json) {
        this.owner = owner;
        this.curThread = curThread;
        this.json = json;
    }

    @Override
    public void run() {
        // curThread is used only in this log line, which pairs the id passed in at construction
        // with the id of the thread now running the task.
        UniSdkUtils.d("UniSDK Base", "cur thread:" + curThread + ",ui thread:" + Thread.currentThread().getId());
        // Sub-channel instances get the JSON first, then the base instance.
        for (String channel : owner.sdkInstMap.keySet()) {
            owner.sdkInstMap.get(channel).removeCheckedOrders(json);
        }
        owner.removeCheckedOrders(json);
    }
}

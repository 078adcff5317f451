/*
 * Runnable that calls showConversation on each sub-channel instance in the owner's sdkInstMap,
 * then on the owner itself as the final call.
 */
package com.netease.ntunisdk.base;

class ShowConversationTask implements Runnable {
    final SdkBase owner;

    ShowConversationTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.showConversation();
        }
        owner.showConversation();
    }
}

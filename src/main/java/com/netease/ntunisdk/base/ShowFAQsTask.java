/*
 * Runnable that opens FAQs on each sub-channel instance in sdkInstMap first and on the owner last,
 * with no arguments.
 */
package com.netease.ntunisdk.base;

class ShowFAQsTask implements Runnable {
    final SdkBase owner;

    ShowFAQsTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.showFAQs();
        }
        owner.showFAQs();
    }
}

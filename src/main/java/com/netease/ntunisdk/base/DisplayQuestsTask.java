/*
 * Passes the same questSelectors array to displayQuests on each SDK in the owner's sdkInstMap and
 * then on the owner, so all of them share one array instance.
 */
package com.netease.ntunisdk.base;

class DisplayQuestsTask implements Runnable {
    final SdkBase owner;
    final int[] questSelectors;

    DisplayQuestsTask(SdkBase owner, int[] questSelectors) {
        this.owner = owner;
        this.questSelectors = questSelectors;
    }

    @Override
    public void run() {
        for (final String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.displayQuests(questSelectors);
        }
        owner.displayQuests(questSelectors);
    }
}

/*
 * Asks each SDK in the owner's sdkInstMap, then the owner, to displayAchievement; the children are
 * called in the map's key iteration order.
 */
package com.netease.ntunisdk.base;

class DisplayAchievementTask implements Runnable {
    final SdkBase owner;

    DisplayAchievementTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.displayAchievement();
        }
        owner.displayAchievement();
    }
}

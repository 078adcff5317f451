/*
 * Runnable that reports the same achievement ID and step to every sub-channel instance in the
 * owner's sdkInstMap and then to the owner, passing the step unchanged.
 */
package com.netease.ntunisdk.base;

class UpdateAchievementTask implements Runnable {
    final SdkBase owner;
    final String achievenmentId;
    final int step;

    UpdateAchievementTask(SdkBase owner, String achievenmentId, int step) {
        this.owner = owner;
        this.achievenmentId = achievenmentId;
        this.step = step;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.updateAchievement(achievenmentId, step);
        }
        owner.updateAchievement(achievenmentId, step);

    }
}

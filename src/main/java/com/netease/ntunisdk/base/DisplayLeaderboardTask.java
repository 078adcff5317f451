/*
 * Asks each SDK in the owner's sdkInstMap and then the owner itself to displayLeaderboard for the
 * same stored leaderboard id, children first in key order.
 */
package com.netease.ntunisdk.base;

class DisplayLeaderboardTask implements Runnable {
    final SdkBase owner;
    final String leaderboardId;

    DisplayLeaderboardTask(SdkBase owner, String leaderboardId) {
        this.owner = owner;
        this.leaderboardId = leaderboardId;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.displayLeaderboard(leaderboardId);
        }
        owner.displayLeaderboard(leaderboardId);
    }
}

/*
 * Logs the executing thread's id, then passes the achievement result to updateAchievementFinished
 * on the rank query listener. That listener is fetched from outer only when run executes, not at
 * construction.
 */
package com.netease.ntunisdk.base;

    /**
     * Same as UpdateAchievementFinishedTask. The result goes to
     * queryRankListener.updateAchievementFinished, which must be non-null.
     */
    class UpdateAchievementFinishedNotifier implements Runnable {
        final SdkBase outer;
        final boolean result;
        UpdateAchievementFinishedNotifier(SdkBase outer, boolean result) {
            this.outer = outer;
            this.result = result;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "updateAchievementFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getRankQueryListener(outer).updateAchievementFinished(result);
        }
    }

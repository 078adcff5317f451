package com.netease.ntunisdk.base;

    /**
     * Achievement results go through queryRankListener via updateAchievementFinished, not through a
     * separate listener. queryRankListener must be non-null.
     */
    class UpdateAchievementFinishedTask implements Runnable {
        final SdkBase outer;
        final boolean result;
        UpdateAchievementFinishedTask(SdkBase outer, boolean result) {
            this.outer = outer;
            this.result = result;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "updateAchievementFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getRankQueryListener(outer).updateAchievementFinished(result);
        }
    }

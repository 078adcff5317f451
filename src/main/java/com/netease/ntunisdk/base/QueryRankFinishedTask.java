package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

    /**
     * Passes the rank rows to rankListener.onQueryRankFinished. rankListener must be set before
     * this runs.
     */
    class QueryRankFinishedTask implements Runnable {
        final SdkBase outer;
        final List<Map<String,Object>> rank;
        QueryRankFinishedTask(SdkBase outer, List<Map<String,Object>> rank) {
            this.outer = outer;
            this.rank = rank;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "queryRankFinished, current thread=" + Thread.currentThread().getId());
            outer.rankListener.onQueryRankFinished(rank);
        }
    }

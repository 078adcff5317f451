/*
 * When run, logs the delivering thread's id and passes the stored rank list to queryRankFinished.
 * The rank query listener is looked up from outer at that moment, not when the task is built.
 */
package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

    /**
     * Passes the rank rows to queryRankListener.queryRankFinished. queryRankListener must be set
     * before this runs.
     */
    class QueryRankFinishedTask implements Runnable {
        final SdkBase outer;
        final List<AccountInfo> rank;
        QueryRankFinishedTask(SdkBase outer, List<AccountInfo> rank) {
            this.outer = outer;
            this.rank = rank;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "queryRankFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getRankQueryListener(outer).queryRankFinished(rank);
        }
    }

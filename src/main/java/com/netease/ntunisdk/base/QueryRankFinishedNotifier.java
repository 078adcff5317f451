/*
 * Logs the executing thread's id, then passes the stored list of rank rows to queryRankFinished.
 * The rank query listener is fetched from outer only when run executes, not at construction.
 */
package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

    /**
     * Same as QueryRankFinishedTask. The rank rows go to queryRankListener.queryRankFinished, which
     * must be non-null.
     */
    class QueryRankFinishedNotifier implements Runnable {
        final SdkBase outer;
        final List<AccountInfo> rank;
        QueryRankFinishedNotifier(SdkBase outer, List<AccountInfo> rank) {
            this.outer = outer;
            this.rank = rank;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "queryRankFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getRankQueryListener(outer).queryRankFinished(rank);
        }
    }

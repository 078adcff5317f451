/*
 * Runnable that sends one QueryRankInfo to every SdkBase in sdkInstMap and then to outer. Each
 * channel instance and outer get the same query object, and outer is queried last.
 */
package com.netease.ntunisdk.base;

    class QueryRankTask implements Runnable {
        final SdkBase outer;
        final QueryRankInfo queryRank;
        QueryRankTask(SdkBase outer, QueryRankInfo queryRank) {
            this.outer = outer;
            this.queryRank = queryRank;
        }
        @Override
        public void run() {
            SdkBase sdkBase;
            //支持多渠道，将sdk都调用queryRank
            for (String channel : outer.sdkInstMap.keySet()) {
                sdkBase = outer.sdkInstMap.get(channel);
                sdkBase.queryRank(queryRank);
            }
            outer.queryRank(queryRank);
        }
    }

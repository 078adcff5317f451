/*
 * Runnable that sends one rank type and score to every SdkBase in sdkInstMap and then to outer.
 * All channel instances and outer get the same pair, and outer is updated last.
 */
package com.netease.ntunisdk.base;

    class UpdateRankTask implements Runnable {
        final SdkBase outer;
        final String rankType;
        final double score;
        UpdateRankTask(SdkBase outer, String rankType, double score) {
            this.outer = outer;
            this.rankType = rankType;
            this.score = score;
        }
        @Override
        public void run() {
            SdkBase sdkBase;
            //支持多渠道，将sdk都调用updateRank
            for (String channel : outer.sdkInstMap.keySet()) {
                sdkBase = outer.sdkInstMap.get(channel);
                sdkBase.updateRank(rankType, score);
            }
            outer.updateRank(rankType, score);
        }
    }

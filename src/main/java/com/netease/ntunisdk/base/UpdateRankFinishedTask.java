/*
 * When run, logs which thread delivers the result and passes the boolean unchanged to
 * updateRankFinished. The listener is taken from outer at that moment, not at construction.
 */
package com.netease.ntunisdk.base;

    /**
     * Passes the update result to queryRankListener.updateRankFinished. queryRankListener must be
     * non-null when run.
     */
    class UpdateRankFinishedTask implements Runnable {
        final SdkBase outer;
        final boolean result;
        UpdateRankFinishedTask(SdkBase outer, boolean result) {
            this.outer = outer;
            this.result = result;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "updateRankFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getRankQueryListener(outer).updateRankFinished(result);
        }
    }

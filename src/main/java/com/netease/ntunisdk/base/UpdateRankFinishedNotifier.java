/*
 * Logs the executing thread's id, then passes the stored boolean to updateRankFinished on the rank
 * query listener. The listener is looked up from outer at run time, so construction does not need
 * it.
 */
package com.netease.ntunisdk.base;

    /**
     * Same as UpdateRankFinishedTask. The result goes to queryRankListener.updateRankFinished,
     * which must be non-null.
     */
    class UpdateRankFinishedNotifier implements Runnable {
        final SdkBase outer;
        final boolean result;
        UpdateRankFinishedNotifier(SdkBase outer, boolean result) {
            this.outer = outer;
            this.result = result;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "updateRankFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getRankQueryListener(outer).updateRankFinished(result);
        }
    }

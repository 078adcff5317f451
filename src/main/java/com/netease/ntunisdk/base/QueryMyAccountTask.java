/*
 * Runnable that asks outer to query the current account through queryMyAccount when run.
 */
package com.netease.ntunisdk.base;

    class QueryMyAccountTask implements Runnable {
        final SdkBase outer;
        QueryMyAccountTask(SdkBase outer) {
            this.outer = outer;
        }
        @Override
        public void run() {
            outer.queryMyAccount();
        }
    }

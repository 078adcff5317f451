/*
 * When run, logs which thread delivers the result and passes the stored account unchanged to
 * queryMyAccountFinished. The listener is taken from outer at run time, so none is needed when the
 * task is built.
 */
package com.netease.ntunisdk.base;

    /**
     * Passes account to queryFriendListener.queryMyAccountFinished. queryFriendListener must be
     * non-null when this runs.
     */
    class QueryMyAccountFinishedTask implements Runnable {
        final SdkBase outer;
        final AccountInfo account;
        QueryMyAccountFinishedTask(SdkBase outer, AccountInfo account) {
            this.outer = outer;
            this.account = account;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQueryMyAccountFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getFriendQueryListener(outer).queryMyAccountFinished(account);
        }
    }

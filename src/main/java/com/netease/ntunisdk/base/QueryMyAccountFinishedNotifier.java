/*
 * Logs the executing thread's id at info level. It then passes the single stored account to
 * queryMyAccountFinished on the friend query listener, which is fetched from outer only when run
 * executes.
 */
package com.netease.ntunisdk.base;

    /**
     * Same as QueryMyAccountFinishedTask. account goes to
     * queryFriendListener.queryMyAccountFinished.
     */
    class QueryMyAccountFinishedNotifier implements Runnable {
        final SdkBase outer;
        final AccountInfo account;
        QueryMyAccountFinishedNotifier(SdkBase outer, AccountInfo account) {
            this.outer = outer;
            this.account = account;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQueryMyAccountFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getFriendQueryListener(outer).queryMyAccountFinished(account);
        }
    }

/*
 * Runnable that calls outer.queryFriendListInGame when run and carries no arguments of its own.
 */
package com.netease.ntunisdk.base;

    class QueryFriendListInGameTask implements Runnable {
        final SdkBase outer;
        QueryFriendListInGameTask(SdkBase outer) {
            this.outer = outer;
        }
        @Override
        public void run() {
            outer.queryFriendListInGame();
        }
    }

/*
 * Runnable that starts a friend-list query by calling outer.queryFriendList when run, with no
 * arguments.
 */
package com.netease.ntunisdk.base;

class QueryFriendListTask implements Runnable {
        final SdkBase outer;
        QueryFriendListTask(SdkBase outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.queryFriendList();
        }
    }

package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

    /**
     * Passes friends to queryFriendListener.queryFriendListFinished and logs the id of the thread
     * that delivers it.
     */
    class QueryFriendListFinishedTask implements Runnable {
        final SdkBase outer;
        final List<AccountInfo> friends;
        QueryFriendListFinishedTask(SdkBase outer, List<AccountInfo> friends) {
            this.outer = outer;
            this.friends = friends;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQueryFriendListFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getFriendQueryListener(outer).queryFriendListFinished(friends);
        }
    }

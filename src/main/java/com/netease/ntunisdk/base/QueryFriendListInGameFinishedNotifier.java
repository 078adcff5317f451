/*
 * Holds a friends list and, when run on any thread, logs that thread's id. It then passes the list
 * to queryFriendListInGameFinished. The listener is looked up from outer at that moment, not when
 * the task is constructed.
 */
package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

    /**
     * Same delivery as QueryFriendListInGameFinishedTask. friends goes to
     * queryFriendListener.queryFriendListInGameFinished, and queryFriendListener must be non-null.
     */
    class QueryFriendListInGameFinishedNotifier implements Runnable {
        final SdkBase outer;
        final List<AccountInfo> friends;
        QueryFriendListInGameFinishedNotifier(SdkBase outer, List<AccountInfo> friends) {
            this.outer = outer;
            this.friends = friends;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQueryFriendListInGameFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getFriendQueryListener(outer).queryFriendListInGameFinished(friends);
        }
    }

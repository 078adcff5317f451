/*
 * Logs the id of the thread that executes run. Then it passes the stored friends list to
 * queryFriendListInGameFinished on the listener taken from outer at run time, not at construction.
 */
package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

/**
 * Passes the friends list to queryFriendListener.queryFriendListInGameFinished. queryFriendListener
 * must be set before run.
 */
class QueryFriendListInGameFinishedTask implements Runnable {
    final SdkBase outer;
    final List<AccountInfo> friends;
    QueryFriendListInGameFinishedTask(SdkBase outer, List<AccountInfo> friends) {
        this.outer = outer;
        this.friends = friends;
    }
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onQueryFriendListInGameFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(outer).queryFriendListInGameFinished(friends);
    }
}

/*
 * Logs the running thread's id at info level, then passes the friends list to
 * queryFriendListFinished. The listener is looked up from outer when run executes, not when the
 * task is built.
 */
package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

/**
 * Same as QueryFriendListFinishedTask. queryFriendListener must be set before run, or this throws
 * NullPointerException.
 */
class QueryFriendListFinishedNotifier implements Runnable {
    final SdkBase outer;
    final List<AccountInfo> friends;
    QueryFriendListFinishedNotifier(SdkBase outer, List<AccountInfo> friends) {
        this.outer = outer;
        this.friends = friends;
    }
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onQueryFriendListFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(outer).queryFriendListFinished(friends);
    }
}

package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

/**
 * Same as QueryFriendListFinishedTask. friendListener must be set before run, or this throws
 * NullPointerException.
 */
class QueryFriendListFinishedNotifier implements Runnable {
    final SdkBase outer;
    final List<Map<String, String>> friends;
    QueryFriendListFinishedNotifier(SdkBase outer, List<Map<String, String>> friends) {
        this.outer = outer;
        this.friends = friends;
    }
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onQueryFriendListFinished, current thread=" + Thread.currentThread().getId());
        outer.friendListener.onQueryFriendListFinished(friends);
    }
}

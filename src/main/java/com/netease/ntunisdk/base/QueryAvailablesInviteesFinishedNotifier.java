package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

/**
 * Same delivery as QueryAvailablesInviteesFinishedTask. friendListener must be set before this
 * runs.
 */
class QueryAvailablesInviteesFinishedNotifier implements Runnable {
    final SdkBase outer;
    final List<AccountInfo> friends;
    QueryAvailablesInviteesFinishedNotifier(SdkBase outer, List<AccountInfo> friends) {
        this.outer = outer;
        this.friends = friends;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onQueryAvailablesInviteesFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(outer).queryAvailablesInviteesFinished(friends);
    }
}

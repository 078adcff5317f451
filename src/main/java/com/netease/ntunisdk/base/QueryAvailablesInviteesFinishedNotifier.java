/*
 * Logs the running thread's id at info level. Then it passes the invitee list, as received, to the
 * friend query listener's queryAvailablesInviteesFinished on whichever thread executes run.
 */
package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

/**
 * Same delivery as QueryAvailablesInviteesFinishedTask. queryFriendListener must be set before this
 * runs.
 */
class QueryAvailablesInviteesFinishedNotifier implements Runnable {
    final SdkBase outer;
    final List<AccountInfo> invitees;
    QueryAvailablesInviteesFinishedNotifier(SdkBase outer, List<AccountInfo> invitees) {
        this.outer = outer;
        this.invitees = invitees;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onQueryAvailablesInviteesFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(outer).queryAvailablesInviteesFinished(invitees);
    }
}

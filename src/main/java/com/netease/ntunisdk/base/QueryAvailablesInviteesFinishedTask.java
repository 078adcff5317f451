/*
 * Delivery happens on whichever thread executes run. It first logs that thread's id, then passes
 * the stored invitee list to queryAvailablesInviteesFinished. The listener comes from outer at run
 * time, not at construction.
 */
package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

    /**
     * Passes the invitee list to queryFriendListener.queryAvailablesInviteesFinished.
     * queryFriendListener must be non-null.
     */
    class QueryAvailablesInviteesFinishedTask implements Runnable {
        final SdkBase outer;
        final List<AccountInfo> invitees;
        QueryAvailablesInviteesFinishedTask(SdkBase outer, List<AccountInfo> invitees) {
            this.outer = outer;
            this.invitees = invitees;
        }

        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQueryAvailablesInviteesFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getFriendQueryListener(outer).queryAvailablesInviteesFinished(invitees);
        }
    }

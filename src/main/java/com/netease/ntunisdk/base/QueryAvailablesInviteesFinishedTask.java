package com.netease.ntunisdk.base;

import java.util.List;
import java.util.Map;

    /**
     * Passes the invitee list, held in the field named friends, to
     * friendListener.onQueryAvailablesInviteesFinished. friendListener must be non-null.
     */
    class QueryAvailablesInviteesFinishedTask implements Runnable {
        final SdkBase outer;
        final List<AccountInfo> friends;
        QueryAvailablesInviteesFinishedTask(SdkBase outer, List<AccountInfo> friends) {
            this.outer = outer;
            this.friends = friends;
        }

        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQueryAvailablesInviteesFinished, current thread=" + Thread.currentThread().getId());
            SdkBase.getFriendQueryListener(outer).queryAvailablesInviteesFinished(friends);
        }
    }

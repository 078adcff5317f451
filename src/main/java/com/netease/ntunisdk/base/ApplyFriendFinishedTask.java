package com.netease.ntunisdk.base;

/**
 * Passes the apply-friend result to queryFriendListener.applyFriendFinished. queryFriendListener
 * must be set before this runs.
 */
class ApplyFriendFinishedTask implements Runnable {
    final SdkBase outer;
    final boolean result;
    ApplyFriendFinishedTask(SdkBase outer,boolean result) {
        this.outer = outer;
        this.result = result;
    }
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onQueryFriendListFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(outer).applyFriendFinished(result);
    }
}

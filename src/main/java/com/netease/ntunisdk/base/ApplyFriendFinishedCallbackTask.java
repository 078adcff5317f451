package com.netease.ntunisdk.base;

/**
 * Same delivery as ApplyFriendFinishedTask. The result goes to
 * queryFriendListener.applyFriendFinished, which must be non-null.
 */
class ApplyFriendFinishedCallbackTask implements Runnable {
    final SdkBase outer;
    final boolean result;

    ApplyFriendFinishedCallbackTask(SdkBase outer, boolean result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onQueryFriendListFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(outer).applyFriendFinished(result);
    }
}

package com.netease.ntunisdk.base;

/*package*/class UserPushFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/UserPushFinishedUiTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Delivers the get-user-push result unchanged to the getPushListener listener and logs the current
     * thread.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onGetUserPushFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onGetUserPushFinished(result);
    }
}

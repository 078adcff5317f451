package com.netease.ntunisdk.base;

/*package*/class UserPushFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/UserPushFinishedTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Passes the get-user-push result to the listener from getPushListener, logging the delivering
     * thread id.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onGetUserPushFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onGetUserPushFinished(result);
    }
}

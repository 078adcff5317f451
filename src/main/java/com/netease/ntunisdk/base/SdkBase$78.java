package com.netease.ntunisdk.base;

/*package*/class SdkBase$78 implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/SdkBase$78(SdkBase base, boolean result) {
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

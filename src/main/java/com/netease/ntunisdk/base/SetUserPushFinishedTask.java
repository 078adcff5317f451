package com.netease.ntunisdk.base;

/*package*/class SetUserPushFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/SetUserPushFinishedTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Passes the set-user-push result to the listener from getPushListener unchanged, after logging
     * the delivering thread id.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onSetUserPushFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onSetUserPushFinished(result);
    }
}

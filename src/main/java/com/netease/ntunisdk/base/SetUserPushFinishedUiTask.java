package com.netease.ntunisdk.base;

/*package*/class SetUserPushFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/SetUserPushFinishedUiTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Delivers the set-user-push result to the getPushListener listener and logs the current thread
     * id.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onSetUserPushFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onSetUserPushFinished(result);
    }
}

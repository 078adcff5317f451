package com.netease.ntunisdk.base;

/*package*/class CancelLocalPushFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/CancelLocalPushFinishedTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Passes the cancel-local-push result to the listener from getPushListener, after logging the
     * delivering thread id.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onCancelLocalPushFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onCancelLocalPushFinished(result);
    }
}

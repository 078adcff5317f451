package com.netease.ntunisdk.base;

/*package*/class CancelLocalPushFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/CancelLocalPushFinishedUiTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Gives the cancel-local-push result to the getPushListener listener unchanged and logs the
     * delivering thread id.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onCancelLocalPushFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onCancelLocalPushFinished(result);
    }
}

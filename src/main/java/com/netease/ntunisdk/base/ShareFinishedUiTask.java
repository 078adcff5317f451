package com.netease.ntunisdk.base;

/*package*/class ShareFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/ShareFinishedUiTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Delivers the share result unchanged to the getShareListener listener and logs the current thread
     * id.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "shareFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getShareListener(base).shareFinished(result);
    }
}

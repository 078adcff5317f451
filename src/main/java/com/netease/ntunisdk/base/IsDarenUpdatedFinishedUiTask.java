package com.netease.ntunisdk.base;

/*package*/class IsDarenUpdatedFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/IsDarenUpdatedFinishedUiTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Gives the listener from getFriendQueryListener the daren-update result unchanged, after logging which
     * thread delivers it.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "isDarenUpdateFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getFriendQueryListener(base).isDarenUpdatedFinished(result);
    }
}

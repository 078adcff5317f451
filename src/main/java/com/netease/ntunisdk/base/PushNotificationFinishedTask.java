package com.netease.ntunisdk.base;

/*package*/class PushNotificationFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/PushNotificationFinishedTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Passes the push-send result to the listener from getPushListener unchanged, after logging the
     * delivering thread id.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onSendPushNotificationFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onSendPushNotificationFinished(result);
    }
}

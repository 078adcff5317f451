package com.netease.ntunisdk.base;

/*package*/class PushNotificationFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

    /*package*/PushNotificationFinishedUiTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

    /**
     * Delivers the push-send result to the getPushListener listener and logs which thread runs the
     * callback.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onSendPushNotificationFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onSendPushNotificationFinished(result);
    }
}

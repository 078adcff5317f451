package com.netease.ntunisdk.base;

/*package*/class LocalNotificationFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final int localPushID;

    /*package*/LocalNotificationFinishedUiTask(SdkBase base, int localPushID) {
        this.base = base;
        this.localPushID = localPushID;
    }

    /**
     * Hands the local notification id as given to the getPushListener listener, logging the current
     * thread id first.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onSendLocalNotificationFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onSendLocalNotificationFinished(localPushID);
    }
}

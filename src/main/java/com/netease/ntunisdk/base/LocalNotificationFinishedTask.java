package com.netease.ntunisdk.base;

/*package*/class LocalNotificationFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final int localPushID;

    /*package*/LocalNotificationFinishedTask(SdkBase base, int localPushID) {
        this.base = base;
        this.localPushID = localPushID;
    }

    /**
     * Forwards the local push id unchanged to the listener from getPushListener, after logging the
     * thread that delivers it.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onSendLocalNotificationFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getPushListener(base).onSendLocalNotificationFinished(localPushID);
    }
}

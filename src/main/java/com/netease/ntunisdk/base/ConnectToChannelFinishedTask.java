package com.netease.ntunisdk.base;

/*package*/class ConnectToChannelFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final int code;

    /*package*/ConnectToChannelFinishedTask(SdkBase base, int code) {
        this.base = base;
        this.code = code;
    }

    /**
     * Passes the channel connect code unchanged to the listener from getConnectListener, logging the
     * current thread.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onConnectToChannelFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getConnectListener(base).onConnectToChannelFinished(code);
    }
}

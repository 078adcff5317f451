package com.netease.ntunisdk.base;

/*package*/class ConnectToChannelFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final int code;

    /*package*/ConnectToChannelFinishedUiTask(SdkBase base, int code) {
        this.base = base;
        this.code = code;
    }

    /**
     * Delivers the connect code to the getConnectListener listener as given, after logging the delivering
     * thread id.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onConnectToChannelFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getConnectListener(base).onConnectToChannelFinished(code);
    }
}

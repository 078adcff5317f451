package com.netease.ntunisdk.base;

/*package*/class DisConnectToChannelFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final int code;

	/*package*/DisConnectToChannelFinishedUiTask(SdkBase base, int code) {
        this.base = base;
        this.code = code;
    }

		/**
		 * Delivers the disconnect code to the getConnectListener listener as given, logging the thread
		 * that runs it.
		 */
		@Override
		public void run() {
					UniSdkUtils.i("UniSDK Base", "onDisConnectToChannelFinished, current thread=" + Thread.currentThread().getId());
					SdkBase.getConnectListener(base).onDisConnectToChannelFinished(code);			
				}
}

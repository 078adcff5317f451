package com.netease.ntunisdk.base;

/*package*/class DisConnectToChannelFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final int code;

	/*package*/DisConnectToChannelFinishedTask(SdkBase base, int code) {
        this.base = base;
        this.code = code;
    }

		/**
		 * Passes the disconnect code unchanged to the listener from getConnectListener and logs the
		 * current thread.
		 */
		@Override
		public void run() {
					UniSdkUtils.i("UniSDK Base", "onDisConnectToChannelFinished, current thread=" + Thread.currentThread().getId());
					SdkBase.getConnectListener(base).onDisConnectToChannelFinished(code);			
				}
}

package com.netease.ntunisdk.base;

/*package*/class SdkBase$83 implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final int code;

	/*package*/SdkBase$83(SdkBase base, int code) {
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

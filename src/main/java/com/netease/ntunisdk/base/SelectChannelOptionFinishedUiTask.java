package com.netease.ntunisdk.base;

/*package*/class SelectChannelOptionFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean use;

	/*package*/SelectChannelOptionFinishedUiTask(SdkBase base, boolean use) {
        this.base = base;
        this.use = use;
    }

		/**
		 * Delivers the use flag to onSelectChannelOptionFinished on the listener from getConnectListener
		 * as given.
		 */
		@Override
		public void run() {
					UniSdkUtils.i("UniSDK Base", "onDisConnectToChannelFinished, current thread=" + Thread.currentThread().getId());
					SdkBase.getConnectListener(base).onSelectChannelOptionFinished(use);			
				}
}

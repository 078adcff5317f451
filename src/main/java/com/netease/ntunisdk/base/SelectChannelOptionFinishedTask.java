package com.netease.ntunisdk.base;

/*package*/class SelectChannelOptionFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean use;

	/*package*/SelectChannelOptionFinishedTask(SdkBase base, boolean use) {
        this.base = base;
        this.use = use;
    }

		/**
		 * Passes the channel-option choice to onSelectChannelOptionFinished on the getConnectListener
		 * listener unchanged.
		 */
		@Override
		public void run() {
					UniSdkUtils.i("UniSDK Base", "onDisConnectToChannelFinished, current thread=" + Thread.currentThread().getId());
					SdkBase.getConnectListener(base).onSelectChannelOptionFinished(use);			
				}
}

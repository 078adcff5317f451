package com.netease.ntunisdk.base;

/*package*/class ShareFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

	/*package*/ShareFinishedTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

		/**
		 * Passes the share result to the listener from getShareListener, logging the thread that
		 * delivers it.
		 */
		@Override
		public void run() {
					UniSdkUtils.i("UniSDK Base", "shareFinished, current thread=" + Thread.currentThread().getId());
					SdkBase.getShareListener(base).shareFinished(result);			
				}
}

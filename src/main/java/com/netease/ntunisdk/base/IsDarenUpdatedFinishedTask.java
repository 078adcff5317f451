package com.netease.ntunisdk.base;

/*package*/class IsDarenUpdatedFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final boolean result;

	/*package*/IsDarenUpdatedFinishedTask(SdkBase base, boolean result) {
        this.base = base;
        this.result = result;
    }

		/**
		 * Hands the daren-update result to the listener from getFriendQueryListener and logs the running
		 * thread id.
		 */
		@Override
		public void run() {
					UniSdkUtils.i("UniSDK Base", "isDarenUpdateFinished, current thread=" + Thread.currentThread().getId());
					SdkBase.getFriendQueryListener(base).isDarenUpdatedFinished(result);			
				}
}

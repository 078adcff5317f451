package com.netease.ntunisdk.base;

/*package*/class SdkBase$68 implements Runnable {
    /*package*/final SdkBase base;

	/*package*/SdkBase$68(SdkBase base) {
        this.base = base;
    }

		/**
		 * Calls isDarenUpdated on whatever thread this runnable is posted to.
		 */
		@Override
		public void run() {
					base.isDarenUpdated();			
				}
}

/*
 * Runs the owner's isDarenUpdated with no arguments, so the call can be posted as a Runnable.
 */
package com.netease.ntunisdk.base;

/*package*/class IsDarenUpdatedTask implements Runnable {
    /*package*/final SdkBase base;

	/*package*/IsDarenUpdatedTask(SdkBase base) {
        this.base = base;
    }

		@Override
		public void run() {
					base.isDarenUpdated();			
				}
}

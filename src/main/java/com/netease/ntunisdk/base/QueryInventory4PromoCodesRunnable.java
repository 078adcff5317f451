/*
 * Calls queryInventory4PromoCodes on every instance in sdkInstMap, with no feature check, then on
 * base itself last.
 */
package com.netease.ntunisdk.base;

/*package*/class QueryInventory4PromoCodesRunnable implements Runnable {
    /*package*/final SdkBase base;

	/*package*/QueryInventory4PromoCodesRunnable(SdkBase base) {
        this.base = base;
    }

		@Override
		public void run() {
					for (String key : base.sdkInstMap.keySet()) {
							SdkBase sdkBase = base.sdkInstMap.get(key);
							sdkBase.queryInventory4PromoCodes();
						}
					
					base.queryInventory4PromoCodes();			
				}
}

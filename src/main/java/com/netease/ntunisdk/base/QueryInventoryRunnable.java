package com.netease.ntunisdk.base;

/*package*/class QueryInventoryRunnable implements Runnable {
    /*package*/final SdkBase base;

    /*package*/QueryInventoryRunnable(SdkBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        // Every registered channel instance queries first; this instance's own query runs last.
        for (String key : base.sdkInstMap.keySet()) {
            base.sdkInstMap.get(key).queryInventory();
        }
        base.queryInventory();
    }
}

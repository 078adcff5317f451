/*
 * Calls prePay on each sdkInstMap instance and then on the owner, which runs last even when the
 * map is empty.
 */
package com.netease.ntunisdk.base;

class PrePayUiTask implements Runnable {
    final SdkBase owner;

    PrePayUiTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            owner.sdkInstMap.get(key).prePay();
        }
        owner.prePay();
    }
}

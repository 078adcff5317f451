/*
 * Calls ccStopService on each SDK in the owner's sdkInstMap and then on the owner itself, so every
 * child and the owner stop together.
 */
package com.netease.ntunisdk.base;

class CcStopServiceUiTask implements Runnable {
    final SdkBase owner;

    CcStopServiceUiTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.ccStopService();
        }
        owner.ccStopService();
    }
}

/*
 * Calls ccStartService on each SDK in the owner's sdkInstMap and then on the owner itself, so
 * every child and the owner start together.
 */
package com.netease.ntunisdk.base;

class CcStartServiceUiTask implements Runnable {
    final SdkBase owner;

    CcStartServiceUiTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.ccStartService();
        }
        owner.ccStartService();
    }
}

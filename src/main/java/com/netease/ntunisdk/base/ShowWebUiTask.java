/*
 * Runnable that opens the same URL through showWeb on every sub-channel instance in the owner's
 * sdkInstMap and then on the owner.
 */
package com.netease.ntunisdk.base;

class ShowWebUiTask implements Runnable {
    final SdkBase owner;
    final String url;

    ShowWebUiTask(SdkBase owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.showWeb(url);
        }
        owner.showWeb(url);
    }
}

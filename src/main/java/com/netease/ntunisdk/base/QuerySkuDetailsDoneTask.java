/*
 * Hands a list of SKU details to the owner's SKU-details listener, logging the id of the thread
 * that runs it; the list is passed as given.
 */
package com.netease.ntunisdk.base;

import java.util.List;

class QuerySkuDetailsDoneTask implements Runnable {
    final SdkBase owner;
    final List<SkuDetailsInfo> skuDetailsList;

    QuerySkuDetailsDoneTask(SdkBase owner, List<SkuDetailsInfo> skuDetailsList) {
        this.owner = owner;
        this.skuDetailsList = skuDetailsList;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "querySkuDetailsFinished, current thread=" + Thread.currentThread().getId());
        SdkBase.getSkuDetailsListener(owner).querySkuDetailsFinished(skuDetailsList);
    }
}

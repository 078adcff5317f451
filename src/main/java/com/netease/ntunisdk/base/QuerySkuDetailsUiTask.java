/*
 * Sends one SKU-details query, with the same type and item list, to every sdkInstMap instance and
 * then to the owner.
 */
package com.netease.ntunisdk.base;

import java.util.List;

class QuerySkuDetailsUiTask implements Runnable {
    final SdkBase owner;
    final String type;
    final List<String> itemNoList;

    QuerySkuDetailsUiTask(SdkBase owner, String type, List<String> itemNoList) {
        this.owner = owner;
        this.type = type;
        this.itemNoList = itemNoList;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            owner.sdkInstMap.get(key).querySkuDetails(type, itemNoList);
        }
        // The owner queries last, and still queries when the map is empty.
        owner.querySkuDetails(type, itemNoList);
    }
}

/*
 * Calls only the owner's queryInviterList; it does not forward to the instances in sdkInstMap.
 */
package com.netease.ntunisdk.base;

class QueryInviterListUiTask implements Runnable {
    final SdkBase owner;

    QueryInviterListUiTask(SdkBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.queryInviterList();
    }
}

/*
 * Runnable that sets the same user identifier on every sub-channel instance in the owner's
 * sdkInstMap and then on the owner, which still runs when the map is empty.
 */
package com.netease.ntunisdk.base;

class SetUserIdentifierTask implements Runnable {
    final SdkBase owner;
    final String userIdentifier;

    SetUserIdentifierTask(SdkBase owner, String userIdentifier) {
        this.owner = owner;
        this.userIdentifier = userIdentifier;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.setUserIdentifier(userIdentifier);
        }
        owner.setUserIdentifier(userIdentifier);
    }
}

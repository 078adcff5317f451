package com.netease.ntunisdk.base;

class SdkBase$107 implements Runnable {
    final SdkBase owner;

    SdkBase$107(SdkBase owner) {
        this.owner = owner;
    }

    /**
     * Every SDK instance in sdkInstMap starts first, and the owner starts last.
     */
    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.ccStartService();
        }
        owner.ccStartService();
    }
}

package com.netease.ntunisdk.base;

class SdkBase$109 implements Runnable {
    final SdkBase owner;
    final String url;

    SdkBase$109(SdkBase owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    /**
     * Each SDK instance in sdkInstMap opens the same url, then the owner does.
     */
    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.showWeb(url);
        }
        owner.showWeb(url);
    }
}

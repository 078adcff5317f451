package com.netease.ntunisdk.base;

class SdkBase$126 implements Runnable {
    final SdkBase owner;

    SdkBase$126(SdkBase owner) {
        this.owner = owner;
    }

    /**
     * Every SDK instance in sdkInstMap shows the conversation first, then the owner.
     */
    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.showConversation();
        }
        owner.showConversation();
    }
}

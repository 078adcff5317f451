/*
 * Runnable that logs the JSON and the thread it runs on, then hands the JSON unchanged to the
 * owner's extend-function listener.
 */
package com.netease.ntunisdk.base;

class ExtendFuncGlRunnable implements Runnable {
    final SdkBase owner;
    final String json;

    ExtendFuncGlRunnable(SdkBase owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "runOnGLThread, onExtendFuncCall: json=" + json + ", current thread=" + Thread.currentThread().getId());
        SdkBase.getExtendFuncListener(owner).onExtendFuncCall(json);
    }
}

/*
 * Delivers a protocol-finish code to the owner's protocol-finish listener, after logging the code
 * and the id of the thread that runs the call.
 */
package com.netease.ntunisdk.base;

class ProtocolFinishRunnable implements Runnable {
    final SdkBase owner;
    final int code;

    ProtocolFinishRunnable(SdkBase owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "runOnGLThread, protocolFinish: code=" + code + ", current thread=" + Thread.currentThread().getId());
        SdkBase.getProtocolFinishListener(owner).onProtocolFinish(code);
    }
}

/*
 * Delivers a key-down code and its pad event to the owner's controller listener, logging the
 * delivering thread. KeyDownUiTask subclasses it without changing run.
 */
package com.netease.ntunisdk.base;

class KeyDownTask implements Runnable {
    final SdkBase owner;
    final int keyCode;
    final PadEvent event;

    KeyDownTask(SdkBase owner, int keyCode, PadEvent event) {
        this.owner = owner;
        this.keyCode = keyCode;
        this.event = event;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onKeyDown, current thread=" + Thread.currentThread().getId());
        SdkBase.getControllerListener(owner).onKeyDown(keyCode, event);
    }
}

/*
 * Delivers a key-up code and its pad event to the owner's controller listener, logging the thread
 * id. KeyUpUiTask subclasses it without changing run.
 */
package com.netease.ntunisdk.base;

class KeyUpTask implements Runnable {
    final SdkBase owner;
    final int keyCode;
    final PadEvent event;

    KeyUpTask(SdkBase owner, int keyCode, PadEvent event) {
        this.owner = owner;
        this.keyCode = keyCode;
        this.event = event;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onKeyUp, current thread=" + Thread.currentThread().getId());
        SdkBase.getControllerListener(owner).onKeyUp(keyCode, event);
    }
}

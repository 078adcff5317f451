package com.netease.ntunisdk.base;

class LeftStickUiTask implements Runnable {
    final SdkBase owner;
    final float x;
    final float y;
    final PadEvent event;

    LeftStickUiTask(SdkBase owner, float x, float y, PadEvent event) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.event = event;
    }

    /**
     * Passes the left stick x, y and event to the listener from SdkBase.getControllerListener. The log
     * records the thread.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onLeftStick, current thread=" + Thread.currentThread().getId());
        SdkBase.getControllerListener(owner).onLeftStick(x, y, event);
    }
}

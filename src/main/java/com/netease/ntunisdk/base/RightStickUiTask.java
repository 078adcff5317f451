package com.netease.ntunisdk.base;

class RightStickUiTask implements Runnable {
    final SdkBase owner;
    final float x;
    final float y;
    final PadEvent event;

    RightStickUiTask(SdkBase owner, float x, float y, PadEvent event) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.event = event;
    }

    /**
     * Passes the right stick x, y and event to the listener from SdkBase.getControllerListener. The log
     * records the thread.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onRightStick, current thread=" + Thread.currentThread().getId());
        SdkBase.getControllerListener(owner).onRightStick(x, y, event);
    }
}

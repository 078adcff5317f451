package com.netease.ntunisdk.base;

class KeyPressureUiTask implements Runnable {
    final SdkBase owner;

    final int keyCode;
    final float pressure;
    final PadEvent event;

    KeyPressureUiTask(SdkBase owner, int keyCode, float pressure, PadEvent event) {
        this.owner = owner;
        this.keyCode = keyCode;
        this.pressure = pressure;
        this.event = event;
    }

    /**
     * Passes the key code, pressure and event to the listener from SdkBase.getControllerListener. The log
     * records the delivering thread.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onKeyPressure, current thread=" + Thread.currentThread().getId());
        SdkBase.getControllerListener(owner).onKeyPressure(keyCode, pressure, event);

    }
}

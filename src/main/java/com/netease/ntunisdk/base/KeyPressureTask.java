package com.netease.ntunisdk.base;

/**
 * The GL-thread form of SdkBase$100: the same delivery, queued with runOnGLThread.
 */
class KeyPressureTask extends SdkBase$100 {
    KeyPressureTask(SdkBase owner, int keyCode, float pressure, PadEvent event) {
        super(owner, keyCode, pressure, event);
    }
}

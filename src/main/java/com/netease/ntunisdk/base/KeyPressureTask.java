package com.netease.ntunisdk.base;

/**
 * The GL-thread form of KeyPressureUiTask: the same delivery, queued with runOnGLThread.
 */
class KeyPressureTask extends KeyPressureUiTask {
    KeyPressureTask(SdkBase owner, int keyCode, float pressure, PadEvent event) {
        super(owner, keyCode, pressure, event);
    }
}

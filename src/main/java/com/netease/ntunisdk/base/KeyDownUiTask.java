package com.netease.ntunisdk.base;

/**
 * The UI-thread form of KeyDownTask: the same delivery, posted with runOnUiThread.
 */
class KeyDownUiTask extends KeyDownTask {
    KeyDownUiTask(SdkBase owner, int keyCode, PadEvent event) {
        super(owner, keyCode, event);
    }
}

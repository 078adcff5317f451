package com.netease.ntunisdk.base;

/**
 * The UI-thread form of KeyUpTask: the same delivery, posted with runOnUiThread.
 */
class KeyUpUiTask extends KeyUpTask {
    KeyUpUiTask(SdkBase owner, int keyCode, PadEvent event) {
        super(owner, keyCode, event);
    }
}

/*
 * Told that startup finished, that the splash was clicked, or that notice text arrived.
 */
package com.netease.ntunisdk.base;

public interface OnStartupListener {
    void startupDone();
    void onClickSplash();
    void getNoticeMsgDone(String result);
}

/*
 * Told that a view opened, closed or failed, or that it gave a reward.
 */
package com.netease.ntunisdk.base;

public interface OnShowViewListener {
    void onOpened();
    void onClosed();
    void onFailed();
    void onRewarded();
}

/*
 * Told whether sharing succeeded.
 */
package com.netease.ntunisdk.base;

public interface OnShareListener {
    void shareFinished(boolean result);
}

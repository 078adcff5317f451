/*
 * Told that the SDK was left, together with the leave type code.
 */
package com.netease.ntunisdk.base;

public interface OnLeaveSdkListener {
    void leaveSdk(int code);
}

/*
 * Receives a verification outcome as success, a code and a message.
 */
package com.netease.ntunisdk.base;

public interface OnVerifyListener {
    void verifyDone(boolean success, int code, String message);
}

/*
 * Reports the result of scanning a code and of creating a QR code.
 */
package com.netease.ntunisdk.base;

public interface OnCodeScannerListener {
    void codeScannerDone(int code, String result);
    void createQRCodeDone(String result);
}

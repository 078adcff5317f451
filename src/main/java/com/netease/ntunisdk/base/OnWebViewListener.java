package com.netease.ntunisdk.base;

/**
 * Set with setWebViewListener; told when the web view opened by ntOpenWebView is closed.
 */
public interface OnWebViewListener {
    void onWebViewClose();
}

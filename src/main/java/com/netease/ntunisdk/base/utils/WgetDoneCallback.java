package com.netease.ntunisdk.base.utils;

/**
 * Receives the body fetched by {@link NetUtil#wget}, or null when the request failed.
 */
public interface WgetDoneCallback {
    void ProcessResult(String result);
}

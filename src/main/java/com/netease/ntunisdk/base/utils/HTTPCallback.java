package com.netease.ntunisdk.base.utils;

/**
 * Receives the reply of a queued HTTP request: the reply text, or "" when the request failed,
 * and the item's transParam. Returning true asks for a retry.
 */
public interface HTTPCallback {
    boolean processResult(String result, String transParam);
}

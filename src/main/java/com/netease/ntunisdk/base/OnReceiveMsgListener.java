/*
 * Told that a notification arrived, or that the game was entered with two messages.
 */
package com.netease.ntunisdk.base;

public interface OnReceiveMsgListener {
    void onReceivedNotificationHandler();
    void onEnterGameHandler(String cpMsg, String uniMsg);
}

/*
 * Reports channel connect and disconnect codes and the channel option choice.
 */
package com.netease.ntunisdk.base;

public interface OnConnectListener {
    void onConnectToChannelFinished(int code);
    void onDisConnectToChannelFinished(int code);
    void onSelectChannelOptionFinished(boolean use);
}

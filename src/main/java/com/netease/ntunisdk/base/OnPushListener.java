/*
 * Receives push outcomes, most as booleans; a finished local notification is reported by its id.
 */
package com.netease.ntunisdk.base;

public interface OnPushListener {
    void onSendPushNotificationFinished(boolean result);
    void onSendLocalNotificationFinished(int localPushID);
    void onGetUserPushFinished(boolean result);
    void onCancelLocalPushFinished(boolean result);
    void onSetUserPushFinished(boolean result);
}

package com.netease.ntunisdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.ntunisdk.base.UniSdkUtils;

/**
 * The kind of the active network.
 */
public class NetConnectivity {
    private static final String TAG = "UniSDK NetConnectivity";

    /**
     * "wifi" or "mobile" for a connected network of that kind, otherwise "".
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
            return "";
        } catch (SecurityException e) {
            UniSdkUtils.w(TAG, "getNetworkType: " + e);
            return "";
        }
    }
}

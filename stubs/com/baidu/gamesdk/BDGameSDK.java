// Stand-in for the outside Baidu game SDK (not its code). Sign-in, billing and ads are not rebuilt:
// login answers 0 with a uid and token made here, the real-name query answers 0 with the state kept
// here, pay always answers unpaid (-31), and the exit dialog confirms at once.
package com.baidu.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
    static int loginResultCode = 0;
    static int payResultCode = -31;
    static int authenticateState = 0;
    static IResponse<Void> changeAccountListener;
    static IResponse<Void> sessionInvalidListener;
    static boolean floatViewShown;
    static PayOrderInfo lastPayOrder;
    static String lastCallbackUrl;
    private static String uid;
    private static String accessToken;

    public static void init(Activity activity, IResponse<Void> callback) {
        callback.onResponse(0, "init success", null);
    }

    public static void login(IResponse<Void> callback) {
        if (loginResultCode == 0) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
            accessToken = UUID.randomUUID().toString();
        }
        callback.onResponse(loginResultCode, loginResultCode == 0 ? "login success" : "login failed", null);
    }

    public static boolean isLogined() {
        return uid != null;
    }

    public static String getLoginUid() {
        return uid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static void logout() {
        uid = null;
        accessToken = null;
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void showFloatView(Activity activity) {
        floatViewShown = true;
    }

    public static void closeFloatView(Activity activity) {
        floatViewShown = false;
    }

    public static void queryLoginUserAuthenticateState(Context context, IResponse<Integer> callback) {
        callback.onResponse(0, "query success", authenticateState);
    }

    public static void pay(PayOrderInfo order, String callbackUrl, IResponse<PayOrderInfo> callback) {
        lastPayOrder = order;
        lastCallbackUrl = callbackUrl;
        callback.onResponse(payResultCode, payResultCode == 0 ? "paid" : "not paid", order);
    }

    public static void gameExit(Context context, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

package com.baidu.gamesdk;

/** Test-side control of the Baidu SDK stand-in: its answers, and the listeners the channel set. */
public final class BaiduStandIn {
    public static void reset() {
        BDGameSDK.loginResultCode = 0;
        BDGameSDK.payResultCode = -31;
        BDGameSDK.authenticateState = 0;
        BDGameSDK.floatViewShown = false;
        BDGameSDK.logout();
    }

    public static void answerLogin(int code) {
        BDGameSDK.loginResultCode = code;
    }

    /** Only tests make the stand-in answer a payment as paid (0) or with another code. */
    public static void answerPay(int code) {
        BDGameSDK.payResultCode = code;
    }

    public static void authenticateState(int state) {
        BDGameSDK.authenticateState = state;
    }

    public static boolean floatViewShown() {
        return BDGameSDK.floatViewShown;
    }

    public static String lastPay() {
        return BDGameSDK.lastPayOrder + " callbackUrl=" + BDGameSDK.lastCallbackUrl;
    }

    public static void changeAccount(int code) {
        BDGameSDK.changeAccountListener.onResponse(code, "", null);
    }

    public static void sessionInvalid(int code) {
        BDGameSDK.sessionInvalidListener.onResponse(code, "", null);
    }
}

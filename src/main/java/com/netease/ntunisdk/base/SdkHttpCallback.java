/*
 * Decides for each HTTP reply, tagged by id, whether processResult returns true or false. It
 * returns false only when a non-empty reply arrives for a known tag. The order-query tag is the
 * only one whose body is read, and when it succeeds it may start order verification through the
 * hub from SdkMgr.
 */
package com.netease.ntunisdk.base;

import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.HTTPCallback;

import org.json.JSONObject;

class SdkHttpCallback implements HTTPCallback {
    final SdkBase outer;

    SdkHttpCallback(SdkBase outer) {
        this.outer = outer;
    }

    public boolean processResult(String result, String id) {
        // Stays true for a null or empty result, an unknown id, a non-200 order-query code, or a
        // body that fails to parse.
        boolean bRetry = true;
        UniSdkUtils.i("UniSDK Base", String.format("processResult result=%s, transParam=%s", new Object[]{result, id}));
        if (!TextUtils.isEmpty(result)) {
            if ("UNISDK_QUERYORDER_URL".equals(id)) {
                try {
                    // optInt gives 0 when code is absent, so a body of {} keeps the flag true.
                    int code = new JSONObject(result).optInt("code");
                    if (200 == code) {
                        UniSdkUtils.i("UniSDK Base", "/queryorder success");
                        int serverMode = SdkMgr.getInst().getPropInt("UNISDK_SERVER_MODE", 0);
                        // Verification runs only when UNISDK_SERVER_MODE is exactly 1; the default
                        // of 0 skips it.
                        if (1 == serverMode) {
                            SdkMgr.getInst().ntVerifyOrder();
                        }
                        bRetry = false;
                    } else {
                        UniSdkUtils.e("UniSDK Base", "/queryorder failed，code=" + code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("DRPF".equals(id)) {
                bRetry = false;
            } else if ("DETECT".equals(id)) {
                bRetry = false;
            } else if ("SDC".equals(id)) {
                bRetry = false;
            } else if ("JF_PAY_LOG_URL".equals(id)) {
                bRetry = false;
            } else if ("JF_CLIENT_LOG_URL".equals(id)) {
                bRetry = false;
            }
        }
        return bRetry;
    }
}

package com.netease.ntunisdk.base;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.WgetDoneCallback;

/**
 * The CMCC pay-type reply: the returned type becomes the cached channel and is saved in the
 * "CMCC_PAYTYPE" setting. With no reply the saved type, or the current one, is kept.
 */
class CmccPaytypeCallback implements WgetDoneCallback {
    final QueryCmccPaytypeTask task;
    final SharedPreferences settings;

    CmccPaytypeCallback(QueryCmccPaytypeTask task, SharedPreferences settings) {
        this.task = task;
        this.settings = settings;
    }

    public void ProcessResult(String result) {
        SdkBase base = this.task.outer;
        if (TextUtils.isEmpty(result)) {
            SdkBase.setUserData(base, settings.getString("CMCC_PAYTYPE", SdkBase.getUserData(base)));
        } else {
            String payType = result.trim();
            SdkBase.setUserData(base, payType);
            settings.edit().putString("CMCC_PAYTYPE", payType).commit();
        }
        UniSdkUtils.d("UniSDK Base", "cmcc_paytype:" + SdkBase.getUserData(base));
    }
}

package com.netease.ntunisdk.base;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a Pharos probe once switcher parsing finishes. The switcherMap argument is not read; the
 * log line reads the singleton's map instead.
 */
class PharosProbeCallback implements SDKSwitcher.ParseDoneCallback{
    final SdkBase outer;
    PharosProbeCallback(SdkBase outer) {
        this.outer = outer;
    }
    @Override
    public void onResult(HashMap<String, Boolean> switcherMap) {
        UniSdkUtils.i("UniSDK Base", "SDKSwitcher result = " + SDKSwitcher.getInstance().getSDKSwitcherMap().toString());

        // The context is set on SDKPharos before the probe call below.
        SDKPharos.getInstance().setContext(outer.myCtx);

        JSONObject params = new JSONObject();
        try {
            params.put("methodId", "pharosprobe");
            String gameid = SdkMgr.getInst().getPropStr("YY_GAMEID");
            if (TextUtils.isEmpty(gameid)) {
                // YY_GAMEID 为空时使用 JF_GAMEID
                gameid = SdkMgr.getInst().getPropStr("JF_GAMEID");
            }

            // When both YY_GAMEID and JF_GAMEID are empty, no probe is sent and only a log line is
            // written.
            if (!TextUtils.isEmpty(gameid)) {
                params.put("project", gameid);
                params.put("options", 1);
                UniSdkUtils.i("UniSDK Base", "SDKPharos params = " + params.toString());
                SDKPharos.getInstance().extendFunc(params.toString());
            } else {
                UniSdkUtils.i("UniSDK Base", "SDKPharos gameid is null");
            }
        } catch (JSONException e) {
            UniSdkUtils.e("UniSDK Base", "SdkBase start SDKPharos JSONException = " + e);
            e.printStackTrace();
        }
    }
}

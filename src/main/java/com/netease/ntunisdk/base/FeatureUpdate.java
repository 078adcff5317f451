package com.netease.ntunisdk.base;

import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.NetUtil;
import com.netease.ntunisdk.base.utils.WgetDoneCallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches UPDATE_CHECK_URL and stores each entry of the returned JSON object as a prop.
 */
public class FeatureUpdate {

    private static final String TAG = "UniSDK FeatureUpdate";

    /**
     * Does nothing when UPDATE_CHECK_URL is not set. The fetch runs on NetUtil's thread, and the
     * props are set there when the reply arrives.
     */
    public static void checkUpdate(final SdkBase sdk) {
        String url = sdk.getPropStr("UPDATE_CHECK_URL");
        if (TextUtils.isEmpty(url)) {
            UniSdkUtils.d(TAG, "no UPDATE_CHECK_URL");
            return;
        }
        UniSdkUtils.i(TAG, "checkUpdate, url = " + url);
        NetUtil.wget(url, new WgetDoneCallback() {
            @Override
            public void ProcessResult(String result) {
                UniSdkUtils.i(TAG, "checkUpdate result = " + result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jo;
                try {
                    jo = new JSONObject(result);
                } catch (JSONException e) {
                    UniSdkUtils.e(TAG, "checkUpdate: bad json, " + e.getMessage());
                    return;
                }
                Iterator<String> keys = jo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    sdk.setPropStr(key, jo.optString(key));
                }
            }
        });
    }
}

/*
 * Sets the pay type that getUserData returns. Without a CMCC_PAYTYPE_URL prop, it takes the value
 * cached in the UNISDK preferences. Otherwise it requests that URL with the game id, game version
 * and derive channel, and hands the response to a CmccPaytypeCallback holding this task and the
 * preferences.
 */
package com.netease.ntunisdk.base;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.NetUtil;

class QueryCmccPaytypeTask implements Runnable {
    final SdkBase outer;

    QueryCmccPaytypeTask(SdkBase outer) {
        this.outer = outer;
    }

    public void run() {
        String gameTag = this.outer.getPropStr("JF_GAMEID");
        String gameVer = this.outer.getPropStr("GAME_VERSION");
        String deriveChannel = this.outer.getPropStr("DERIVE_CHANNEL");
        String CMCC_PAYTYPE_URL = this.outer.getPropStr("CMCC_PAYTYPE_URL");
        SharedPreferences settings = this.outer.myCtx.getSharedPreferences("UNISDK", 0);
        if (TextUtils.isEmpty(CMCC_PAYTYPE_URL)) {
            UniSdkUtils.e("UniSDK Base", "CMCC_PAYTYPE_URL is null");
            // The current getUserData value is the default, so with nothing cached under
            // CMCC_PAYTYPE it stays unchanged.
            SdkBase.setUserData(this.outer, settings.getString("CMCC_PAYTYPE", SdkBase.getUserData(this.outer)));
            UniSdkUtils.d("UniSDK Base", "cmcc_paytype:" + SdkBase.getUserData(this.outer));
            return;
        }
        String url = String.format(CMCC_PAYTYPE_URL + "?gameTag=%s&gameVersion=%s&channelTag=%s", new Object[]{gameTag, gameVer, deriveChannel});
        UniSdkUtils.d("UniSDK Base", url);
        NetUtil.wget(url, new CmccPaytypeCallback(this, settings));
    }
}

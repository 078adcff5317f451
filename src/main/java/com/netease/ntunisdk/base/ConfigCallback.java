/*
 * Handles the config reply for user retrieval. When the reply's JSON object enables binding, it
 * builds a bind URL from the stored device id and key and opens it through a task posted to the UI
 * thread.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.WgetDoneCallback;

import org.json.JSONObject;
import org.json.JSONTokener;

class ConfigCallback implements WgetDoneCallback {
   final RetrieveUser user;

   ConfigCallback(RetrieveUser user) {
      this.user = user;
   }

   public void ProcessResult(String result) {
      if(result != null) {
         UniSdkUtils.d("UniSDK RetrieveUser", "requestRetrieveUser4Config result:" + result);
         JSONTokener jsonParser = new JSONTokener(result);

         try {
            JSONObject conf = (JSONObject)jsonParser.nextValue();
            boolean needBind = conf.optBoolean("enable_bind");
            if(needBind) {
               String id = RetrieveUser.getStoredValue(this.user, "NtUniSdkDeviceId_key");
               String key = RetrieveUser.getStoredValue(this.user, "NtUniSdkDeviceKey_key");
               String bindUrl = conf.optString("url");
               // The device id and key are appended as query parameters, while the log below
               // prints only the bare url.
               bindUrl = bindUrl + String.format("?device_id=%s&device_key=%s", new Object[]{id, key});
               UniSdkUtils.d("UniSDK RetrieveUser", "bindUrl:" + conf.optString("url"));
               // No bind page is opened unless both values, which DeviceCallback stores, are
               // present.
               if(TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
                  UniSdkUtils.d("UniSDK RetrieveUser", "RetrieveUser not bind");
                  return;
               }

               ((Activity)RetrieveUser.getContext(this.user)).runOnUiThread(new OpenBindUrlTask(this, bindUrl));
            }
         } catch (Exception ex) {
            // A reply that is not a JSON object, or any other exception, is only logged.
            UniSdkUtils.d("UniSDK RetrieveUser", "requestRetrieveUser4Config:" + ex.getMessage());
         }
      }

   }
}

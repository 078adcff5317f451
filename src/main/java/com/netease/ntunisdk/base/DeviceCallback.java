/*
 * Parses the device reply and stores its device_id and device_key under the same keys that
 * ConfigCallback reads back to build the bind URL.
 */
package com.netease.ntunisdk.base;

import com.netease.ntunisdk.base.utils.WgetDoneCallback;

import org.json.JSONObject;
import org.json.JSONTokener;

class DeviceCallback implements WgetDoneCallback {
   final RetrieveUser user;

   DeviceCallback(RetrieveUser user) {
      this.user = user;
   }

   public void ProcessResult(String result) {
      if(result != null) {
         UniSdkUtils.d("UniSDK RetrieveUser", "requestRetrieveUser4Device result received");
         JSONTokener jsonParser = new JSONTokener(result);

         try {
            JSONObject deviceInfo = (JSONObject)jsonParser.nextValue();
            // optString yields an empty string for a missing field, and that empty value is still
            // passed to storeValue.
            String r = deviceInfo.optString("device_id");
            String s = deviceInfo.optString("device_key");
            RetrieveUser.storeValue(this.user, "NtUniSdkDeviceId_key", r);
            RetrieveUser.storeValue(this.user, "NtUniSdkDeviceKey_key", s);
         } catch (Exception ex) {
            UniSdkUtils.d("UniSDK RetrieveUser", "requestRetrieveUser4Device:" + ex.getMessage());
         }
      }

   }
}

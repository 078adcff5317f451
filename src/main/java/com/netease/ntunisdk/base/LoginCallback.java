/*
 * Receives the retrieve-user login response and only logs it at debug level. ProcessResult does
 * not use the held RetrieveUser.
 */
package com.netease.ntunisdk.base;

import com.netease.ntunisdk.base.utils.WgetDoneCallback;

class LoginCallback implements WgetDoneCallback {
   final RetrieveUser user;

   LoginCallback(RetrieveUser user) {
      this.user = user;
   }

   public void ProcessResult(String result) {
      UniSdkUtils.d("UniSDK RetrieveUser", "requestRetrieveUser4Login:" + result);
   }
}

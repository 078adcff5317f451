package com.netease.ntunisdk.base;

import com.netease.ntunisdk.base.utils.WgetDoneCallback;

class LoginCallback implements WgetDoneCallback {
   final RetrieveUser this$0;

   LoginCallback(RetrieveUser user) {
      this.this$0 = user;
   }

   public void ProcessResult(String result) {
      UniSdkUtils.d("UniSDK RetrieveUser", "requestRetrieveUser4Login:" + result);
   }
}

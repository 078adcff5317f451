package com.netease.ntunisdk.base;

import com.netease.ntunisdk.base.utils.WgetDoneCallback;

class RetrieveUser$3 implements WgetDoneCallback {
   final RetrieveUser this$0;

   RetrieveUser$3(RetrieveUser user) {
      this.this$0 = user;
   }

   public void ProcessResult(String result) {
      UniSdkUtils.d("UniSDK RetrieveUser", "requestRetrieveUser4Login:" + result);
   }
}

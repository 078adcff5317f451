package com.netease.ntunisdk.base;

import android.content.Intent;
import android.net.Uri;

class OpenBindUrlTask implements Runnable {
   final ConfigCallback this$1;
   final String bindUrl;

   OpenBindUrlTask(ConfigCallback callback, String url) {
      this.this$1 = callback;
      this.bindUrl = url;
   }

   public void run() {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      Uri content_url = Uri.parse(this.bindUrl);
      intent.setData(content_url);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      RetrieveUser.getContext(this.this$1.this$0).startActivity(intent);
   }
}

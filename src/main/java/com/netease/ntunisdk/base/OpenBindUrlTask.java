/*
 * Opens the bind URL with an ACTION_VIEW intent, started from the context of the RetrieveUser
 * reached through the callback. Any activity that handles the URL may open it.
 */
package com.netease.ntunisdk.base;

import android.content.Intent;
import android.net.Uri;

class OpenBindUrlTask implements Runnable {
   final ConfigCallback callback;
   final String bindUrl;

   OpenBindUrlTask(ConfigCallback callback, String url) {
      this.callback = callback;
      this.bindUrl = url;
   }

   public void run() {
      Intent intent = new Intent();
      intent.setAction("android.intent.action.VIEW");
      Uri content_url = Uri.parse(this.bindUrl);
      intent.setData(content_url);
      // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when that context is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      RetrieveUser.getContext(this.callback.user).startActivity(intent);
   }
}

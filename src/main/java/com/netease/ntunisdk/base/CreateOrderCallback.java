/*
 * Handles the reply to a /createorder request for one order. A JSON reply with code 200 fills in
 * the order id and the optional etc, sdkOrderId and signature, then hands the order to
 * queryOrderOnUiThread. Every other outcome sets status 3 with reason "create order fail" and
 * passes the order to checkOrderDone. A 420 reply with a message also shows an alert first.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.HTTPCallback;
import com.netease.ntunisdk.base.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderCallback
  implements HTTPCallback
{
  final SdkBase owner;
  final OrderInfo order;

  CreateOrderCallback(SdkBase owner, OrderInfo order)
  {
    this.owner = owner;
    this.order = order;
  }

  public boolean processResult(String result, String transParam)
  {
    UniSdkUtils.d("UniSDK Base", "/createorder result=" + result);
    // An empty or null reply fails the order at once, without parsing.
    if (TextUtils.isEmpty(result))
    {
      UniSdkUtils.e("UniSDK Base", "/createorder no response");
      this.order.setOrderStatus(3);
      this.order.setOrderErrReason("create order fail");
      this.owner.checkOrderDone(this.order);
      return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      int code = json.optInt("code");
      if (200 == code)
      {
        String sn = json.optString("sn");
        String etc = json.optString("etc");
        String sdkOrderId = json.optString("sdkOrderId");
        String signature = json.optString("signature");
        this.order.setOrderId(sn);
        // Optional fields are set only when non-empty, so a missing key leaves any earlier value
        // on the order.
        if (!TextUtils.isEmpty(etc)) {
          this.order.setOrderEtc(etc);
        }
        if (!TextUtils.isEmpty(sdkOrderId)) {
          this.order.setSdkOrderId(sdkOrderId);
        }
        if (!TextUtils.isEmpty(signature)) {
          this.order.setSignature(signature);
        }
        UniSdkUtils.i("UniSDK Base", "/createorder success");
        // On success processResult still returns false, as it does on every path.
        this.owner.queryOrderOnUiThread(this.order);
        return false;
      }
      // Code 420 still falls through to the failure path below; it only adds a dialog when message
      // is non-empty.
      if (420 == code)
      {
        String message = json.optString("message");
        String title = json.optString("title");
        UniSdkUtils.e("UniSDK Base", "title=" + title + ", message=" + message);
        if (!TextUtils.isEmpty(message)) {
          StrUtil.showAlertDialog((Activity)this.owner.myCtx, title, message);
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Reached for any code other than 200, including 420, and for a reply that is not valid JSON.
    UniSdkUtils.e("UniSDK Base", "/createorder fail");
    this.order.setOrderStatus(3);
    this.order.setOrderErrReason("create order fail");
    this.owner.checkOrderDone(this.order);
    return false;
  }
}

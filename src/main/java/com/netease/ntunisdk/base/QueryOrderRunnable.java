/*
 * Checks one order. Ids already seen, empty or refused by isValidOrderId are rejected through
 * base.checkOrderDone. Any other id gets a pay channel, and the order goes to that channel's
 * SdkBase checkOrder. Base's string props record every queried id. The SdkMgr role props may be
 * overwritten from the order's QR params for the length of the dispatch, then restored.
 */
package com.netease.ntunisdk.base;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/class QueryOrderRunnable implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final OrderInfo order;

    /*package*/QueryOrderRunnable(SdkBase base, OrderInfo order) {
        this.base = base;
        this.order = order;
    }

    @Override
    public void run() {
        // getStringProps(base) records the order ids already queried. A repeat is reported with
        // only the error reason set; its status is left as it was.
        if (SdkBase.getStringProps(base).containsKey(order.getOrderId())) {
            UniSdkUtils.e("UniSDK Base", "repeated orderId");
            order.setOrderErrReason("repeated orderId");
            base.checkOrderDone(order);
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The id is recorded, with a yyyyMMddHHmmss timestamp, before it is validated, so
            // rejected ids are remembered too. A second query for the same empty id gets "repeated
            // orderId" instead of status 8.
            SdkBase.getStringProps(base).put(order.getOrderId(), df.format(new Date()));
            // Status 8 marks both local rejections. The reason text separates an empty id from one
            // that isValidOrderId refuses, which it calls too long.
            if (TextUtils.isEmpty(order.getOrderId())) {
                order.setOrderStatus(8);
                order.setOrderErrReason("订单号为空");
                base.checkOrderDone(order);
            } else if (!base.isValidOrderId(order.getOrderId())) {
                order.setOrderStatus(8);
                order.setOrderErrReason("订单号超长");
                base.checkOrderDone(order);
            } else {
                // Channel priority is the current order channel, then the order channel (swapped
                // for getUserData on the 10086 channels when checkCmccPayChannel holds), then the login
                // channel.
                String payChannel = order.getCurOrderChannel();
                if (TextUtils.isEmpty(payChannel)) {
                    // getOrderChannel falls back to OrderInfo.getPayChannel, the hub's choice
                    // among the product's registered channel pids, so this can still give a
                    // channel when none was set.
                    payChannel = order.getOrderChannel();
                    // For example, an order whose chosen channel is mm_10086 while
                    // checkCmccPayChannel holds goes to the channel named by getUserData, which
                    // QueryCmccPaytypeTask can set.
                    if (SdkBase.checkCmccPayChannel(base) && ("g_10086".equals(payChannel) || "mm_10086".equals(payChannel))) {
                        payChannel = SdkBase.getUserData(base);
                    }
                }

                if (TextUtils.isEmpty(payChannel)) {
                    payChannel = base.getChannel();
                    UniSdkUtils.w("UniSDK Base", "payChannel is null, use login channel: " + payChannel);
                }
                // The nine role props are saved first, so the QR overrides below can be undone
                // after dispatch.
                String  mserverid = SdkMgr.getInst().getPropStr("USERINFO_HOSTID");
                String mhostname = SdkMgr.getInst().getPropStr("USERINFO_HOSTNAME");
                String mleft_money = SdkMgr.getInst().getPropStr("USERINFO_BALANCE");
                String morg_name = SdkMgr.getInst().getPropStr("USERINFO_ORG");
                String mroleid = SdkMgr.getInst().getPropStr("USERINFO_UID");
                String mrolename = SdkMgr.getInst().getPropStr("USERINFO_NAME");
                String mvip_level = SdkMgr.getInst().getPropStr("USERINFO_VIP");
                String mrolelv = SdkMgr.getInst().getPropStr("USERINFO_GRADE");
                String mgame_uid = SdkMgr.getInst().getPropStr("GAME_UID");
                String qrCodeParams = order.getQrCodeParams();
                // Only a web payment with non-empty qrCodeParams overrides the props. A missing
                // key makes optString return "", which blanks that prop, except the host name,
                // which becomes "nil".
                if (order.isWebPayment() && !TextUtils.isEmpty(qrCodeParams)) {
                    UniSdkUtils.d("UniSDK Base", "qrCodeParams=" + qrCodeParams);

                    try {
                        JSONObject jsonRes = new JSONObject(qrCodeParams);
                        String wserverid = jsonRes.optString("USERINFO_HOSTID");
                        String whostname = jsonRes.optString("USERINFO_HOSTNAME");
                        String wbalance = jsonRes.optString("USERINFO_BALANCE");
                        String worg = jsonRes.optString("USERINFO_ORG");
                        String wid = jsonRes.optString("USERINFO_UID");
                        String wrolename = jsonRes.optString("USERINFO_NAME");
                        String wvip = jsonRes.optString("USERINFO_VIP");
                        String wgrade = jsonRes.optString("USERINFO_GRADE");
                        String wgameid = jsonRes.optString("GAME_UID");
                        SdkMgr.getInst().setPropStr("USERINFO_HOSTID", wserverid);
                        if(!TextUtils.isEmpty(whostname)){
                            SdkMgr.getInst().setPropStr("USERINFO_HOSTNAME", whostname);
                        } else {
                            SdkMgr.getInst().setPropStr("USERINFO_HOSTNAME", "nil");
                        }
                        SdkMgr.getInst().setPropStr("USERINFO_BALANCE", wbalance);
                        SdkMgr.getInst().setPropStr("USERINFO_ORG", worg);
                        SdkMgr.getInst().setPropStr("USERINFO_UID", wid);
                        SdkMgr.getInst().setPropStr("USERINFO_NAME", wrolename);
                        SdkMgr.getInst().setPropStr("USERINFO_VIP", wvip);
                        SdkMgr.getInst().setPropStr("USERINFO_GRADE", wgrade);
                        SdkMgr.getInst().setPropStr("GAME_UID", wgameid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UniSdkUtils.d("UniSDK Base", "数据qrCodeParams json解析错误");
                    }
                }
                UniSdkUtils.i("UniSDK Base", "try ntCheckOrder, pid=" + order.getProductId() + ", payChannel=" + payChannel + ", orderId=" + order.getOrderId());
                // Records the check start time in checkOrderStartTime before dispatch.
                base.checkOrderStartTime = System.currentTimeMillis();
                // The order goes to base itself when payChannel is the login channel or has no
                // instance in sdkInstMap. Otherwise it goes to the SdkBase registered there.
                if (payChannel.equals(base.getChannel())) {
                    base.checkOrder(order);
                } else {
                    SdkBase sdkBase = base.sdkInstMap.get(payChannel);
                    if (sdkBase == null) {
                        UniSdkUtils.w("UniSDK Base", "orderChannel SdkBase is null, use login channel: " + base.getChannel());
                        base.checkOrder(order);
                    } else {
                        sdkBase.checkOrder(order);
                    }
                }

                // The saved props are written back after checkOrder returns, so the QR overrides
                // last only for that call; anything read later sees the restored values.
                SdkMgr.getInst().setPropStr("USERINFO_HOSTID", mserverid);
                SdkMgr.getInst().setPropStr("USERINFO_HOSTNAME", mhostname);
                SdkMgr.getInst().setPropStr("USERINFO_BALANCE", mleft_money);
                SdkMgr.getInst().setPropStr("USERINFO_ORG", morg_name);
                SdkMgr.getInst().setPropStr("USERINFO_UID", mroleid);
                SdkMgr.getInst().setPropStr("USERINFO_NAME", mrolename);
                SdkMgr.getInst().setPropStr("USERINFO_VIP", mvip_level);
                SdkMgr.getInst().setPropStr("USERINFO_GRADE", mrolelv);
                SdkMgr.getInst().setPropStr("GAME_UID", mgame_uid);
            }
        }

    }
}

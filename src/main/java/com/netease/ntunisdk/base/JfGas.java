/*
 * Builds POST requests to the billing server and adds them to the UniSDK HTTP queue. A product
 * lookup fills the OrderInfo product registry, while order creation and order query both send a
 * body built by orderBody from the hub's properties and the order. Every request URL is the
 * UNISDK_JF_GAS3_URL property plus a path, set up by newItem, which also sets the method and
 * transParam. Results arrive later through the queue, so none of the public methods returns
 * anything.
 */
package com.netease.ntunisdk.base;

import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.HTTPCallback;
import com.netease.ntunisdk.base.utils.HTTPQueue;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the billing server under UNISDK_JF_GAS3_URL. Requests go through the UniSDK queue; a
 * created order is answered by the /createorder handler (CreateOrderCallback) and an order query by the
 * queue's own handler (SdkHttpCallback), as for the UniSDK server.
 */
public class JfGas {
    private static final String TAG = "UniSDK JfGas";

    public interface QueryProductCallback {
        void callbackResult();
    }

    /**
     * The hub that supplies ids, channels and the base URL. Properties are read again on each
     * call, so a change applies to the next request.
     */
    private final SdkBase sdk;

    public JfGas(SdkBase sdk) {
        this.sdk = sdk;
    }

    /**
     * Registers every product the server lists, then calls cb when it is not null.
     */
    public void queryProduct(final QueryProductCallback cb) {
        // A TreeMap keeps the body fields sorted by key, here gameid before paychannel.
        Map<String, String> body = new TreeMap<String, String>();
        body.put("gameid", sdk.getPropStr("JF_GAMEID"));
        body.put("paychannel", sdk.getChannel());
        // The product lookup passes a null transParam, unlike the two order calls.
        HTTPQueue.QueueItem item = newItem("/query_product", body, null);
        item.callback = new HTTPCallback() {
            @Override
            public boolean processResult(String result, String transParam) {
                UniSdkUtils.d(TAG, "/query_product result=" + result);
                try {
                    // Expects an object with a products array. A missing array or a bad entry
                    // throws and is logged, but products registered before the failure stay
                    // registered. For example, if the third entry lacks pid, the first two are
                    // kept.
                    JSONArray products = new JSONObject(result).getJSONArray("products");
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject p = products.getJSONObject(i);
                        // A missing name becomes the empty string and a missing price becomes NaN,
                        // since optDouble defaults to NaN. A missing ratio becomes 1. Each product
                        // gets an empty channel-pid map and replaces any earlier registration of
                        // the same pid.
                        OrderInfo.regProduct(p.getString("pid"), p.optString("name"), (float) p.optDouble("price"),
                                p.optInt("exchange_ratio", 1), new HashMap<String, String>());
                    }
                } catch (Exception e) {
                    UniSdkUtils.e(TAG, "/query_product error:" + e);
                }
                // cb runs whether or not parsing succeeded, so it marks completion, not success.
                if (cb != null) {
                    cb.callbackResult();
                }
                return false;
            }
        };
        HTTPQueue.getInstance(SdkBase.HTTP_QUEUE_UNISDK).addItem(item);
    }

    public void createOrder(OrderInfo order) {
        HTTPQueue.QueueItem item = newItem("/create_order", orderBody(order), "UNISDK_CREATEORDER_URL");
        item.callback = new CreateOrderCallback(sdk, order);
        HTTPQueue.getInstance(SdkBase.HTTP_QUEUE_UNISDK).addItem(item);
    }

    public void queryOrder(OrderInfo order) {
        // An order without an id is skipped: nothing is queued and nothing is reported.
        if (TextUtils.isEmpty(order.getOrderId())) {
            return;
        }
        Map<String, String> body = orderBody(order);
        body.put("sn", order.getOrderId());
        // The status is sent as its decimal string, so status 2 is sent as "2".
        body.put("state", order.getOrderStatus() + "");
        HTTPQueue.QueueItem item = newItem("/query_order", body, "UNISDK_QUERYORDER_URL");
        // Sets the item's remaining retry count to 50. No callback is set here.
        item.leftRetry = 50;
        HTTPQueue.getInstance(SdkBase.HTTP_QUEUE_UNISDK).addItem(item);
    }

    private Map<String, String> orderBody(OrderInfo order) {
        String uid = sdk.getPropStr("UIN");
        // An empty or "0" UIN falls back to the GAS3_UID property, which is sent as it is even
        // when it is empty too.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            uid = sdk.getPropStr("GAS3_UID");
        }
        Map<String, String> body = new TreeMap<String, String>();
        body.put("gameid", sdk.getPropStr("JF_GAMEID"));
        body.put("uid", uid);
        body.put("roleid", sdk.getPropStr("USERINFO_UID"));
        body.put("bid", order.getProductId());
        body.put("count", order.getCount() + "");
        // The pay channel is chosen per product id, whereas queryProduct sends sdk.getChannel().
        body.put("paychannel", sdk.getPayChannelByPid(order.getProductId()));
        body.put("platform", sdk.getPlatform());
        return body;
    }

    private HTTPQueue.QueueItem newItem(String path, Map<String, String> body, String transParam) {
        HTTPQueue.QueueItem item = HTTPQueue.NewQueueItem();
        item.method = "POST";
        // Each path already starts with a slash and is appended as it is, so a base URL ending in
        // a slash gives a double slash.
        item.url = sdk.getPropStr("UNISDK_JF_GAS3_URL") + path;
        item.setBody(body);
        item.transParam = transParam;
        return item;
    }
}

package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;
import com.netease.ntunisdk.base.utils.Crypto;
import com.netease.ntunisdk.base.utils.HTTPQueue;
import com.netease.ntunisdk.base.utils.NetConnectivity;
import com.netease.ntunisdk.base.utils.StrUtil;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for channel SDKs. Child instances in sdkInstMap get exit and resetFields forwarded to them.
 * Callbacks go to the game on the GL thread when the matching "*_CALLER_THREAD" property is 2; any
 * other value, including the default 1, uses another path.
 */
public abstract class SdkBase implements SurfaceHolder.Callback, GamerInterface {

    private static final String TAG = "UniSDK Base";

    protected boolean hasInit = false;
    private boolean initFlag = false;

    public Context myCtx = null;

    private OnStartupListener startupListener = null;
    private OnLoginDoneListener loginDoneListener = null;
    private OnOrderCheckListener orderCheckListener = null;

    private OnOrderCheckListener secondOrderCheckListener = null;
    private OnLogoutDoneListener logoutDoneListener = null;
    private OnLeaveSdkListener leaveSdkListener = null;
    private OnContinueListener continueListener = null;
    private OnReceiveMsgListener receiveMsgListener = null;
    private OnExitListener exitListener = null;
    private QueryFriendListener queryFriendListener = null;
    private QueryRankListener queryRankListener = null;
    private OnControllerListener controllerListener = null;
    private OnShowViewListener showViewListener = null;
    private OnExtendFuncListener extendFuncListener = null;
    private OnQuerySkuDetailsListener querySkuDetailsListener = null;
    private OnPushListener pushListener = null;
    private OnQuestListener questListener = null;
    private OnVerifyListener verifyListener = null;
    private OnShareListener shareListener = null;
    public long uiThreadId = 0;

    private GLSurfaceView glSurfaceView = null;
    private BlockingQueue<Runnable> pendingRunnables = new LinkedBlockingQueue<Runnable>();

    private String cachedChannel;
    private Map<String, String> cachedProps = new HashMap<String, String>();
    public Map<String, SdkBase> sdkInstMap = new HashMap<String, SdkBase>();
    private Hashtable<String, String> featureCache = new Hashtable<String, String>();
    private Hashtable<String, String> propCache = new Hashtable<String, String>();

    @Override
    public String getChannelByImsiEx(){
        String imsi = getCCTypeByImsi();
        if (imsi.equals("CCTYPE_CMCC")) {
            if(!isCmccPayChannel()) {
                if(sdkInstMap.containsKey("mm_10086") || getChannel().equals("mm_10086")){
                    imsi = "mm_10086";
                } else if(sdkInstMap.containsKey("g_10086") || getChannel().equals("g_10086")){
                    imsi = "g_10086";
                } else {
                    imsi = "mm_10086";
                }
            } else {
                imsi = cachedChannel;
            }
        } else if (imsi.equals("CCTYPE_CTCC")) {
                imsi = "play_telecom";
        } else if (imsi.equals("CCTYPE_CUCC")) {
                imsi = "wo_app";
        } else {
            imsi = "CHANNEL_UNKNOW";
        }
        return imsi;
    }

    @Override
    public String getCCTypeByImsi() {
        String type = "CCTYPE_UNKNOW";
        String imsi = UniSdkUtils.getMobileIMSI(myCtx);
        if (imsi==null){
            return type;
        }
        if (imsi.startsWith("46000")||imsi.startsWith("46002")||imsi.startsWith("46007")) {
            //中国移动
            type = "CCTYPE_CMCC";
        } else if (imsi.startsWith("46001")||imsi.startsWith("460006")) {
            //中国联通
            type = "CCTYPE_CUCC";
        } else if (imsi.startsWith("46003")||imsi.startsWith("460005")||imsi.startsWith("460011")) {
            //中国电信
            type = "CCTYPE_CTCC";
        }
        return type;
    }

    public void setFloatBtnVisible(boolean val) {
    }

    @Override
    public void ntSetFloatBtnVisible(final boolean val) {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setFloatBtnVisible(val);
            }
        });
    }

    private static int initCount = 0;

    // Builds a request id of the form "<millis>_<counter>", the counter wrapping at 1000.
    private static String generateRequestId() {
        initCount++;
        if (initCount >= 1000) {
            initCount = 0;
        }

        String result = System.currentTimeMillis() + "_" + String.format("%03d", initCount);
        return result;
    }

    @Override
    public void ntVerifyOrder() {
        UniSdkUtils.i(TAG, "ntVerifyOrder");

        String keyrsa = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
        if (TextUtils.isEmpty(keyrsa)) {
            UniSdkUtils.e(TAG, "ConstProp.UNISDK_SERVER_KEY is empty");
            return;
        }

        String roleid = SdkMgr.getInst().getPropStr("USERINFO_UID");
        if (TextUtils.isEmpty(roleid)) {
            UniSdkUtils.e(TAG, "ConstProp.USERINFO_UID is empty");
            return;
        }

        // The value is Base64 of a JSON object. Its keys are order keys of the form
        // "<roleid>,<sn>", written by queryMpayResult.
        String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_" + roleid, "");
        if (TextUtils.isEmpty(orders_created)) {
            UniSdkUtils.w(TAG, "ntVerifyOrder, ORDERS_CREATED is empty for roleid:" + roleid);
            return;
        }

        Map<String, Object> orders_created_map = new TreeMap<String, Object>();
        String strJson = orders_created;
        try {
            strJson = new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8");
            orders_created_map = StrUtil.jsonToMapSet(strJson);
        } catch (Exception e) {
            UniSdkUtils.e(TAG, "ntVerifyOrder, jsonToMapSet error:" + e + ", strJson=" + strJson);
            e.printStackTrace();
            return;
        }
        UniSdkUtils.d(TAG, "ntVerifyOrder, orders_created=" + orders_created_map);

        Map<String, Object> orderinfo_map = new TreeMap<String, Object>();
        for (Map.Entry entry : orders_created_map.entrySet()) {
            String key = (String) entry.getKey();
            // Each order key is also a preference key holding that order's AES blob. Keys whose
            // blob is empty are dropped.
            String value = getSharedPrefUniSDKServer().getString(key,  "");
            if (!TextUtils.isEmpty(value)) {
                orderinfo_map.put(key, value);
            }
        }

        if (orderinfo_map.size() == 0) {
            UniSdkUtils.w(TAG, "ntVerifyOrder, no order to consume for roleid:" + roleid);
            return;
        }

        final String orderinfo = StrUtil.mapToJson(orderinfo_map).toString();
        final String encrypted = getSharedPrefUniSDKServer().getString("OrdersEncrypted_" + roleid, "");
        if (TextUtils.isEmpty(encrypted)) {
            UniSdkUtils.e(TAG, "ntVerifyOrder, ORDERS_ENCRYPTED is empty for roleid:" + roleid);
            return;
        }

        String url = SdkMgr.getInst().getPropStr("UNISDK_CONSUMEORDER_URL");
        if (TextUtils.isEmpty(url)) {
            UniSdkUtils.e(TAG, "ConstProp.UNISDK_CONSUMEORDER_URL is empty");
            return;
        }

        Map<String, String> httpPairs = new TreeMap<String, String>();
        // The same id goes in the body as privateparam and on the queue item as transParam.
        final String reqId = generateRequestId();
        httpPairs.put("roleid", roleid);
        httpPairs.put("orderinfo", orderinfo);
        httpPairs.put("encrypted", encrypted);
        httpPairs.put("privateparam", reqId);

        HTTPQueue.QueueItem qi = HTTPQueue.NewQueueItem();
        qi.method = "POST";
        qi.url = url;
        qi.bSync = true;
        // One attempt only, with empty callbacks. The stored order entries are left in preferences
        // whatever the outcome.
        qi.leftRetry = 0;
        qi.setBody(httpPairs);
        qi.keyRSA = keyrsa;
        qi.transParam = reqId;
        qi.callback = new HTTPQueue.HTTPCallback() {
            @Override
            public void onHTTPFailed(final HTTPQueue.QueueItem qi) {
            }

            @Override
            public void onHTTPSuccess(final HTTPQueue.QueueItem qi) {
            }
        };

        HTTPQueue.getInstance("UniSDK").addItem(qi);
    }

    /**
     * Everything is skipped, including the pay log and the server query, when no primary listener
     * is set. The JfGas query takes precedence over queryMpayResult. The secondary listener is
     * notified before the primary one.
     */
    public void checkOrderDone(final OrderInfo od) {
        if (orderCheckListener == null) {
            UniSdkUtils.e(TAG, "OnOrderCheckListener not set");
            return;
        }

        int orderState = od.getOrderStatus();
        // The pay log is written only for order states 1, 2 and 10.
        if (2 == orderState || 1 == orderState || 10 == orderState) {
            saveLogToJFOnPay(od);
        }
        if (SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3") || (od.isWebPayment() && SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3_WEB"))) {
            JfGas jfGas = new JfGas((SdkBase)SdkMgr.getInst());
            jfGas.queryOrder(od);
        } else if (od.isWebPayment() || SdkMgr.getInst().hasFeature("REQUEST_UNISDK_SERVER")) {
            queryMpayResult(od);
        }

        if (secondOrderCheckListener != null) {
            if (2 == getPropInt("ORDER_CALLER_THREAD", 1)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        secondOrderCheckListener.orderCheckDone(od);
                    }
                });
            } else {
                secondOrderCheckListener.orderCheckDone(od);
            }
        }
        if (2 == getPropInt("ORDER_CALLER_THREAD", 1)) {
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    orderCheckListener.orderCheckDone(od);
                }
            });
        } else {
            orderCheckListener.orderCheckDone(od);
        }
    }

    /**
     * Posts an order query for od. A null order, an empty order id or an empty query URL returns
     * without sending.
     */
    private void queryMpayResult(final OrderInfo od) {
        if (od == null) {
            return;
        }

        String sn = od.getOrderId();
        UniSdkUtils.i(TAG, "queryMpayResult, sn=" + sn);

        if (TextUtils.isEmpty(sn)) {
            return;
        }

        String url = SdkMgr.getInst().getPropStr("UNISDK_QUERYORDER_URL");
        if (TextUtils.isEmpty(url)) {
            UniSdkUtils.e(TAG, "ConstProp.UNISDK_QUERYORDER_URL is empty");
            return;
        }

        String keyrsa = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
        String pid = od.getProductId();
		String channel = SdkMgr.getInst().getPayChannelByPid(pid);
        Map<String, String> httpParams = new TreeMap<String, String>();
        String gas3Uid = SdkMgr.getInst().getPropStr("UIN");
        
        // A UIN of "0" counts as absent, as does an empty one.
        if (TextUtils.isEmpty(gas3Uid) || "0".equals(gas3Uid)) {
            gas3Uid = getPropStr("GAS3_UID");
        }
        
        String roleId = SdkMgr.getInst().getPropStr("USERINFO_UID");

        String qrCodeParams = od.getQrCodeParams();
        // QR-code params override uid and role id. optString yields "" for a missing key. On a
        // parse error the earlier values are kept.
        if(!TextUtils.isEmpty(qrCodeParams)){
            UniSdkUtils.d(TAG, "qrCodeParams=" + qrCodeParams);
            try {
                JSONObject obj = new JSONObject(qrCodeParams);
                gas3Uid = obj.optString("UIN");
                roleId = obj.optString("USERINFO_UID");
            } catch (JSONException e) {
                e.printStackTrace();
                UniSdkUtils.d(TAG, "数据qrCodeParams json解析错误");
            }
        }

        httpParams.put("uid", gas3Uid);
        String loginChannel = getDefaultChannel(channel);
        httpParams.put("loginchannel", loginChannel);
        httpParams.put("paychannel", channel);
        httpParams.put("platform", SdkMgr.getInst().getPlatform());
        httpParams.put("sn", sn);
        httpParams.put("state", od.getOrderStatus()+"");
        httpParams.put("roleid", roleId);
        // Seconds, not milliseconds. For example, 1234567890123 ms becomes "1234567890".
        long ts = System.currentTimeMillis() / 1000;
        httpParams.put("timestamp", ts + "");
        if(channel.contains("google_play")){
            String googlePlayReceipt = od.getOrderEtc();
            String googlePlaySign = od.getSignature();
            httpParams.put("receipt", Base64.encodeToString(googlePlayReceipt.getBytes(), Base64.DEFAULT));
            httpParams.put("sign", googlePlaySign);
        }
        // Extra fields from this instance and its children. A child's keys overwrite earlier ones.
        // If this instance returns null, the first non-null child map is used and then extended.
        // These fields are put last, so they replace any same-named field set above.
        Map<String, String> ret = getJfQueryOrderlMap(od);
        for (String channelName : sdkInstMap.keySet()) {
            SdkBase sdk = sdkInstMap.get(channelName);
            Map<String, String> tmpRet = sdk.getJfQueryOrderlMap(od);
            if (ret != null) {
                if (tmpRet != null) {
                    ret.putAll(tmpRet);
                }
            } else {
                ret = tmpRet;
            }
        }

        if (ret != null && !ret.isEmpty()) {
            for (String key : ret.keySet()) {
                httpParams.put(key, ret.get(key));
            }
        }

        // Mode 1 also records the order for later ntVerifyOrder, and it needs the server key for
        // that.
        int serverMode = SdkMgr.getInst().getPropInt("UNISDK_SERVER_MODE", 0);
        if(1 == serverMode){
            if (TextUtils.isEmpty(keyrsa)) {
                UniSdkUtils.e(TAG, "ConstProp.UNISDK_SERVER_KEY is empty");
                return;
            }
            httpParams.put("sdkmode", serverMode+"");
            // A fresh AES key for every query. It is sent in the body and never logged.
            String sdkkey = Crypto.genAESKey();
            httpParams.put("sdkkey", sdkkey);
            // Order key for this sn, e.g. role "1001" and sn "A7" give "1001,A7".
            String newOrderInfoKey = roleId + "," + sn;
            Map<String, Object> orders_created_map = new TreeMap<String, Object>();
            String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_" + roleId, "");
            // If decoding or parsing throws, for example when nothing is stored yet, the new key
            // starts a fresh set.
            try {
                String strJson = new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8");
                orders_created_map = StrUtil.jsonToMapSet(strJson);
            } catch (Exception e) {
                e.printStackTrace();
            }

            orders_created_map.put(newOrderInfoKey, "");
            orders_created = StrUtil.mapToJson(orders_created_map).toString();
            UniSdkUtils.d(TAG,"orders_created="+orders_created);
            String orders_created_base64 = Base64.encodeToString(orders_created.getBytes(), Base64.DEFAULT);

            String encryptString = getSharedPrefUniSDKServer().getString("OrdersEncrypted_" + roleId, "");
            Map<String, Object> encrypted_map = new TreeMap<String, Object>();
            // Any earlier RSA blob is nested under "encrypted" beside the new key-to-AES-key pair.
            // Each order therefore wraps all previous ones before RSA encryption.
            if (encryptString != null && !TextUtils.isEmpty(encryptString)) {
                encrypted_map.put("encrypted", encryptString);
            }
            encrypted_map.put(newOrderInfoKey, sdkkey);
            String newEncrypt = StrUtil.mapToJson(encrypted_map).toString();

            String resultEncrypt = "";
            try {
                resultEncrypt = Crypto.rsaEncrypt(newEncrypt, keyrsa);
            } catch (Exception e) {
                UniSdkUtils.e(TAG, "queryMpayResult rsaEncrypt error:" + e);
                e.printStackTrace();
                return;
            }
            Map<String, Object> needEncrypt = new TreeMap<String, Object>();
            needEncrypt.put("roleid", roleId);
            needEncrypt.put("sn", sn);
            needEncrypt.put("timestamp", ts);
            String needEncryptjson = StrUtil.mapToJson(needEncrypt).toString();
            String aes_encrypt_str;
            try {
                aes_encrypt_str = Base64.encodeToString(Crypto.aesEncrypt(needEncryptjson.getBytes("UTF-8"), sdkkey), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                UniSdkUtils.e(TAG, "queryMpayResult, aesEncrypt error:" + e);
                return;
            }

            // All three entries are committed together, only after both encryptions succeeded. A
            // failure above leaves the stored state unchanged.
            SharedPreferences.Editor prefEdit = getSharedPrefUniSDKServer().edit();
            prefEdit.putString("OrdersCreated_" + roleId, orders_created_base64);
            prefEdit.putString("OrdersEncrypted_" + roleId, resultEncrypt);
            prefEdit.putString(newOrderInfoKey, aes_encrypt_str);
            prefEdit.commit();
        }

        // The generated AES key is kept out of the log.
        Map<String, String> logParams = new TreeMap<String, String>(httpParams);
        logParams.remove("sdkkey");
        UniSdkUtils.d(TAG, String.format("/queryorder url=%s, bodyPairs=%s", url, logParams));

        HTTPQueue.QueueItem itemQueryOrder = HTTPQueue.NewQueueItem();
        itemQueryOrder.method = "POST";
        itemQueryOrder.url = url;
        itemQueryOrder.bSync = true;
        // The query is retried up to 50 times, unlike the single attempt in ntVerifyOrder.
        itemQueryOrder.leftRetry = 50;
        itemQueryOrder.setBody(httpParams);
        itemQueryOrder.keyRSA = keyrsa;
        itemQueryOrder.transParam = "UNISDK_QUERYORDER_URL";
        // Resend is triggered before the new item is queued.
        HTTPQueue.getInstance("UniSDK").checkResend();
        HTTPQueue.getInstance("UniSDK").addItem(itemQueryOrder);

    }

    @Override
    public void setDebugMode(boolean v) {
    }

    @Override
    public void ntLogout() {
        ((Activity) myCtx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        });
    }

    /**
     * Logs an error and drops the status when no listener is set.
     */
    public void logoutDone(final int status) {
        if (logoutDoneListener != null) {
            if (2 == getPropInt("LOGOUT_CALLER_THREAD", 1)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        logoutDoneListener.logoutDone(status);
                    }
                });
            } else {
                logoutDoneListener.logoutDone(status);
            }
        } else {
            UniSdkUtils.e(TAG, "OnLogoutDoneListener not set");
        }
    }

    /**
     * Shares CONTINUE_CALLER_THREAD with continueDone. When that property is not 2, the handler is
     * posted to the UI thread instead of being called directly.
     */
    public void onReceivedNotificationDone() {
        UniSdkUtils.d(TAG, "onReceivedNotificationDone");
        if (receiveMsgListener == null) {
            UniSdkUtils.d(TAG, "receiveMsgListener null");
        } else {
            if (2 == getPropInt("CONTINUE_CALLER_THREAD", 1)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveMsgListener.onReceivedNotificationHandler();
                    }
                });
            } else {
                ((Activity) myCtx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveMsgListener.onReceivedNotificationHandler();
                    }
                });
            }
        }
    }

    /**
     * Same threading rule as onReceivedNotificationDone: GL thread when the property is 2, UI
     * thread otherwise.
     */
    public void onEnterGameDone(final String strCpMsg,final String strUniMsg) {
        UniSdkUtils.d(TAG, "onEnterGameDone");
        if (receiveMsgListener == null) {
            UniSdkUtils.e(TAG, "receiveMsgListener null");
        } else {
            if (2 == getPropInt("CONTINUE_CALLER_THREAD", 1)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveMsgListener.onEnterGameHandler(strCpMsg,strUniMsg);
                    }
                });
            } else {
                ((Activity) myCtx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveMsgListener.onEnterGameHandler(strCpMsg,strUniMsg);
                    }
                });
            }
        }
    }

    /**
     * When the property is not 2, the listener runs on the caller's thread.
     */
    public void continueDone() {
        if (continueListener == null) {
            UniSdkUtils.e(TAG, "continueListener not set");
        } else {
            if (2 == getPropInt("CONTINUE_CALLER_THREAD", 1)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        continueListener.continueGame();
                    }
                });
            } else {
                continueListener.continueGame();
            }
        }
    }

    public void exitDone() {
        if (exitListener == null) {
            UniSdkUtils.e(TAG, "exitViewListener not set");
        } else {
            if (2 == getPropInt("EXIT_CALLER_THREAD", 1)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        exitListener.exitApp();
                    }
                });
            } else {
                exitListener.exitApp();
            }
        }
    }

    public void openExitViewFailed() {
        if (exitListener == null) {
            UniSdkUtils.e(TAG, "exitViewListener not set");
        } else {
            if (2 == getPropInt("EXIT_CALLER_THREAD", 1)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        exitListener.onOpenExitViewFailed();
                    }
                });
            } else {
                exitListener.onOpenExitViewFailed();
            }
        }
    }

    public void leaveSdk(final int leaveType) {
        if (leaveSdkListener == null) {
            UniSdkUtils.e(TAG, "OnLeaveSdkListener not set");
        } else {
            if (2 == getPropInt("LEAVE_SDK_CALLER_THREAD", 1)) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        UniSdkUtils.i(TAG, "leave sdk : current thread:" + Thread.currentThread().getId());
                        leaveSdkListener.leaveSdk(leaveType);
                    }
                });
            } else {
                UniSdkUtils.i(TAG, "leave sdk : current thread:" + Thread.currentThread().getId());
                leaveSdkListener.leaveSdk(leaveType);
            }
        }
    }

    @Override
    public void exit() {
        HTTPQueue.getInstance("UniSDK").close();

        for (String ch : sdkInstMap.keySet()) {
            SdkBase sdk = sdkInstMap.get(ch);
            sdk.exit();
        }

        resetFields();
    }

    /**
     * Children are reset before sdkInstMap is cleared. Otherwise they would no longer be reachable
     * from here.
     */
    protected void resetFields() {
        hasInit = false;
        initFlag = false;
        uiThreadId = 0;
        myCtx = null;
        loginDoneListener = null;
        orderCheckListener = null;
        logoutDoneListener = null;
        leaveSdkListener = null;
        continueListener = null;
        exitListener = null;
        controllerListener = null;
        queryFriendListener = null;
        querySkuDetailsListener = null;
        shareListener = null;
        pushListener = null;
        queryRankListener = null;
        questListener = null;
        verifyListener = null;
        extendFuncListener = null;
        glSurfaceView = null;
        if (pendingRunnables != null) {
            pendingRunnables.clear();
        }
        if (featureCache != null) {
            featureCache.clear();
        }
        if (propCache != null) {
            propCache.clear();
        }
        if (cachedProps != null) {
            cachedProps.clear();
        }
        if (sdkInstMap != null) {
            for (String ch : sdkInstMap.keySet()) {
                SdkBase sdk = sdkInstMap.get(ch);
                sdk.resetFields();
            }
            sdkInstMap.clear();
        }
    }

    @Override
    public void ntOpenManager() {
        if (hasFeature("FEATURE_HAS_MANAGER")) {
            ((Activity) myCtx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    openManager();
                }
            });
        }
    }

    public void switchAccount() {
    }

    @Override
    public void ntSwitchAccount() {
        if (hasFeature("FEATURE_HAS_SWITCH_ACCOUNT")) {
            ((Activity) myCtx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) myCtx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switchAccount();
                        }
                    });
                }
            });
        }
    }

    public void openNearby() {
    }

    @Override
    public void ntOpenNearby() {
        if (hasFeature("FEATURE_HAS_NEARBY")) {
            ((Activity) myCtx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    openNearby();
                }
            });
        }
    }


    public void openPauseView() {
    }

    @Override
    public void ntOpenPauseView() {
        if (hasFeature("FEATURE_HAS_PAUSE_VIEW")) {
            ((Activity) myCtx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    openPauseView();
                }
            });
        }
    }

    /**
     * Only null maps to "unknown_device". An empty string is returned unchanged.
     */
    public String getDeviceId() {
        String deviceId = getPropStr("DEVICE_ID");
        if (deviceId == null) {
            return "unknown_device";
        }
        return deviceId;
    }

    /**
     * Translates old property names to current ones, e.g. "MODE_X" becomes "FEATURE_X". replace
     * swaps every "MODE_" in the key. Null and unlisted keys come back unchanged.
     */
    private String mapLegacyPropKey(String key) {
        if ("UID".equals(key)) {
            key = "UIN";
        } else if ("FULL_UID".equals(key)) {
            key = "FULL_UIN";
        } else if ("USERINFO_REGION_ID".equals(key)) {
            key = "region_id";
        } else if ("USERINFO_REGION_NAME".equals(key)) {
            key = "region_name";
        }  else if ("CURRENCY".equals(key)) {
            key = "currency";
        }  else if ("RATE".equals(key)) {
            key = "rate";
        } else if ("APP_DATA".equals(key)) {
            key = "app_data";
        } else if (key!=null && key.startsWith("MODE_")) {
            key = key.replace("MODE_", "FEATURE_");
        }

        return key;
    }

    /**
     * Unknown keys yield "". Index 0 of the display pixels is the width and index 1 is the height.
     */
    private String getDeviceLogValue(String key) {
        String val = "";

        if ("SDC_LOG_DEVICE_WIDTH".equals(key)) {
            val = Integer.toString(UniSdkUtils.getDisplayPixels(myCtx)[0]);
        } else if ("SDC_LOG_DEVICE_HEIGHT".equals(key)) {
            val = Integer.toString(UniSdkUtils.getDisplayPixels(myCtx)[1]);
        } else if ("SDC_LOG_OS_NAME".equals(key)) {
            val = "android";
        } else if ("SDC_LOG_OS_VER".equals(key)) {
            val = UniSdkUtils.getMobileVersion();
        } else if ("SDC_LOG_MAC_ADDR".equals(key)) {
            val = UniSdkUtils.getMacAddress(myCtx);
        } else if ("SDC_LOG_DEVICE_MODEL".equals(key)) {
            val = UniSdkUtils.getMobileModel2();
        } else if ("SDC_LOG_UDID".equals(key)) {
            val = getUdid();
        } else if ("SDC_LOG_APP_CHANNEL".equals(key)) {
            val = getAppChannel();
        } else if ("SDC_LOG_APP_NETWORK".equals(key)) {
            val = NetConnectivity.getNetworkType(myCtx);
        } else if ("SDC_LOG_APP_ISP".equals(key)) {
            val = UniSdkUtils.getMobileIMSI(myCtx);
        } else if ("SDC_LOG_APP_VER".equals(key)) {
            val = UniSdkUtils.getAppVersionName(myCtx);
        }

        return val;
    }

}

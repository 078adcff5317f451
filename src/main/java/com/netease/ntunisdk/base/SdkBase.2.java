package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import com.netease.ntunisdk.base.utils.HTTPQueue;
import com.netease.ntunisdk.base.utils.StrUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.CheckOrderRunnable;
import unnamed.CreateOrderCallback;
import unnamed.NtLoginRunnable;
import unnamed.QueryInventoryRunnable;
import unnamed.QueryOrderRunnable;

/**
 * Base class for channel SDKs. It holds game callbacks, forwards them to child instances in
 * sdkInstMap and loginSdkInstMap, and builds login and create-order requests.
 */
public abstract class SdkBase implements SurfaceHolder.Callback, GamerInterface {
    private static final String TAG = "UniSDK Base";

    public Context myCtx = null;

    private String readAppChannel() {
        String filePath = myCtx.getApplicationInfo().sourceDir;
        String flag = "META-INF" + File.separator + "appchannel";
        BufferedReader bufferedReader = null;
        ZipFile zipFile = null;

        String appChannel = null;

        Enumeration<?> enumeration;
        try {
            zipFile = new ZipFile(filePath);
            enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                String name = zipEntry.getName();
                // Matching is by prefix, so any entry whose name starts with META-INF/appchannel
                // counts. An entry with size 0 or an unknown size (-1) is skipped, and the first
                // one with a positive size is used.
                if (name.startsWith(flag)) {
                    long size = zipEntry.getSize();
                    UniSdkUtils.d(TAG, name + " size:" + size);
                    if (size > 0) {
                        bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry), "UTF-8"));
                        break;
                    }
                }
            }
            // Only the first line is read, then trimmed. APP_CHANNEL is set only when the result
            // is non-empty, so a missing entry or an IO error leaves any earlier value in place
            // and returns null.
            if (bufferedReader != null)
                appChannel = bufferedReader.readLine().trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (zipFile != null)
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        if (TextUtils.isEmpty(appChannel)) {
            UniSdkUtils.d(TAG, "META-INF appchannel is null");
        } else {
            UniSdkUtils.d(TAG, "META-INF appchannel is " + appChannel);
            setPropStr("APP_CHANNEL", appChannel);
        }
        return appChannel;
    }

    private OnStartupListener startupListener = null;
    private OnLoginDoneListener loginDoneListener = null;
    private OnLoginDoneListener altLoginDoneListener = null;
    private OnOrderCheckListener orderCheckListener = null;
    private OnOrderCheckListener secondOrderCheckListener = null;
    private OnLogoutDoneListener logoutDoneListener = null;
    private OnLeaveSdkListener leaveSdkListener = null;
    private OnContinueListener continueListener = null;
    private OnReceiveMsgListener receiveMsgListener = null;
    private OnExitListener exitListener = null;
    private OnShowViewListener showViewListener = null;

    /**
     * Children keyed by channel name. choosePayChannel looks up pay channels by these keys.
     */
    public Map<String, SdkBase> sdkInstMap = new HashMap<>();
    public Map<String, SdkBase> loginSdkInstMap = new HashMap<>();
    /**
     * Extra key/value pairs appended to both SAUTH_STR and SAUTH_JSON.
     */
    private Map<String, String> extraProps = new HashMap<>();

    /**
     * A callsite of 2 routes the callback through runOnGLThread, and any other value calls it
     * directly.
     */
    @Override
    public void setLoginListener(OnLoginDoneListener l, int callsite) {
        loginDoneListener = l;
        setPropInt("LOGIN_CALLER_THREAD", callsite);
    }
    
    public void setWebLoginByCodeScannerListener(OnLoginDoneListener l, int callsite) {
        // The listener is pushed down to every child instance before this one stores it, so
        // callbacks from children reach the same listener.
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setWebLoginByCodeScannerListener(l, callsite);
        }
        altLoginDoneListener = l;
        setPropInt("WEB_LOGIN_CALLER_THREAD", callsite);
    }
    
    public void setWebOrderByCodeScannerListener(OnOrderCheckListener l, int callsite) {
        for (String ch : sdkInstMap.keySet()) {
            sdkInstMap.get(ch).setWebOrderByCodeScannerListener(l, callsite);
        }
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setWebOrderByCodeScannerListener(l, callsite);
        }
        secondOrderCheckListener = l;
        // This shares ORDER_CALLER_THREAD with setOrderListener, and the later call decides.
        setPropInt("ORDER_CALLER_THREAD", callsite);
    }

    @Override
    public void setStartupListener(OnStartupListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setStartupListener(l, callsite);
        }
        startupListener = l;
        // This shares LOGIN_CALLER_THREAD with setLoginListener, and the later call decides the
        // thread for both.
        setPropInt("LOGIN_CALLER_THREAD", callsite);
    }

    public void startupDone() {
        if (startupListener == null) {
            UniSdkUtils.e(TAG, "startupListener not set");
        } else {
            // Startup callbacks read CONTINUE_CALLER_THREAD, which setContinueListener and
            // setReceiveMsgListener write, so whichever of those ran last decides. A value of 2
            // posts to the GL thread, and anything else calls on the current thread.
            if (getPropInt("CONTINUE_CALLER_THREAD", 1) == 2) {
                runOnGLThread(new Runnable() {
                    public void run() {
                        startupListener.startupDone();
                    }
                });
            } else {
                startupListener.startupDone();
            }
        }
    }

    public void onClickSplashDone() {
        if (startupListener == null) {
            UniSdkUtils.e(TAG, "startupListener not set");
        } else {
            if (getPropInt("CONTINUE_CALLER_THREAD", 1) == 2) {
                runOnGLThread(new Runnable() {
                    public void run() {
                        startupListener.onClickSplash();
                    }
                });
            } else {
                startupListener.onClickSplash();
            }
        }
    }

    @Override
    public void setLogoutListener(OnLogoutDoneListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setLogoutListener(l, callsite);
        }
        logoutDoneListener = l;
        setPropInt("LOGOUT_CALLER_THREAD", callsite);
    }

    public void setLeaveSdkListener(OnLeaveSdkListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setLeaveSdkListener(l, callsite);
        }
        leaveSdkListener = l;
        setPropInt("LEAVE_SDK_CALLER_THREAD", callsite);
    }

    @Override
    public void setOrderListener(OnOrderCheckListener l, int callsite) {
        for (String ch : sdkInstMap.keySet()) {
            sdkInstMap.get(ch).setOrderListener(l, callsite);
        }
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setOrderListener(l, callsite);
        }
        orderCheckListener = l;
        setPropInt("ORDER_CALLER_THREAD", callsite);
    }

    @Override
    public void setContinueListener(OnContinueListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setContinueListener(l, callsite);
        }
        continueListener = l;
        setPropInt("CONTINUE_CALLER_THREAD", callsite);
    }

    @Override
    public void setReceiveMsgListener(OnReceiveMsgListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setReceiveMsgListener(l, callsite);
        }
        receiveMsgListener = l;
        setPropInt("CONTINUE_CALLER_THREAD", callsite);
    }

    @Override
    public void setExitListener(OnExitListener l, int callsite) {
        for (String ch : sdkInstMap.keySet()) {
            sdkInstMap.get(ch).setExitListener(l, callsite);
        }
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setExitListener(l, callsite);
        }
        exitListener = l;
        setPropInt("EXIT_CALLER_THREAD", callsite);
    }

    public void webLoginByCodeScanner() {
        // Default behaviour reports success (0) immediately, without scanning.
        webLoginByCodeScannerDone(0);
    };
    
    @Override
    public void ntLogin() {
        // The caller's thread id is captured before the hop to the UI thread, so the runnable
        // knows where the request came from.
        long curThreadID = Thread.currentThread().getId();
        ((Activity) myCtx).runOnUiThread(new NtLoginRunnable(this, curThreadID));
    }

    private String buildSauthStr() {
        // The game id comes from the SdkMgr instance here, while buildSauthJson reads its own
        // property. A missing id shows an alert, but the string is still built with the empty
        // value.
        String jf_gameid = SdkMgr.getInst().getPropStr("JF_GAMEID");
        if (TextUtils.isEmpty(jf_gameid)) {
            StrUtil.showAlertDialog((Activity) myCtx, "", "请在assets\\xxx_data中配置JF_GAMEID");
        }
        String session = getPropStr("SESSION");
        String sdkVersion = getSDKVersion(getChannel());
        StringBuilder sauthBuff = new StringBuilder();
        try {
            sauthBuff.append(String.format(
                    "gameid=%s&login_channel=%s&app_channel=%s&platform=%s&username=%s&udid=%s&sessionid=%s&sdk_version=%s",
                    jf_gameid,
                    getChannel(),
                    getAppChannel(),
                    getPlatform(),
                    getPropStr("UIN") + "@" + getPlatform() + "." + getChannel() + ".win.vendor.example",
                    getUdid(),
                    session == null ? "null" : URLEncoder.encode(session, "UTF-8"),
                    sdkVersion == null ? "null" : URLEncoder.encode(sdkVersion, "UTF-8")
            ));
            // Keys are appended raw and values URL-encoded, in HashMap order, so the parameter
            // order is not fixed.
            for (String key : extraProps.keySet()) {
                sauthBuff.append("&").append(key).append("=")
                        .append(URLEncoder.encode(extraProps.get(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            UniSdkUtils.d(TAG, "UnsupportedEncodingException" + e.getMessage());
        }
        // 不输出会话信息
        UniSdkUtils.d(TAG, "SAUTH_STR length:" + sauthBuff.length());
        return sauthBuff.toString();
    }

    private String buildSauthJson() {
        String jf_gameid = getPropStr("JF_GAMEID");
        if (TextUtils.isEmpty(jf_gameid)) {
            StrUtil.showAlertDialog((Activity) myCtx, "", "请在assets\\xxx_data中配置JF_GAMEID");
        }
        String session = getPropStr("SESSION");
        String sdkVersion = getSDKVersion(getChannel());

        JSONObject sauthJson = new JSONObject();
        try {
            sauthJson.put("gameid", jf_gameid);
            sauthJson.put("login_channel", getChannel());
            sauthJson.put("app_channel", getAppChannel());
            sauthJson.put("platform", getPlatform());
            sauthJson.put("sdkuid", getPropStr("UIN"));
            sauthJson.put("udid", getUdid());
            // org.json drops a key when its value is null, so a null session leaves out sessionid
            // instead of writing "null" as the string form does.
            sauthJson.put("sessionid", session);
            sauthJson.put("sdk_version", sdkVersion);
            // Extra props are put after the standard fields and can overwrite them, for example a
            // "udid" entry.
            for (String key : extraProps.keySet()) {
                sauthJson.put(key, extraProps.get(key));
            }
        } catch (JSONException e) {
            UniSdkUtils.e(TAG, "sauthJson JSONException:" + e.getMessage());
            e.printStackTrace();
        }

        // 不输出会话信息
        UniSdkUtils.d(TAG, "SAUTH_JSON keys:" + sauthJson.length());
        return sauthJson.toString();
    }

    /**
     * The SAUTH values are rebuilt before the listener fires, so the listener can read SAUTH_STR
     * and SAUTH_JSON. WEB_LOGIN_STATUS is reset to "0" on every normal login, whatever the error
     * code.
     */
    public void loginDone(final int errorCode) {
        setPropStr("WEB_UID", getPropStr("UIN"));
        setPropStr("WEB_SESSION", getPropStr("SESSION"));
        SdkMgr.getInst().setPropStr("WEB_LOGIN_STATUS", "0");
        setPropStr("LOGIN_CHANNEL", this.getChannel());
        setPropStr("SAUTH_STR", buildSauthStr());
        setPropStr("SAUTH_JSON", buildSauthJson());

        if (loginDoneListener == null) {
            UniSdkUtils.e(TAG, "OnLoginDoneListener not set");
        } else {
            if (getPropInt("LOGIN_CALLER_THREAD", 1) == 2) {
                runOnGLThread(new Runnable() {
                    public void run() {
                        loginDoneListener.loginDone(errorCode);
                    }
                });
            } else {
                UniSdkUtils.i(TAG, "runOnUIThread, loginDone: code=" + errorCode + ", current thread=" + Thread.currentThread().getId());
                loginDoneListener.loginDone(errorCode);
            }
        }

    }

    /**
     * App自身扫码登陆完的回调方法，由渠道sdk回调
     * @param errorCode 登录结果状态码 
     */
    protected void webLoginByCodeScannerDone(int errorCode) {
        if (altLoginDoneListener == null) {
            UniSdkUtils.e(TAG, "OnWebLoginDoneListener not set");
        } else {
            // 标记为有过登录
            if (errorCode == 0) {
                SdkMgr.getInst().setPropStr("WEB_LOGIN_STATUS", "1");
            }
            if (getPropInt("WEB_LOGIN_CALLER_THREAD", 1) == 2) {
                final int _errorCode = errorCode;
                runOnGLThread(new Runnable() {
                    public void run() {
                        altLoginDoneListener.loginDone(_errorCode);
                    }
                });
            } else {
                UniSdkUtils.i(TAG, "runOnUIThread, web loginDone: code=" + errorCode + ", current thread=" + Thread.currentThread().getId());
                altLoginDoneListener.loginDone(errorCode);
            }
        }
    }
    
    public void queryInventory() {

    }

    public void queryInventory4PromoCodes() {

    }

    @Override
    public void ntQueryInventory() {
        ((Activity) myCtx).runOnUiThread(new QueryInventoryRunnable(this));
    }

    public void consume(final OrderInfo orderInfo) {

    }

    @Override
    public void ntCheckOrder(final OrderInfo orderInfo) {
        this.checkOrderOnUiThread(orderInfo, true);
    }

    private void checkOrderOnUiThread(final OrderInfo orderInfo, final boolean createOrder) {
        // The calling thread id is captured here for the same reason as in ntLogin.
        long curThreadID = Thread.currentThread().getId();
        ((Activity) myCtx).runOnUiThread(new CheckOrderRunnable(this, curThreadID, orderInfo, createOrder));
    }

    public void queryOrderOnUiThread(final OrderInfo orderInfo) {
        ((Activity) myCtx).runOnUiThread(new QueryOrderRunnable(this, orderInfo));
    }

    private void createOrder(final OrderInfo orderInfo) {
        UniSdkUtils.i(TAG, "createOrder");

        String createOrderURL = getPropStr("UNISDK_CREATEORDER_URL");
        // With no URL the order fails at once with status 3, and checkOrderDone runs synchronously
        // on this thread.
        if (TextUtils.isEmpty(createOrderURL)) {
            UniSdkUtils.e(TAG, "ConstProp.UNISDK_CREATEORDER_URL is empty");
            orderInfo.setOrderStatus(3);
            orderInfo.setOrderErrReason("create order fail");
            checkOrderDone(orderInfo);
        } else {
            String uid = getPropStr("UIN");
            // A uid of "0" is treated like an empty one and replaced by GAS3_UID.
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                uid = getPropStr("GAS3_UID");
            }
            String roleId = getPropStr("USERINFO_UID");
            String serverId = getPropStr("USERINFO_HOSTID");
            String roleName = getPropStr("USERINFO_NAME");
            String roleLevel = getPropStr("USERINFO_GRADE");
            String extinfo = getPropStr("UNISDK_EXT_INFO");
            String qrCodeParamsStr = orderInfo.getQrCodeParams();
            if (!TextUtils.isEmpty(qrCodeParamsStr)) {
                UniSdkUtils.d(TAG, "qrCodeParams=" + qrCodeParamsStr);
                try {
                    // A parse failure throws before any assignment, so all six local values stay.
                    // On success every field is replaced, and optString turns a missing key into
                    // an empty string rather than keeping the local value.
                    JSONObject qrCodeParamsJson = new JSONObject(qrCodeParamsStr);
                    uid = qrCodeParamsJson.optString("UIN");
                    roleId = qrCodeParamsJson.optString("USERINFO_UID");
                    serverId = qrCodeParamsJson.optString("USERINFO_HOSTID");
                    roleName = qrCodeParamsJson.optString("USERINFO_NAME");
                    roleLevel = qrCodeParamsJson.optString("USERINFO_GRADE");
                    extinfo = qrCodeParamsJson.optString("UNISDK_EXT_INFO");
                } catch (JSONException e) {
                    e.printStackTrace();
                    UniSdkUtils.d(TAG, "数据qrCodeParams json解析错误");
                }
            }

            // TreeMap keeps body keys in ascending order, so the same inputs always give the same
            // field order.
            TreeMap<String, String> bodyPairs = new TreeMap<>();
            final String channel = getPayChannelByPid(orderInfo.getProductId());
            UniSdkUtils.d(TAG, "paychannel=" + channel);
            bodyPairs.put("paychannel", channel);
            bodyPairs.put("uid", uid);
            bodyPairs.put("loginchannel", getDefaultChannel(channel));
            bodyPairs.put("platform", getPlatform());
            bodyPairs.put("appchannel", getAppChannel());
            bodyPairs.put("bid", orderInfo.getProductId());
            bodyPairs.put("count", orderInfo.getCount() + "");
            // -1 is sent when USERINFO_AID is unset.
            bodyPairs.put("aid", getPropInt("USERINFO_AID", -1) + "");
            bodyPairs.put("ip", UniSdkUtils.a(myCtx));
            bodyPairs.put("sdkversion", this.getSDKVersion(channel));
            bodyPairs.put("udid", getUdid());
            bodyPairs.put("roleid", roleId);
            bodyPairs.put("deviceid", getPropStr("DEVICE_ID"));
            bodyPairs.put("serverid", serverId);
            bodyPairs.put("rolename", roleName);
            bodyPairs.put("rolelevel", roleLevel);
            bodyPairs.put("macaddr", UniSdkUtils.getMacAddress(myCtx));
            bodyPairs.put("devname", UniSdkUtils.getMobileModel());
            bodyPairs.put("devversion", UniSdkUtils.getMobileVersion());
            bodyPairs.put("rooted", UniSdkUtils.isDeviceRooted() ? "1" : "0");
            // The time is in whole seconds, cast to int.
            bodyPairs.put("timestamp", (int) (System.currentTimeMillis() / 1000) + "");
            bodyPairs.put("privateparam", getPropStr("UNISDK_SERVER_PRIVATEPARAM"));
            bodyPairs.put("extparam", getPropStr("UNISDK_SERVER_EXTPARAM"));
            bodyPairs.put("ext_info", extinfo);

            if ("wo_app".equals(channel)) {
                UniSdkUtils.i(TAG, "extra pair for wo_app");
                bodyPairs.put("feename", orderInfo.getProductName());
                String sdkPid = orderInfo.getSdkPids().get(channel);
                // Only a comma-separated pid yields a serviceid, the first part: "a,b" gives "a".
                if (!TextUtils.isEmpty(sdkPid) && sdkPid.contains(",")) {
                    bodyPairs.put("serviceid", sdkPid.split(",")[0]);
                }
                bodyPairs.put("channelid", channel);
                bodyPairs.put("appversion", UniSdkUtils.getAppVersionName(myCtx));
                bodyPairs.put("imei", UniSdkUtils.getMobileIMEI(myCtx));
            } else if ("youxiqun_sdk".equals(channel)) {
                bodyPairs.put("sessionid", SdkMgr.getInst().getPropStr("SESSION"));
            } else if ("myapp".equals(channel)) {
                bodyPairs.put("sessionid", SdkMgr.getInst().getPropStr("SESSION"));
                bodyPairs.put("logintype", SdkMgr.getInst().getPropStr("LOGIN_TYPE"));
                bodyPairs.put("paytoken", SdkMgr.getInst().getPropStr("PAY_TOKEN"));
                bodyPairs.put("pf", SdkMgr.getInst().getPropStr("PF"));
                bodyPairs.put("pfkey", SdkMgr.getInst().getPropStr("PFKEY"));
            } else if ("yixin".equals(channel)) {
                bodyPairs.put("sessionid", SdkMgr.getInst().getPropStr("SESSION"));
                bodyPairs.put("channelversion", SdkMgr.getInst().getPropStr("APP_VERSION"));
                UniSdkUtils.i(TAG, "yixin channelversion=" + SdkMgr.getInst().getPropStr("APP_VERSION"));
            } else if ("zqgame".equals(channel)) {
                bodyPairs.put("sessionid", SdkMgr.getInst().getPropStr("CPID"));
                bodyPairs.put("rolename", SdkMgr.getInst().getPropStr("USERINFO_NAME"));
            }

            // Maps from child instances are merged in HashMap key order, so when two define the
            // same key, the surviving value is not fixed. The merged pairs are applied last and
            // overwrite any base body field with the same name.
            Map<String, String> tmp = getJfPaylMap(orderInfo);
            for (String ch : sdkInstMap.keySet()) {
                Map<String, String> tmp1 = sdkInstMap.get(ch).getJfPaylMap(orderInfo);
                if (tmp != null) {
                    if (tmp1 != null) {
                        tmp.putAll(tmp1);
                    }
                } else {
                    tmp = tmp1;
                }
            }
            if (tmp != null && !tmp.isEmpty()) {
                for (String key : tmp.keySet()) {
                    bodyPairs.put(key, tmp.get(key));
                }
            }
            // 请求体含会话信息，只输出键名
            UniSdkUtils.d(TAG, String.format("/createorder url=%s, bodyKeys=%s", createOrderURL, bodyPairs.keySet()));

            HTTPQueue.QueueItem item = HTTPQueue.NewQueueItem();
            item.method = "POST";
            item.url = createOrderURL;
            // The request is synchronous and is not retried. The callback gets the outcome
            // together with orderInfo.
            item.bSync = true;
            item.leftRetry = 0;
            item.setBody(bodyPairs);
            item.keyRSA = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
            item.transParam = "UNISDK_CREATEORDER_URL";
            item.callback = new CreateOrderCallback(this, orderInfo);

            HTTPQueue.getInstance("UniSDK").addItem(item);
        }
    }

    /**
     * The argument is ignored, and the SdkMgr instance's channel is always returned.
     */
    String getDefaultChannel(String channel) {
        return SdkMgr.getInst().getChannel();
    }

    public String choosePayChannel(Map<String, String> sdkPids) {
        String defaultPayChannel = this.getChannel();
        String bestPayChannel = defaultPayChannel;

        UniSdkUtils.i(TAG, "defaultChannel: " + defaultPayChannel);

        // A null or empty pid map, or no child instances, falls back to this instance's channel.
        if (sdkPids == null || sdkPids.size() == 0) {
            bestPayChannel = defaultPayChannel;
            UniSdkUtils.i(TAG, "sdkPids is null, use  defaultPayChannel: " + bestPayChannel);
        } else {
            if (!sdkInstMap.isEmpty()) {
                bestPayChannel = null;
                int telecomInstCnt = 0;
                for (String instPayCh : sdkInstMap.keySet()) {
                    if (isTelecomChannel(instPayCh)) {
                        telecomInstCnt++;
                    }
                }
                // This instance counts toward the telecom total as well, so one telecom child plus
                // a telecom base channel makes two, and the single-instance rule no longer
                // applies.
                if (isTelecomChannel(getChannel())) telecomInstCnt++;
                UniSdkUtils.i(TAG, "telecomInstCnt: " + telecomInstCnt);
                for (String sdkPidPayChannel : sdkPids.keySet()) {
                    SdkBase sdkInst = sdkInstMap.get(sdkPidPayChannel);
                    // 运营商渠道仅在唯一运营商实例、有效运营商渠道或 HAS_3N 时可用
                    if (sdkInst != null && (!isTelecomChannel(sdkPidPayChannel) || telecomInstCnt == 1 || isValidTelecomChannel(sdkPidPayChannel) || sdkInst.getPropInt("HAS_3N", 0) == 1)) {
                        bestPayChannel = sdkPidPayChannel;
                        UniSdkUtils.i(TAG, "choose payChannel: " + bestPayChannel);
                        break;
                    }
                }
                if (bestPayChannel == null) {
                    bestPayChannel = defaultPayChannel;
                    UniSdkUtils.i(TAG, "sdkInstMap dont match, use  defaultPayChannel: " + bestPayChannel);
                }
            } else {
                bestPayChannel = defaultPayChannel;
                UniSdkUtils.i(TAG, "sdkInstMap is empty, use  defaultPayChannel: " + bestPayChannel);
            }
        }
        return bestPayChannel;
    }

    @Override
    public String getChannelByImsi() {
        String retval = null;
        String cctype = getCCTypeByImsi();
        if (cctype.equals("CCTYPE_CMCC")) {
            retval = "mm_10086";
        } else if (cctype.equals("CCTYPE_CUCC")) {
            retval = "wo_app";
        } else if (cctype.equals("CCTYPE_CTCC")) {
            retval = "play_telecom";
        } else {
            retval = "CHANNEL_UNKNOW";
        }
        return retval;

    }

}

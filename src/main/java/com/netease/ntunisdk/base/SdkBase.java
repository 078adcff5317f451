package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.SurfaceHolder;

import com.netease.ntunisdk.base.protocol.ProtocolManager;
import com.netease.ntunisdk.base.utils.HTTPCallback;
import com.netease.ntunisdk.base.utils.StrUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.UiThreadTask;
import unnamed.SdkHttpCallback;

public abstract class SdkBase implements SurfaceHolder.Callback, GamerInterface {

    protected boolean hasInit = false;
    // set while the GL surface exists; runnables are queued until then
    private boolean initFlag = false;
    private Hashtable<String, String> propCache = new Hashtable();
    private Hashtable<String, String> featureCache = new Hashtable();

    private static final String TAG = "UniSDK Base";
    private static int initCount = 0;


    protected static final int SDK_MODE_GAMESERVER = 0;
    protected static final int SDK_MODE_NO_GAMESERVER = 1;


    public static final String HTTP_QUEUE_UNISDK = "UniSDK";

    protected static final String UNISDK_FIRST_OPEN = "UniSDK_FirstOpen";
    protected static final String ORDERS_CREATED_PREFIX = "OrdersCreated_";
    protected static final String ORDERS_ENCRYPTED_PREFIX = "OrdersEncrypted_";
    /**
     * Seven days in seconds: 7 * 24 * 3600 = 604800.
     */
    protected static final long ORDER_TTL = 7 * 24 * 3600L;

    protected static String IMEI = null;
    public static final int DRPF_SUCCESS = 0;
    public static final int DRPF_ERR_NO_PROJECT = 1;
    public static final int DRPF_ERR_NO_SOURCE = 2;
    public static final int DRPF_ERR_NO_TYPE = 3;
    public static final int DRPF_ERR_JSON = 4;
    public static final int DRPF_ERR_INVALID_INPUT_JSON = 5;

    /**
     * Shown to games that have no billing integration: JF_GAMEID and JF_LOG_KEY must be set
     * between SdkMgr.init() and ntInit().
     */
    private static String unsupportedPayTip = "为支持未接入计费系统的游戏的支付对账, UniSDK会上传首次打开游戏日志和充值成功日志到计费 \n" +
            "游戏需要在母包里面SdkMgr.init()之后，SdkMgr.getInst().ntInit()之前调用下面的接口： \n" +
            "SdkMgr.getInst().setPropStr(ConstProp.JF_GAMEID, \"从计费Jelly获取的gameid\"); \n" +
            "SdkMgr.getInst().setPropStr(ConstProp.JF_LOG_KEY, \"从计费Jelly获取的log_key\"); \n";
    public Context myCtx = null;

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
    private QueryFriendListener queryFriendListener = null;
    private QueryRankListener queryRankListener = null;
    private OnQuestListener questListener = null;
    private OnShareListener shareListener = null;
    private OnPushListener pushListener = null;
    private OnQuerySkuDetailsListener querySkuDetailsListener = null;
    private OnControllerListener controllerListener = null;
    private OnShowViewListener showViewListener = null;
    private OnConnectListener connectListener = null;
    private OnVerifyListener verifyListener = null;
    private OnCodeScannerListener codeScannerListener = null;
    private OnExtendFuncListener extendFuncListener = null;
    public long uiThreadId = 0;
    private GLSurfaceView glSurfaceView = null;
    private BlockingQueue<Runnable> pendingRunnables = new LinkedBlockingQueue();

    private RetrieveUser retrieveUser;
    private String cachedChannel;
    private Map<String, String> cachedProps = new HashMap();
    public Map<String, SdkBase> sdkInstMap = new HashMap();
    public Map<String, SdkBase> loginSdkInstMap = new HashMap();

    private Map<String, String> configProps = new HashMap();
    private Map<String, String> extraProps = new HashMap();
    private OnProtocolFinishListener protocolFinishListener = null;
    private ProtocolManager protocolManager;

    private HTTPCallback httpCallback = new SdkHttpCallback(this);

    // static accessors used by the helper and callback classes
    public static OnProtocolFinishListener getProtocolFinishListener(SdkBase inst) {
        return inst.protocolFinishListener;
    }

    public static OnStartupListener getStartupListener(SdkBase inst) {
        return inst.startupListener;
    }

    /**
     * Returns the value just assigned, so callers can chain it.
     */
    public static String setUserData(SdkBase inst, String channel) {
        return inst.cachedChannel = channel;
    }

    public static void callFinishInit(SdkBase inst, int mode, OnFinishInitListener finishInitListener) {
        inst.initSdkInstance(mode, finishInitListener);
    }

    public static void dispatchOrder(SdkBase inst, OrderInfo order) {
        inst.createOrder(order);
    }

    public static void dispatchOrderWithFlag(SdkBase inst, OrderInfo order, boolean gameServer) {
        inst.checkOrderOnUiThread(order, gameServer);
    }

    public static OnLoginDoneListener getLoginDoneListener(SdkBase inst) {
        return inst.loginDoneListener;
    }

    public static OnLoginDoneListener getSecondLoginDoneListener(SdkBase inst) {
        return inst.altLoginDoneListener;
    }

    public static Map getStringProps(SdkBase inst) {
        return inst.cachedProps;
    }

    public static boolean checkCmccPayChannel(SdkBase inst) {
        return inst.isCmccPayChannel();
    }

    public static String getUserData(SdkBase inst) {
        return inst.cachedChannel;
    }

    public static OnOrderCheckListener getOrderCheckListener(SdkBase inst) {
        return inst.orderCheckListener;
    }

    public static OnOrderCheckListener getSecondOrderCheckListener(SdkBase inst) {
        return inst.secondOrderCheckListener;
    }

    public static OnLogoutDoneListener getLogoutDoneListener(SdkBase inst) {
        return inst.logoutDoneListener;
    }

    public static OnReceiveMsgListener getReceiveMsgListener(SdkBase inst) {
        return inst.receiveMsgListener;
    }

    public static OnContinueListener getContinueListener(SdkBase inst) {
        return inst.continueListener;
    }

    public static OnExitListener getExitListener(SdkBase inst) {
        return inst.exitListener;
    }

    public static OnLeaveSdkListener getLeaveSdkListener(SdkBase inst) {
        return inst.leaveSdkListener;
    }

    public static QueryFriendListener getFriendQueryListener(SdkBase inst) {
        return inst.queryFriendListener;
    }

    public static QueryRankListener getRankQueryListener(SdkBase inst) {
        return inst.queryRankListener;
    }

    public static OnQuestListener getQuestListener(SdkBase inst) {
        return inst.questListener;
    }

    public static RetrieveUser getRetrieveUser(SdkBase inst) {
        return inst.retrieveUser;
    }

    public static OnShareListener getShareListener(SdkBase inst) {
        return inst.shareListener;
    }

    public static OnPushListener getPushListener(SdkBase inst) {
        return inst.pushListener;
    }

    public static OnConnectListener getConnectListener(SdkBase inst) {
        return inst.connectListener;
    }

    public static OnShowViewListener getShowViewListener(SdkBase inst) {
        return inst.showViewListener;
    }

    public static OnQuerySkuDetailsListener getSkuDetailsListener(SdkBase inst) {
        return inst.querySkuDetailsListener;
    }

    public static OnControllerListener getControllerListener(SdkBase inst) {
        return inst.controllerListener;
    }

    public static OnCodeScannerListener getCodeScannerListener(SdkBase inst) {
        return inst.codeScannerListener;
    }

    public static OnVerifyListener getVerifyListener(SdkBase inst) {
        return inst.verifyListener;
    }

    public static OnExtendFuncListener getExtendFuncListener(SdkBase inst) {
        return inst.extendFuncListener;
    }

    /**
     * Setting the context loads the device ids and both config assets right away, so props are
     * filled before the subclass constructor body runs.
     */
    public SdkBase(Context ctx) {
        this.setCtx(ctx);
    }

    /**
     * && binds tighter than ||, so the "9game" channel is always true. Otherwise the result needs
     * the REQUEST_CMCC_PAYTYPE feature on SdkMgr's instance, a CMCC IMSI type, and both "mm_10086"
     * and "g_10086", each either as a sub-SDK or as this channel.
     */
    private boolean isCmccPayChannel() {
        UniSdkUtils.d("UniSDK Base", "hasFeature(ConstProp.REQUEST_CMCC_PAYTYPE)=" + this.hasFeature("REQUEST_CMCC_PAYTYPE"));
        UniSdkUtils.d("UniSDK Base", "getCCTypeByImsi()=" + this.getCCTypeByImsi());
        UniSdkUtils.d("UniSDK Base", "contain_mm=" + this.sdkInstMap.containsKey("mm_10086"));
        UniSdkUtils.d("UniSDK Base", "contain_g=" + this.sdkInstMap.containsKey("g_10086"));
        Boolean contain_mm = this.sdkInstMap.containsKey("mm_10086") || this.getChannel().equals("mm_10086");
        Boolean contain_g = this.sdkInstMap.containsKey("g_10086") || this.getChannel().equals("g_10086");
        return SdkMgr.getInst().hasFeature("REQUEST_CMCC_PAYTYPE") && this.getCCTypeByImsi().equals("CCTYPE_CMCC") && contain_mm && contain_g || this.getChannel().equals("9game");
    }

    public void setCtx(Context ctx) {
        this.myCtx = ctx;
        // The device id, the UI-thread task and RetrieveUser are set up only for an Activity. With
        // any other Context, retrieveUser stays null.
        if (ctx instanceof Activity) {
            String aid = Settings.Secure.getString(this.myCtx.getContentResolver(), "android_id");
            this.setPropStr("DEVICE_ID", aid);
            this.setPropStr("UDID", aid);
            ((Activity) ctx).runOnUiThread(new UiThreadTask(this));
            this.retrieveUser = new RetrieveUser(this, this.myCtx);
        }

        // Order matters because doConfigVal never overwrites. Common data is read first, so its
        // APP_CHANNEL and JF_GAMEID win over the channel file. The distro id is only a fallback
        // when both left APP_CHANNEL empty.
        this.loadCommonData();
        this.readConfig();
        // After this block APP_CHANNEL holds the distro id or, failing that, an empty string.
        if (this.getAppChannel() == null || "".equals(this.getAppChannel())) {
            String distro_id = this.readDistroId();
            if (distro_id != null && !"".equals(distro_id)) {
                this.setPropStr("APP_CHANNEL", distro_id);
            } else {
                this.setPropStr("APP_CHANNEL", "");
            }
        }

    }

    /**
     * Returns null when the asset is missing, is not JSON or has no "distro_id"; all lines are
     * joined without separators before parsing.
     */
    private String readDistroId() {
        BufferedReader in = null;

        try {
            in = new BufferedReader(new InputStreamReader(this.myCtx.getAssets().open("com.netease.apk_distro/config.json")));
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }

            JSONObject jo = new JSONObject(sb.toString());
            String distro_id = jo.getString("distro_id");
            return distro_id;
        } catch (IOException | JSONException e) {
        }

        return null;
    }

    /**
     * A null map is ignored. Entries with an existing key replace the earlier instance.
     */
    void addSdkInstances(Map<String, SdkBase> sdkInstances) {
        if (sdkInstances != null) {
            this.sdkInstMap.putAll(sdkInstances);
        }

    }


    /**
     * Same rules as addSdkInstances, applied to the login SDK map.
     */
    void addLoginSdkInstances(Map<String, SdkBase> sdkInstances) {
        if (sdkInstances != null) {
            this.loginSdkInstMap.putAll(sdkInstances);
        }

    }



    @Override
    public String getUdid() {
        return this.getPropStr("UDID");
    }

    /**
     * While no GL surface exists, runnables are buffered in arrival order instead of being queued
     * on the GL view.
     */
    protected void runOnGLThread(Runnable runnable) {
        if (this.initFlag) {
            this.glSurfaceView.queueEvent(runnable);
        } else {
            this.pendingRunnables.add(runnable);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Buffered runnables are flushed in insertion order once the surface exists; the buffer is
        // then emptied so nothing runs twice.
        if (this.initFlag) {
            Iterator<Runnable> iterator = this.pendingRunnables.iterator();

            while (iterator.hasNext()) {
                Runnable r = iterator.next();
                this.glSurfaceView.queueEvent(r);
            }

            this.pendingRunnables.clear();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.initFlag = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After the surface is gone, new runnables go back to the buffer until the next
        // surfaceCreated and surfaceChanged.
        this.initFlag = false;
    }

    protected void doConfigVal(JSONObject jo, String key) {
        this.doConfigVal(jo, key, true);
    }

    /**
     * Copies a key from the config JSON into the props only when the key is present, reads as a
     * string and has no value yet, so whichever source sets a key first wins. Values set earlier,
     * by loadCommonData or through setPropStr, are never overwritten here. With ntDecrypt true the
     * stored value goes through StrUtil.validate; with false the raw text is stored.
     */
    protected void doConfigVal(JSONObject jo, String key, boolean ntDecrypt) {
        String tmp = null;
        if (jo.has(key)) {
            try {
                tmp = jo.getString(key);
            } catch (JSONException e) {
                UniSdkUtils.d("UniSDK Base", "no tag:" + key);
            }

            // A missing or non-string entry leaves tmp null, so the existing prop, or its absence,
            // is kept.
            if (tmp != null && this.getPropStr(key) == null) {
                UniSdkUtils.d("UniSDK Base", "doConfigVal: " + key + "--->" + tmp);
                this.setPropStr(key, ntDecrypt ? StrUtil.validate(tmp) : tmp);
            }
        }

    }

    /**
     * Reads the whole asset in one read sized by available(). An empty asset returns without
     * setting any prop. A missing asset is logged and leaves the props untouched.
     */
    private void loadCommonData() {
        String data_node = "ntunisdk_common_data";
        String data_val;
        try {
            InputStream fis = this.myCtx.getAssets().open(data_node, AssetManager.ACCESS_BUFFER);
            if (fis == null) {
                UniSdkUtils.d("UniSDK Base", data_node + " null");
                return;
            }
            int available = fis.available();
            if (available == 0) {
                return;
            }
            byte[] data = new byte[available];
            fis.read(data);
            data_val = new String(data, "UTF-8");
        } catch (IOException e) {
            UniSdkUtils.i("UniSDK Base", data_node + " config not found");
            data_val = null;
        }
        if (data_val == null) {
            UniSdkUtils.d("UniSDK Base", (new StringBuilder()).append(data_node).append(" is null").toString());
        } else {
            UniSdkUtils.d("UniSDK Base", data_val);
            String invalid = "：";
            if (data_val.contains(invalid) || data_val.contains("“") || data_val.contains("”")) {
                invalid = data_node + "包含中文特殊字符";
                UniSdkUtils.e("UniSDK Base", invalid);
            }
            JSONTokener jsonParser = new JSONTokener(data_val);
            try {
                JSONObject jo = (JSONObject) jsonParser.nextValue();
                // Same APP_CHANNEL rule as readConfig: only taken when no channel is known yet.
                if (TextUtils.isEmpty(this.getAppChannel()) && TextUtils.isEmpty(this.readAppChannel())) {
                    this.doConfigVal(jo, "APP_CHANNEL", false);
                }

                this.doConfigVal(jo, "JF_GAMEID");
            } catch (JSONException e) {
                UniSdkUtils.i("UniSDK Base", data_node + " config parse to json error");
            }

        }
    }

    protected void readConfig() {
        // Each channel reads its own asset, for example channel "9game" reads "9game_data".
        String data_node = this.getChannel() + "_data";
        String data_val;
        try {
            InputStream fis = this.myCtx.getAssets().open(data_node, AssetManager.ACCESS_BUFFER);
            int available = fis.available();
            if (available == 0) {
                UniSdkUtils.w("UniSDK Base", data_node + " is empty");
                return;
            }
            byte[] data = new byte[available];
            fis.read(data);
            data_val = new String(data, "UTF-8");
        } catch (IOException e) {
            UniSdkUtils.i("UniSDK Base", data_node + " read exception");
            data_val = null;
        }
        // Covers both the read failure, where data_val is null, and an empty file.
        if (TextUtils.isEmpty(data_val)) {
            UniSdkUtils.d("UniSDK Base", data_node + " is empty");
        } else {
            try {
                // Base64 content is decoded to UTF-8 text first. If decoding throws, the original
                // text is parsed as is.
                if (StrUtil.isBase64(data_val)) {
                    byte[] byteArray = Base64.decode(data_val, 0);
                    String decoded = new String(byteArray, "UTF-8");
                    data_val = decoded;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Full-width colons and curly quotes only produce an error log. Parsing still goes
            // ahead and may then fail.
            String invalid = "：";
            if (data_val.contains(invalid) || data_val.contains("“") || data_val.contains("”")) {
                String data_node2 = data_node + "包含中文特殊字符";
                UniSdkUtils.e("UniSDK Base", data_node2);
            }
            JSONTokener jsonParser = new JSONTokener(data_val);
            JSONObject jo = null;

            try {
                jo = (JSONObject) jsonParser.nextValue();
                // Keep this pair first: the server key is stored raw and handed to StrUtil.setKey
                // before any of the StrUtil.validate calls below run.
                this.doConfigVal(jo, "UNISDK_SERVER_KEY", false);
                StrUtil.setKey(this.getPropStr("UNISDK_SERVER_KEY"));
                this.doConfigVal(jo, "GAMEID", false);
                this.doConfigVal(jo, "APP_KEY");
                this.doConfigVal(jo, "APP_SECRET");
                this.doConfigVal(jo, "APPID");
                this.doConfigVal(jo, "APP_NAME", false);
                this.doConfigVal(jo, "APP_LOCATION");
                this.doConfigVal(jo, "APP_VERSION", false);
                this.doConfigVal(jo, "SCR_ORIENTATION", false);
                this.doConfigVal(jo, "CPID");
                this.doConfigVal(jo, "CP_KEY");
                this.doConfigVal(jo, "SERVER_ID");
                this.doConfigVal(jo, "PAY_CB_URL", false);
                this.doConfigVal(jo, "RSA_PRIVATE");
                this.doConfigVal(jo, "RSA_PUBLIC");
                this.doConfigVal(jo, "SDK_UPDATE_CHECK_STRICT");
                this.doConfigVal(jo, "BUOY_PRIVATEKEY");
                this.doConfigVal(jo, "USER_ID");
                this.doConfigVal(jo, "PACKET_ID");
                this.doConfigVal(jo, "EXCHANGE_RATE");
                this.doConfigVal(jo, "EXCHANGE_UNIT");
                this.doConfigVal(jo, "CHANNEL_ID");
                this.doConfigVal(jo, "SPLASH");
                this.doConfigVal(jo, "SPLASH_TIME");
                this.doConfigVal(jo, "SPLASH_COLOR");
                this.doConfigVal(jo, "SPLASH_SECOND");
                this.doConfigVal(jo, "DEBUG_MODE");
                // APP_CHANNEL comes from this file only when neither the current prop nor
                // readAppChannel() already gives a channel.
                if (TextUtils.isEmpty(this.getAppChannel()) && TextUtils.isEmpty(this.readAppChannel())) {
                    this.doConfigVal(jo, "APP_CHANNEL", false);
                }

                this.doConfigVal(jo, "LAUNCHER_NAME");
                this.doConfigVal(jo, "APPSFLYER_DEV_KEY");
                this.doConfigVal(jo, "ADVERTISER_APPID");
                this.doConfigVal(jo, "TIMELINE_KEY");
                this.doConfigVal(jo, "PLATFORM_KEY");
                this.doConfigVal(jo, "GAME_REGION");
                this.doConfigVal(jo, "CN");
                this.doConfigVal(jo, "AS");
                this.doConfigVal(jo, "US");
                this.doConfigVal(jo, "SA");
                this.doConfigVal(jo, "GAME_ENGINE");
                this.doConfigVal(jo, "CC_SHOW_FPS_SETTING");
                this.doConfigVal(jo, "CC_DEFAULT_FPS");
                this.doConfigVal(jo, "PAYTYPE");
                this.doConfigVal(jo, "PAYCODE");
                this.doConfigVal(jo, "MONTHTYPE");
                this.doConfigVal(jo, "LIANYUN");
                this.doConfigVal(jo, "SINGLE_CB", false);



                this.doConfigVal(jo, "DK_APPID");
                this.doConfigVal(jo, "DK_APP_KEY");
                this.doConfigVal(jo, "SHARE_QQ_API");
                this.doConfigVal(jo, "SHARE_WEIBO_API");
                this.doConfigVal(jo, "SHARE_WEIXIN_API");
                this.doConfigVal(jo, "SHARE_YIXIN_API");
                this.doConfigVal(jo, "ENABLE_EXLOGIN_GUEST");
                this.doConfigVal(jo, "ENABLE_EXLOGIN_WEIBO");
                this.doConfigVal(jo, "ENABLE_EXLOGIN_MOBILE");
                this.doConfigVal(jo, "ENABLE_EXLOGIN_GOOGLEPLUS");
                this.doConfigVal(jo, "DATA_REPORT_MODE");
                this.doConfigVal(jo, "GAME_NAME", false);
                this.doConfigVal(jo, "RETRIEVE_USER");
                this.doConfigVal(jo, "DOMAIN");
                this.doConfigVal(jo, "QQ_APPID");
                this.doConfigVal(jo, "QQ_APP_KEY");
                this.doConfigVal(jo, "WX_APPID");
                this.doConfigVal(jo, "WX_APP_KEY");
                this.doConfigVal(jo, "WEIBO_SSO_APP_KEY");
                this.doConfigVal(jo, "WEIBO_SSO_URL", false);
                this.doConfigVal(jo, "OFFER_ID");
                this.doConfigVal(jo, "VERIFY_MODE");
                this.doConfigVal(jo, "REQUEST_UNISDK_SERVER");
                this.doConfigVal(jo, "UNISDK_CREATEORDER_URL");
                this.doConfigVal(jo, "UNISDK_QUERYORDER_URL");
                this.doConfigVal(jo, "UNISDK_CONSUMEORDER_URL");
                this.doConfigVal(jo, "LANGUAGE_CODE");
                this.doConfigVal(jo, "COUNTRY_CODE");
                this.doConfigVal(jo, "PURCHASE_REG_SERVER");
                this.doConfigVal(jo, "SPLASH_TYPE");
                this.doConfigVal(jo, "REQUEST_CMCC_PAYTYPE");
                this.doConfigVal(jo, "DEFAULT_CMCC_PAYTYPE");
                this.doConfigVal(jo, "GAME_VERSION");
                this.doConfigVal(jo, "DERIVE_CHANNEL");
                this.doConfigVal(jo, "CMCC_PAYTYPE_URL");
                this.doConfigVal(jo, "JF_LOG_KEY");
                this.doConfigVal(jo, "JF_OPEN_LOG_URL");
                this.doConfigVal(jo, "JF_PAY_LOG_URL");
                this.doConfigVal(jo, "JF_GAMEID");
                this.doConfigVal(jo, "HAS_PAY_CB");
                this.doConfigVal(jo, "NEED_PLAY_GAME_SERVICE");

                this.doConfigVal(jo, "UNISDK_SERVER_URL", false);
                this.doConfigVal(jo, "ENABLE_UNISDK_GUEST_DISCONNECT");
                this.doConfigVal(jo, "ENABLE_UNISDK_GUEST_UI");
                this.doConfigVal(jo, "FLOATBTN_CLOSED");
                this.doConfigVal(jo, "FLOAT_BTN_POS");
                this.doConfigVal(jo, "UPDATE_CHECK_URL", false);
                this.doConfigVal(jo, "UPDATE_DOWNLOAD_URL", false);
                this.doConfigVal(jo, "UNISDK_SERVER_MODE");
                this.doConfigVal(jo, "UNISDK_SERVER_EXTPARAM");
                this.doConfigVal(jo, "UNISDK_EXT_INFO");
                this.doConfigVal(jo, "CODE_SCANNER_PAY_URL");
                this.doConfigVal(jo, "ENABLE_TV");
                this.doConfigVal(jo, "EXTERNAL_OP_LIST");

                this.doConfigVal(jo, "UNISDK_JF_GAS3");
                this.doConfigVal(jo, "UNISDK_JF_GAS3_WEB");
                this.doConfigVal(jo, "UNISDK_JF_GAS3_URL");
                this.doConfigVal(jo, "SKIN_TYPE"); // 皮肤
            } catch (JSONException e) {
                // Keys handled before nextValue failed are kept. doConfigVal catches its own
                // errors, so a failure here means the whole text did not parse.
                UniSdkUtils.i("UniSDK Base", this.getChannel() + "_data" + " config parse to json error");
                return;
            }

        }
    }
}

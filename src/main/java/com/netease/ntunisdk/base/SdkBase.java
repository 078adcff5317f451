/*
 * Bridges a game and its channel SDK instances. It keeps a string property store filled from asset
 * config files and setters, and it fans listener registration and Activity lifecycle events out to
 * the pay and login instance maps. Most nt* requests are posted to the UI thread before an
 * overridable hook is called. Results return through *Done and *Finished methods, which call the
 * stored listener on the GL thread when its caller-thread property is 2. createOrder,
 * checkOrderDone, queryMpayResult and ntVerifyOrder share per-role order records kept in
 * SharedPreferences. The constructor loads configuration; ntInit starts the HTTP queue and
 * initializes each instance in turn, this one last.
 */
package com.netease.ntunisdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import com.netease.ntunisdk.base.protocol.ProtocolManager;
import com.netease.ntunisdk.base.utils.Crypto;
import com.netease.ntunisdk.base.utils.HTTPCallback;
import com.netease.ntunisdk.base.utils.HTTPQueue;
import com.netease.ntunisdk.base.utils.NetConnectivity;
import com.netease.ntunisdk.base.utils.StrUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Subclasses supply getChannel and the abstract login, logout, order, init and manager operations.
 * Many other methods are empty hooks that a matching nt* wrapper calls on the UI thread.
 */
public abstract class SdkBase implements SurfaceHolder.Callback, GamerInterface {

    /** 标识渠道初始化状态 */
    protected boolean hasInit = false;
    // set while the GL surface exists; runnables are queued until then
    private boolean initFlag = false;
    private Hashtable<String, String> propCache = new Hashtable();
    /**
     * The property store behind setPropStr and getPropStr, keyed by the name returned from
     * mapLegacyPropKey. Hashtable rejects null values, which is why setPropStr removes the key
     * instead of storing null. All config values and int flags live here as strings.
     */
    private Hashtable<String, String> featureCache = new Hashtable();

    private static final String TAG = "UniSDK Base";
    /**
     * Static, so every instance shares it. generateRequestId advances it and keeps it within 0 to
     * 999.
     */
    private static int requestIdCounter = 0;


    protected static final int SDK_MODE_GAMESERVER = 0;
    protected static final int SDK_MODE_NO_GAMESERVER = 1;


    public static final String HTTP_QUEUE_UNISDK = "UniSDK";

    /**
     * These key texts are also written out as literals where they are used (initSdkInstance,
     * ntVerifyOrder, queryMpayResult and the verify callbacks). Changing a constant here does not
     * move the stored preference.
     */
    protected static final String UNISDK_FIRST_OPEN = "UniSDK_FirstOpen";
    protected static final String ORDERS_CREATED_PREFIX = "OrdersCreated_";
    protected static final String ORDERS_ENCRYPTED_PREFIX = "OrdersEncrypted_";
    /**
     * Seven days in seconds: 7 * 24 * 3600 = 604800. The L on the last factor makes the final
     * multiplication long.
     */
    protected static final long ORDER_TTL = 7 * 24 * 3600L;

    protected static String IMEI = null;
    /**
     * DRPF actually returns DRPF_SUCCESS together with the DRPF_ERR_INVALID_* codes declared
     * further down. Those reuse the values 1 to 5 of this set, but the meanings differ at 4 and 5:
     * DRPF gives 4 when the enriched JSON cannot be serialized and 5 when the input is not a JSON
     * object.
     */
    public static final int DRPF_SUCCESS = 0;
    public static final int DRPF_ERR_NO_PROJECT = 1;
    public static final int DRPF_ERR_NO_SOURCE = 2;
    public static final int DRPF_ERR_NO_TYPE = 3;
    public static final int DRPF_ERR_JSON = 4;
    public static final int DRPF_ERR_INVALID_INPUT_JSON = 5;

    /**
     * Hint text appended to the alert that checkJfLogConfig shows when JF_GAMEID or JF_LOG_KEY is
     * missing after init.
     */
    private static String unsupportedPayTip = "为支持未接入计费系统的游戏的支付对账, UniSDK会上传首次打开游戏日志和充值成功日志到计费 \n" +
            "游戏需要在母包里面SdkMgr.init()之后，SdkMgr.getInst().ntInit()之前调用下面的接口： \n" +
            "SdkMgr.getInst().setPropStr(ConstProp.JF_GAMEID, \"从计费Jelly获取的gameid\"); \n" +
            "SdkMgr.getInst().setPropStr(ConstProp.JF_LOG_KEY, \"从计费Jelly获取的log_key\"); \n";
    /** SDK与Activity相关联的Context */
    public Context myCtx = null;

    /** 启动回调接口对象 */
    private OnStartupListener startupListener = null;
    /** 登录接口回调接口对象 */
    private OnLoginDoneListener loginDoneListener = null;
    /** 另一个登录回调接口对象 */
    private OnLoginDoneListener altLoginDoneListener = null;
    /**
     * Primary order listener. checkOrderDone and consumeOrderDone call it, and so do the verify
     * callbacks, once for each order the server reports as delivered.
     */
    private OnOrderCheckListener orderCheckListener = null;
    /**
     * Set by setWebOrderByCodeScannerListener. When it is non-null, checkOrderDone notifies it
     * before the primary listener.
     */
    private OnOrderCheckListener secondOrderCheckListener = null;
    private OnLogoutDoneListener logoutDoneListener = null;
    /** 退出SDK回调接口对象 */
    private OnLeaveSdkListener leaveSdkListener = null;
    /**
     * Called by continueDone. Its thread choice is CONTINUE_CALLER_THREAD, a property shared with
     * the startup and receive-message callbacks.
     */
    private OnContinueListener continueListener = null;
    private OnReceiveMsgListener receiveMsgListener = null;
    private OnExitListener exitListener = null;
    /** 查询好友接口回调接口对象 */
    private QueryFriendListener queryFriendListener = null;
    /** 查询排行榜接口回调接口对象 */
    private QueryRankListener queryRankListener = null;
    /** 任务回调接口对象*/
    private OnQuestListener questListener = null;
    /** 分享回调接口对象*/
    private OnShareListener shareListener = null;
    /**
     * Push results are delivered according to PUSH_CALLER_THREAD, which setConnectListener also
     * writes. Registering either listener therefore changes the delivery thread for both.
     */
    private OnPushListener pushListener = null;
    private OnQuerySkuDetailsListener querySkuDetailsListener = null;
    private OnControllerListener controllerListener = null;
    /** 界面显示回调对象 */
    private OnShowViewListener showViewListener = null;
    private OnConnectListener connectListener = null;
    private OnVerifyListener verifyListener = null;
    private OnCodeScannerListener codeScannerListener = null;
    private OnExtendFuncListener extendFuncListener = null;
    public long uiThreadId = 0;
    // when the last login and order check started (ms), set by LoginTask and QueryOrderRunnable
    long loginStartTime;
    long checkOrderStartTime;
    /** 游戏的 GL 视图 */
    private GLSurfaceView glSurfaceView = null;
    /**
     * Holds GL-thread work that arrived while no surface existed. surfaceChanged moves it into the
     * GLSurfaceView queue in arrival order, and resetFields discards it.
     */
    private BlockingQueue<Runnable> pendingRunnables = new LinkedBlockingQueue();

    /**
     * Created only when setCtx gets an Activity, which is why ntInit checks it for null before
     * requesting device and config data.
     */
    private RetrieveUser retrieveUser;
    /**
     * getStringProps returns this live map, so helper classes see and change the same entries.
     * resetFields empties it.
     */
    private Map<String, String> cachedProps = new HashMap();
    /** 集合对象，持有所有SDK实例对象 */
    public Map<String, SdkBase> sdkInstMap = new HashMap();
    /** 集合对象，持有"登录"渠道类型的SDK实例对象 */
    public Map<String, SdkBase> loginSdkInstMap = new HashMap<String, SdkBase>(); // 支持多登

    /**
     * Extra pay pairs registered by setJFPayMap. getJfPaylMap returns this map, and createOrder
     * copies its entries into the create-order body, where they replace same-named pairs.
     */
    private Map<String, String> configProps = new HashMap();
    /**
     * Extra SAUTH pairs registered by setJFSauth. loginDone appends each one to SAUTH_STR
     * (URL-encoded) and to SAUTH_JSON.
     */
    private Map<String, String> extraProps = new HashMap();
    /*
     * protocol finish
     */
    private OnProtocolFinishListener protocolFinishListener = null;
    //协议管理器
    private ProtocolManager protocolManager;

    private HTTPCallback httpCallback = new SdkHttpCallback(this);

    // static accessors used by the helper and callback classes
    public static OnProtocolFinishListener getProtocolFinishListener(SdkBase inst) {
        // These static accessors let helper tasks and callbacks outside the class read or drive
        // private state. Each getter returns the field as stored, which is null when nothing was
        // registered.
        return inst.protocolFinishListener;
    }

    public static OnStartupListener getStartupListener(SdkBase inst) {
        return inst.startupListener;
    }

    public static String setUserData(SdkBase inst, String channel) {
        // Stores channel into cachedChannel and returns the stored value. That field is the pay
        // channel that getPayChannelByPid and getChannelByImsiEx substitute for the CMCC-type
        // channels when isCmccPayChannel holds.
        return inst.cachedChannel = channel;
    }

    public static void callFinishInit(SdkBase inst, int index, OnFinishInitListener finishInitListener) {
        // Resumes the sequential init chain of initSdkInstance at the given index.
        inst.initSdkInstance(index, finishInitListener);
    }

    public static void dispatchOrder(SdkBase inst, OrderInfo order) {
        // Lets helpers run the private createOrder, which queues the create-order request.
        inst.createOrder(order);
    }

    public static void dispatchOrderWithFlag(SdkBase inst, OrderInfo order, boolean createOrder) {
        // Lets helpers post an order check to the UI thread with an explicit createOrder flag;
        // ntCheckOrder always passes true.
        inst.checkOrderOnUiThread(order, createOrder);
    }

    public static OnLoginDoneListener getLoginDoneListener(SdkBase inst) {
        return inst.loginDoneListener;
    }

    public static OnLoginDoneListener getSecondLoginDoneListener(SdkBase inst) {
        return inst.altLoginDoneListener;
    }

    public static Map getStringProps(SdkBase inst) {
        // Returns cachedProps itself, not a copy, so writes through the result change this
        // instance.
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
     * All loading runs inside setCtx, which calls getChannel from this constructor. A subclass's
     * getChannel therefore runs before that subclass's own field initializers and must not depend
     * on them.
     */
    public SdkBase(Context ctx) {
        this.setCtx(ctx);
    }

    /**
     * True in two cases. In the first, the manager has REQUEST_CMCC_PAYTYPE, the SIM reports
     * CCTYPE_CMCC, and both mm_10086 and g_10086 are reachable, either as a pay instance or as
     * this instance's own channel. In the second, this instance's own channel equals the single
     * name tested last. Example: with the feature on, a CCTYPE_CMCC SIM and sdkInstMap holding
     * only mm_10086, the result is false because g_10086 is missing.
     */
    private boolean isCmccPayChannel() {
        UniSdkUtils.d("UniSDK Base", "hasFeature(ConstProp.REQUEST_CMCC_PAYTYPE)=" + this.hasFeature("REQUEST_CMCC_PAYTYPE"));
        UniSdkUtils.d("UniSDK Base", "getCCTypeByImsi()=" + this.getCCTypeByImsi());
        UniSdkUtils.d("UniSDK Base", "contain_mm=" + this.sdkInstMap.containsKey("mm_10086"));
        UniSdkUtils.d("UniSDK Base", "contain_g=" + this.sdkInstMap.containsKey("g_10086"));
        Boolean contain_mm = this.sdkInstMap.containsKey("mm_10086") || this.getChannel().equals("mm_10086");
        Boolean contain_g = this.sdkInstMap.containsKey("g_10086") || this.getChannel().equals("g_10086");
        // && binds tighter than ||, so the last channel test stands alone and returns true without
        // any feature or SIM check.
        return SdkMgr.getInst().hasFeature("REQUEST_CMCC_PAYTYPE") && this.getCCTypeByImsi().equals("CCTYPE_CMCC") && contain_mm && contain_g || this.getChannel().equals("9game");
    }

    /**
     * Besides storing the context, this runs the whole configuration load in a fixed order: device
     * ids, common data, channel data, then the APP_CHANNEL fallback. doConfigVal never overwrites
     * a key that is already set, so values loaded earlier win over later files.
     */
    public void setCtx(Context ctx) {
        this.myCtx = ctx;
        // Only an Activity context gets the android_id device ids, the UI-thread task and a
        // RetrieveUser. With any other Context those stay unset and retrieveUser stays null.
        if (ctx instanceof Activity) {
            // DEVICE_ID and UDID get the same android_id value, so getUdid and getDeviceId return
            // it unless either key is later replaced.
            String aid = Settings.Secure.getString(this.myCtx.getContentResolver(), "android_id");
            this.setPropStr("DEVICE_ID", aid);
            this.setPropStr("UDID", aid);
            ((Activity) ctx).runOnUiThread(new UiThreadTask(this));
            this.retrieveUser = new RetrieveUser(this, this.myCtx);
        }

        // Common data must load first. It can set APP_CHANNEL and JF_GAMEID, and readConfig then
        // skips those keys because they are already set.
        this.loadCommonData();
        this.readConfig();
        // Reached when nothing earlier supplied a channel. The empty-string fallback keeps
        // APP_CHANNEL present, so getAppChannel returns "" rather than null afterwards.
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
     * Reads the distro config JSON from the APK assets line by line and returns its distro_id. It
     * returns null when the file is missing or unreadable, is not JSON, or lacks that key.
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
            in.close();

            JSONObject jo = new JSONObject(sb.toString());
            String distro_id = jo.getString("distro_id");
            return distro_id;
        } catch (IOException | JSONException e) {
        }

        return null;
    }

    /**
     * putAll replaces any instance already stored under the same channel key. A null map is
     * ignored.
     */
    void addSdkInstances(Map<String, SdkBase> sdkInstances) {
        if (sdkInstances != null) {
            this.sdkInstMap.putAll(sdkInstances);
        }

    }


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
     * Runs the runnable on the GL thread once a surface exists. Before that, it is buffered in
     * pendingRunnables and reaches the GL thread only after the next surfaceChanged.
     * surfaceCreated is registered only through setGlView, so without a GL view buffered work
     * never runs.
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
        // The flush happens here rather than in surfaceCreated. Android calls surfaceChanged at
        // least once after each surfaceCreated, so buffered work is delivered once the surface has
        // a size.
        if (this.initFlag) {
            Iterator<Runnable> iterator = this.pendingRunnables.iterator();

            while (iterator.hasNext()) {
                Runnable r = iterator.next();
                this.glSurfaceView.queueEvent(r);
            }

            // Cleared after queuing so the same runnables are not queued again on the next size
            // change.
            this.pendingRunnables.clear();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.initFlag = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once the surface is gone, new GL work is buffered again until the next surfaceCreated
        // and surfaceChanged pair.
        this.initFlag = false;
    }

    /**
     * Default form: the value goes through StrUtil.validate before it is stored.
     */
    protected void doConfigVal(JSONObject jo, String key) {
        this.doConfigVal(jo, key, true);
    }

    /**
     * First writer wins. A key is copied only when the JSON has it and no value is stored yet, so
     * a value set by an earlier file, by readAppChannel or by setCtx is never replaced. A read
     * error on the key is logged and the key is skipped. With ntDecrypt false, the text is stored
     * as written.
     */
    protected void doConfigVal(JSONObject jo, String key, boolean ntDecrypt) {
        String tmp = null;
        if (jo.has(key)) {
            try {
                tmp = jo.getString(key);
            } catch (JSONException e) {
                UniSdkUtils.d("UniSDK Base", "no tag:" + key);
            }

            if (tmp != null && this.getPropStr(key) == null) {
                UniSdkUtils.d("UniSDK Base", "doConfigVal: " + key + "--->" + tmp);
                this.setPropStr(key, ntDecrypt ? StrUtil.validate(tmp) : tmp);
            }
        }

    }

    /**
     * Reads the asset ntunisdk_common_data into one buffer and takes only two keys from it.
     * APP_CHANNEL is taken raw, and only when neither a stored value nor the APK META-INF entry
     * provides one; JF_GAMEID goes through StrUtil.validate. A missing or empty asset leaves all
     * properties unchanged.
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
            // available() is taken as the full size of the buffered asset; zero means an empty
            // file and returns early.
            int available = fis.available();
            if (available == 0) {
                fis.close();
                return;
            }
            byte[] data = new byte[available];
            fis.read(data);
            fis.close();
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
            // Full-width colons and curly double quotes are not JSON punctuation, so finding them
            // is logged as an error. Parsing still goes ahead and ends in the catch below if they
            // break the syntax.
            if (data_val.contains(invalid) || data_val.contains("“") || data_val.contains("”")) {
                invalid = data_node + "包含中文特殊字符";
                UniSdkUtils.e("UniSDK Base", invalid);
            }
            JSONTokener jsonParser = new JSONTokener(data_val);
            try {
                JSONObject jo = (JSONObject) jsonParser.nextValue();
                // readAppChannel runs only when no channel is stored yet. It stores the META-INF
                // value itself when it finds one, which gives the APK entry priority over this
                // file.
                if (TextUtils.isEmpty(this.getAppChannel()) && TextUtils.isEmpty(this.readAppChannel())) {
                    this.doConfigVal(jo, "APP_CHANNEL", false);
                }

                this.doConfigVal(jo, "JF_GAMEID");
            } catch (JSONException e) {
                UniSdkUtils.i("UniSDK Base", data_node + " config parse to json error");
            }

        }
    }

    /**
     * Loads the per-channel asset named getChannel plus "_data". The content is JSON, optionally
     * Base64-wrapped, and a fixed list of keys is copied into the property store. Keys flagged
     * false are stored raw; the rest go through StrUtil.validate. A missing, empty or unparsable
     * file leaves properties as they were.
     */
    protected void readConfig() {
        String data_node = this.getChannel() + "_data";
        String data_val;
        try {
            InputStream fis = this.myCtx.getAssets().open(data_node, AssetManager.ACCESS_BUFFER);
            int available = fis.available();
            if (available == 0) {
                UniSdkUtils.w("UniSDK Base", data_node + " is empty");
                fis.close();
                return;
            }
            byte[] data = new byte[available];
            fis.read(data);
            fis.close();
            data_val = new String(data, "UTF-8");
        } catch (IOException e) {
            UniSdkUtils.i("UniSDK Base", data_node + " read exception");
            data_val = null;
        }
        if (TextUtils.isEmpty(data_val)) {
            UniSdkUtils.d("UniSDK Base", data_node + " is empty");
        } else {
            try {
                // Content that StrUtil.isBase64 accepts is decoded first. If decoding throws, the
                // original text is parsed as is.
                if (StrUtil.isBase64(data_val)) {
                    data_val = new String(Base64.decode(data_val, Base64.DEFAULT), "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String invalid = "：";
            if (data_val.contains(invalid) || data_val.contains("“") || data_val.contains("”")) {
                UniSdkUtils.e("UniSDK Base", data_node + "包含中文特殊字符");
            }
            JSONTokener jsonParser = new JSONTokener(data_val);
            JSONObject jo = null;

            try {
                jo = (JSONObject) jsonParser.nextValue();
                // The server key is read raw and handed to StrUtil.setKey before any
                // validate-based read below, so every later validate call happens after setKey.
                // Keep this pair first.
                this.doConfigVal(jo, "UNISDK_SERVER_KEY", false);
                StrUtil.setKey(this.getPropStr("UNISDK_SERVER_KEY"));
                this.doConfigVal(jo, "GAMEID", false);
                this.doConfigVal(jo, "APP_KEY");
                this.doConfigVal(jo, "APP_SECRET");
                this.doConfigVal(jo, "APPID");
                // Names, versions, orientation and URLs in this list pass false and are stored
                // exactly as written in the file.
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
                // Same guard as in loadCommonData. The META-INF check is repeated here because
                // loadCommonData may have returned early without reaching it.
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
                // Normally a no-op when ntunisdk_common_data already supplied JF_GAMEID, since
                // doConfigVal keeps the first value.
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
                UniSdkUtils.i("UniSDK Base", this.getChannel() + "_data" + " config parse to json error");
                return;
            }

        }
    }



    /**
     * Scans the installed APK as a zip for the first entry whose name starts with
     * META-INF/appchannel and whose size is known and positive. It reads that entry's first line,
     * trimmed, and stores it as APP_CHANNEL when non-empty. Returns that line, or null when there
     * is no such entry or reading fails.
     */
    private String readAppChannel() {
        String filePath = myCtx.getApplicationInfo().sourceDir;
        // On Android File.separator is "/", which matches zip entry names. The prefix test also
        // accepts longer names that merely begin with appchannel.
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
                if (name.startsWith(flag)) {
                    long size = zipEntry.getSize();
                    UniSdkUtils.d(TAG, name + " size:" + size);
                    // getSize is -1 when the size is unknown and 0 for an empty entry. Both are
                    // skipped and the scan continues.
                    if (size > 0) {
                        bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry), "UTF-8"));
                        break;
                    }
                }
            }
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
            // Storing here is a side effect the callers rely on: they only test the return value
            // for emptiness and then skip their own APP_CHANNEL copy.
            setPropStr("APP_CHANNEL", appChannel);
        }
        return appChannel;
    }



    /**
     * Gives every login instance the same listener first, then keeps it here. callsite is saved as
     * LOGIN_CALLER_THREAD: loginDone delivers on the GL thread when it is 2 and synchronously on
     * the reporting thread otherwise.
     */
    @Override
    public void setLoginListener(OnLoginDoneListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setLoginListener(l, callsite);
        }
        loginDoneListener = l;
        setPropInt("LOGIN_CALLER_THREAD", callsite);
    }
    
    /**
     * Fans out to login instances only and stores the listener that webLoginByCodeScannerDone
     * notifies. The thread choice is kept in WEB_LOGIN_CALLER_THREAD.
     */
    public void setWebLoginByCodeScannerListener(OnLoginDoneListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setWebLoginByCodeScannerListener(l, callsite);
        }
        altLoginDoneListener = l;
        setPropInt("WEB_LOGIN_CALLER_THREAD", callsite);
    }
    
    /**
     * Reaches both pay and login instances. It writes ORDER_CALLER_THREAD, the same property
     * setOrderListener writes, so whichever of the two is called last decides the thread for both
     * order listeners.
     */
    public void setWebOrderByCodeScannerListener(OnOrderCheckListener l, int callsite) {
        for (String ch : sdkInstMap.keySet()) {
            sdkInstMap.get(ch).setWebOrderByCodeScannerListener(l, callsite);
        }
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setWebOrderByCodeScannerListener(l, callsite);
        }
        secondOrderCheckListener = l;
        setPropInt("ORDER_CALLER_THREAD", callsite);
    }

    /**
     * Writes LOGIN_CALLER_THREAD, as setLoginListener does. startupDone, onClickSplashDone and
     * getNoticeMsgDone instead read CONTINUE_CALLER_THREAD, which only setContinueListener and
     * setReceiveMsgListener set.
     */
    @Override
    public void setStartupListener(OnStartupListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setStartupListener(l, callsite);
        }
        startupListener = l;
        setPropInt("LOGIN_CALLER_THREAD", callsite);
    }

    /**
     * Reports startup to the listener: on the GL thread when CONTINUE_CALLER_THREAD is 2,
     * otherwise synchronously on the caller's thread. With no listener it only logs.
     */
    public void startupDone() {
        if (startupListener == null) {
            UniSdkUtils.e(TAG, "startupListener not set");
        } else {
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

    /**
     * Same delivery rule as startupDone, applied to the splash click.
     */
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

    /**
     * Login instances only; logoutDone reads LOGOUT_CALLER_THREAD.
     */
    @Override
    public void setLogoutListener(OnLogoutDoneListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setLogoutListener(l, callsite);
        }
        logoutDoneListener = l;
        setPropInt("LOGOUT_CALLER_THREAD", callsite);
    }

    /**
     * Login instances only; leaveSdk reads LEAVE_SDK_CALLER_THREAD.
     */
    public void setLeaveSdkListener(OnLeaveSdkListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setLeaveSdkListener(l, callsite);
        }
        leaveSdkListener = l;
        setPropInt("LEAVE_SDK_CALLER_THREAD", callsite);
    }

    /**
     * Reaches both pay and login instances. checkOrderDone, consumeOrderDone and the verify
     * callbacks read ORDER_CALLER_THREAD.
     */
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

    /**
     * Shares CONTINUE_CALLER_THREAD with setContinueListener. The later registration decides the
     * thread for startup, continue and message callbacks alike.
     */
    @Override
    public void setReceiveMsgListener(OnReceiveMsgListener l, int callsite) {
        for (String ch : loginSdkInstMap.keySet()) {
            loginSdkInstMap.get(ch).setReceiveMsgListener(l, callsite);
        }
        receiveMsgListener = l;
        setPropInt("CONTINUE_CALLER_THREAD", callsite);
    }

    /**
     * Reaches both instance maps; exitDone and openExitViewFailed read EXIT_CALLER_THREAD.
     */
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

    /**
     * Default for channels without their own scanner login. It reports code 0 at once, which sets
     * WEB_LOGIN_STATUS to "1" on the manager when a listener is registered.
     */
    public void webLoginByCodeScanner() {
        webLoginByCodeScannerDone(0);
    };
    
    @Override
    public void ntLogin() {
        // The calling thread id is handed to LoginTask, which runs on the UI thread; login itself
        // is not called here.
        long curThreadID = Thread.currentThread().getId();
        ((Activity) myCtx).runOnUiThread(new LoginTask(this, curThreadID));
    }

    private String buildSauthStr() {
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
            // Each extra pair registered through setJFSauth is appended after the fixed fields,
            // with its value encoded as UTF-8.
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

    /**
     * JSON counterpart of buildSauthStr, with two differences. JF_GAMEID is read from this
     * instance rather than the manager, and the raw UIN goes into sdkuid instead of the composed
     * username. Values are not encoded.
     */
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
            // Android's JSONObject.put with a null value removes the key. A missing session
            // therefore leaves sessionid absent here, rather than the text null used in the string
            // form.
            sauthJson.put("sessionid", session);
            sauthJson.put("sdk_version", sdkVersion);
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
     * Records the login before notifying. WEB_UID and WEB_SESSION copy UIN and SESSION, the
     * manager's WEB_LOGIN_STATUS is reset to "0", and LOGIN_CHANNEL, SAUTH_STR and SAUTH_JSON are
     * rebuilt. The listener runs afterwards, so it can read all of them. These steps run even when
     * no listener is set.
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
            // Value 2 posts to the GL thread, buffered if no surface exists yet. Any other value
            // calls the listener synchronously on the thread that reported the login.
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
        // WEB_LOGIN_STATUS only becomes "1" when a listener is registered and the code is 0. With
        // no listener, nothing is recorded.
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
        // Always asks for order creation; dispatchOrderWithFlag is the path that can pass false.
        this.checkOrderOnUiThread(orderInfo, true);
    }

    private void checkOrderOnUiThread(final OrderInfo orderInfo, final boolean createOrder) {
        // The caller's thread id is captured before switching to the UI thread, where
        // Thread.currentThread would no longer be the caller.
        long curThreadID = Thread.currentThread().getId();
        ((Activity) myCtx).runOnUiThread(new CheckOrderRunnable(this, curThreadID, orderInfo, createOrder));
    }

    /**
     * Unlike checkOrderOnUiThread, this passes no thread id and no create flag.
     */
    public void queryOrderOnUiThread(final OrderInfo orderInfo) {
        ((Activity) myCtx).runOnUiThread(new QueryOrderRunnable(this, orderInfo));
    }

    /**
     * Sends the create-order request for orderInfo. Without UNISDK_CREATEORDER_URL, the order is
     * failed at once with status 3 and reported through checkOrderDone on this thread. Otherwise a
     * sorted set of pairs is built and queued once, and CreateOrderCallback handles the reply.
     */
    private void createOrder(final OrderInfo orderInfo) {
        UniSdkUtils.i(TAG, "createOrder");

        String createOrderURL = getPropStr("UNISDK_CREATEORDER_URL");
        if (TextUtils.isEmpty(createOrderURL)) {
            UniSdkUtils.e(TAG, "ConstProp.UNISDK_CREATEORDER_URL is empty");
            orderInfo.setOrderStatus(3);
            orderInfo.setOrderErrReason("create order fail");
            checkOrderDone(orderInfo);
        } else {
            // A UIN of "0" counts as no login, so the GAS3_UID that setPropStr keeps from the last
            // non-empty UIN is used instead.
            String uid = getPropStr("UIN");
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                uid = getPropStr("GAS3_UID");
            }
            String roleId = getPropStr("USERINFO_UID");
            String serverId = getPropStr("USERINFO_HOSTID");
            String roleName = getPropStr("USERINFO_NAME");
            String roleLevel = getPropStr("USERINFO_GRADE");
            String extinfo = getPropStr("UNISDK_EXT_INFO");
            // QR-code params, when present and valid JSON, replace the uid and all role fields at
            // once; optString turns any absent field into "". Invalid JSON keeps the locally
            // stored values.
            String qrCodeParamsStr = orderInfo.getQrCodeParams();
            if (!TextUtils.isEmpty(qrCodeParamsStr)) {
                UniSdkUtils.d(TAG, "qrCodeParams=" + qrCodeParamsStr);
                try {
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

            // TreeMap keeps the body keys sorted by name, which gives the request a stable field
            // order.
            TreeMap<String, String> bodyPairs = new TreeMap<>();
            // The pay channel is derived from the product id, so every later channel-dependent
            // pair follows the product rather than the login channel.
            final String channel = getPayChannelByPid(orderInfo.getProductId());
            UniSdkUtils.d(TAG, "paychannel=" + channel);
            bodyPairs.put("paychannel", channel);
            bodyPairs.put("uid", uid);
            // getDefaultChannel ignores its argument and returns the manager's channel.
            bodyPairs.put("loginchannel", getDefaultChannel(channel));
            bodyPairs.put("platform", getPlatform());
            bodyPairs.put("appchannel", getAppChannel());
            bodyPairs.put("bid", orderInfo.getProductId());
            bodyPairs.put("count", orderInfo.getCount() + "");
            // -1 is sent when USERINFO_AID is unset or not an integer.
            bodyPairs.put("aid", getPropInt("USERINFO_AID", -1) + "");
            bodyPairs.put("ip", UniSdkUtils.getIpAddress(myCtx));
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
            // Seconds since the epoch, cast to int.
            bodyPairs.put("timestamp", (int) (System.currentTimeMillis() / 1000) + "");
            bodyPairs.put("privateparam", getPropStr("UNISDK_SERVER_PRIVATEPARAM"));
            bodyPairs.put("extparam", getPropStr("UNISDK_SERVER_EXTPARAM"));
            bodyPairs.put("ext_info", extinfo);

            // A few pay channels need extra pairs. Their session and similar values are read from
            // the manager instance, not this one.
            if ("wo_app".equals(channel)) {
                UniSdkUtils.i(TAG, "extra pair for wo_app");
                bodyPairs.put("feename", orderInfo.getProductName());
                String sdkPid = orderInfo.getSdkPids().get(channel);
                // Only a comma-separated sdk pid yields a serviceid, taken from its first part; a
                // pid without a comma sends none. Example: "123,abc" gives serviceid 123.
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

            // Extra pay pairs are merged: this instance's map first, then each pay instance's map,
            // with later maps overriding earlier ones on the same key. The result is copied over
            // the body, so an extra pair can replace a computed one such as bid.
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
            item.bSync = true;
            item.leftRetry = 0;
            item.setBody(bodyPairs);
            // keyRSA is read from the manager instance, not from this one.
            item.keyRSA = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
            item.transParam = "UNISDK_CREATEORDER_URL";
            item.callback = new CreateOrderCallback(this, orderInfo);

            HTTPQueue.getInstance("UniSDK").addItem(item);
        }
    }

    String getDefaultChannel(String channel) {
        return SdkMgr.getInst().getChannel();
    }

    /**
     * Picks the first sdkPids entry whose channel has a pay instance in sdkInstMap and passes the
     * telecom rule; otherwise it falls back to this instance's channel. The loop never picks the
     * own channel; only the fallback returns it. The choice depends on the iteration order of
     * sdkPids.
     */
    public String choosePayChannel(Map<String, String> sdkPids) {
        String defaultPayChannel = this.getChannel();
        String bestPayChannel = defaultPayChannel;

        UniSdkUtils.i(TAG, "defaultChannel: " + defaultPayChannel);

        // With no sdkPids there is nothing to choose from, so this instance's channel is returned.
        if (sdkPids == null || sdkPids.size() == 0) {
            bestPayChannel = defaultPayChannel;
            UniSdkUtils.i(TAG, "sdkPids is null, use  defaultPayChannel: " + bestPayChannel);
        } else {
            if (!sdkInstMap.isEmpty()) {
                bestPayChannel = null;
                // Counts telecom channels among the pay instances plus this instance's own
                // channel. A count of exactly 1 lets that single telecom channel through without
                // further checks.
                int telecomInstCnt = 0;
                for (String instPayCh : sdkInstMap.keySet()) {
                    if (isTelecomChannel(instPayCh)) {
                        telecomInstCnt++;
                    }
                }
                if (isTelecomChannel(getChannel())) telecomInstCnt++;
                UniSdkUtils.i(TAG, "telecomInstCnt: " + telecomInstCnt);
                for (String sdkPidPayChannel : sdkPids.keySet()) {
                    // Example: pay instances mm_10086 and g_10086 with a non-telecom own channel
                    // give a count of 2. A pid for g_10086 then passes only if the SIM maps to
                    // mm_10086 or that instance has HAS_3N set to 1; otherwise the loop moves on
                    // to the next pid channel.
                    SdkBase sdkInst = sdkInstMap.get(sdkPidPayChannel);
                    // 运营商渠道仅在唯一运营商实例、有效运营商渠道或 HAS_3N 时可用
                    if (sdkInst != null && (!isTelecomChannel(sdkPidPayChannel) || telecomInstCnt == 1 || isValidTelecomChannel(sdkPidPayChannel) || sdkInst.getPropInt("HAS_3N", 0) == 1)) {
                        bestPayChannel = sdkPidPayChannel;
                        UniSdkUtils.i(TAG, "choose payChannel: " + bestPayChannel);
                        break;
                    }
                }
                // No pid channel matched a usable pay instance.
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

    /**
     * Maps the SIM's carrier type to one default channel key. An unknown or missing SIM gives
     * CHANNEL_UNKNOW.
     */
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










    /**
     * Works like getChannelByImsi, except that for CCTYPE_CMCC it chooses between the two
     * CMCC-type keys. When isCmccPayChannel is false, it prefers mm_10086 if that channel is
     * reachable, then g_10086, and otherwise returns mm_10086 anyway. When it is true, it returns
     * cachedChannel, which ntInit seeds.
     */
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

    /**
     * Classifies the SIM into the three CCTYPE_* values by fixed IMSI prefixes. A null IMSI or any
     * other prefix gives CCTYPE_UNKNOW.
     */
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
        } else if (imsi.startsWith("46001")||imsi.startsWith("46006")) {
            //中国联通
            type = "CCTYPE_CUCC";
        } else if (imsi.startsWith("46003")||imsi.startsWith("46005")||imsi.startsWith("46011")) {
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


    // Builds a request id of the form "<millis>_<counter>", the counter wrapping at 1000.
    private static String generateRequestId() {
        // Trace: a counter of 998 becomes 999 and gives _999. The next call reaches 1000, resets
        // to 0 and gives _000. The first id after startup therefore ends in _001, and _000 appears
        // only after a wrap.
        requestIdCounter++;
        if (requestIdCounter >= 1000) {
            requestIdCounter = 0;
        }

        return System.currentTimeMillis() + "_" + String.format("%03d", requestIdCounter);
    }

    /**
     * Asks the consume-order endpoint to confirm the orders that queryMpayResult recorded for the
     * current role. It stops with only a log when the server key, role id, order list, every
     * stored order detail, the encrypted record or the URL is missing. The reply is handled by
     * VerifyOrderCallback.
     */
    @Override
    public void ntVerifyOrder() {
        UniSdkUtils.i(TAG, "ntVerifyOrder");

        String keyrsa = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
        if (TextUtils.isEmpty(keyrsa)) {
            UniSdkUtils.e(TAG, "ConstProp.UNISDK_SERVER_KEY is empty");
            return;
        }

        // Records are kept per role id, so without USERINFO_UID there is nothing to look up.
        String roleid = SdkMgr.getInst().getPropStr("USERINFO_UID");
        if (TextUtils.isEmpty(roleid)) {
            UniSdkUtils.e(TAG, "ConstProp.USERINFO_UID is empty");
            return;
        }

        // OrdersCreated_<roleid> holds Base64 JSON whose keys are "roleid,sn" strings written by
        // queryMpayResult, each mapped to an empty string.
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
        // Each key is also a preference of its own, holding the encrypted per-order detail. Keys
        // whose detail is gone are left out of the request.
        for (Map.Entry entry : orders_created_map.entrySet()) {
            String key = (String) entry.getKey();
            String value = getSharedPrefUniSDKServer().getString(key,  "");
            if (!TextUtils.isEmpty(value)) {
                orderinfo_map.put(key, value);
            }
        }

        if (orderinfo_map.size() == 0) {
            UniSdkUtils.w(TAG, "ntVerifyOrder, no order to consume for roleid:" + roleid);
            return;
        }

        // orderinfo maps each remaining key to its stored detail, serialized as one JSON string.
        final String orderinfo = StrUtil.mapToJson(orderinfo_map).toString();
        // The RSA blob that queryMpayResult rebuilds for each order. The verify callbacks compare
        // it with the encryptedold field of the reply.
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
        // One id serves as privateparam in the body and as transParam on the queue item.
        // VerifyOrderCallback rejects a reply whose privateparam differs from the transParam it
        // receives.
        final String reqId = generateRequestId();
        httpPairs.put("roleid", roleid);
        httpPairs.put("orderinfo", orderinfo);
        httpPairs.put("encrypted", encrypted);
        httpPairs.put("privateparam", reqId);

        HTTPQueue.QueueItem qi = HTTPQueue.NewQueueItem();
        qi.method = "POST";
        qi.url = url;
        qi.bSync = true;
        // One attempt only; VerifyOrderCallback handles the reply.
        qi.leftRetry = 0;
        qi.setBody(httpPairs);
        qi.keyRSA = keyrsa;
        qi.transParam = reqId;
        qi.callback = new VerifyOrderCallback();

        HTTPQueue.getInstance("UniSDK").addItem(qi);
    }

    /**
     * Central path for order results. Statuses 1, 2 and 10 are logged to JF first. Then a server
     * confirmation is started: JfGas when a GAS3 feature applies, otherwise queryMpayResult for
     * web payments or when REQUEST_UNISDK_SERVER is on. Finally the secondary listener and then
     * the primary one are told. With no primary listener nothing happens at all, not even the
     * logging.
     */
    public void checkOrderDone(final OrderInfo od) {
        if (orderCheckListener == null) {
            UniSdkUtils.e(TAG, "OnOrderCheckListener not set");
            return;
        }

        int orderState = od.getOrderStatus();
        if (2 == orderState || 1 == orderState || 10 == orderState) {
            saveLogToJFOnPay(od);
        }
        // Feature checks go to the manager instance, and JfGas is built on the manager rather than
        // on this instance.
        if (SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3") || (od.isWebPayment() && SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3_WEB"))) {
            JfGas jfGas = new JfGas((SdkBase)SdkMgr.getInst());
            jfGas.queryOrder(od);
        } else if (od.isWebPayment() || SdkMgr.getInst().hasFeature("REQUEST_UNISDK_SERVER")) {
            queryMpayResult(od);
        }

        // Both listeners use ORDER_CALLER_THREAD, and the secondary one is always told first,
        // whether it is queued on the GL thread or called directly.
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
     * Queues a query-order request for an order that has an id. In UNISDK_SERVER_MODE 1 it also
     * adds the order to the role's local records that ntVerifyOrder later sends: a fresh AES key
     * is generated, folded into the RSA blob, and used to encrypt the role id, sn and timestamp.
     * Preferences are written only after both encryptions succeed; a failure leaves the records as
     * they were and sends nothing.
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
        // Same uid rule as in createOrder: an empty or "0" UIN falls back to GAS3_UID, and QR-code
        // params override it below.
        String gas3Uid = SdkMgr.getInst().getPropStr("UIN");
        
        if (TextUtils.isEmpty(gas3Uid) || "0".equals(gas3Uid)) {
            gas3Uid = getPropStr("GAS3_UID");
        }
        
        String roleId = SdkMgr.getInst().getPropStr("USERINFO_UID");

        String qrCodeParams = od.getQrCodeParams();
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
        // Uses getDefaultChannel, so loginchannel is the manager's channel whatever the pay
        // channel is.
        String loginChannel = getDefaultChannel(channel);
        httpParams.put("loginchannel", loginChannel);
        httpParams.put("paychannel", channel);
        httpParams.put("platform", SdkMgr.getInst().getPlatform());
        httpParams.put("sn", sn);
        httpParams.put("state", od.getOrderStatus()+"");
        httpParams.put("roleid", roleId);
        // One timestamp in seconds feeds both the body and the encrypted record, so both carry the
        // same value.
        long ts = System.currentTimeMillis() / 1000;
        httpParams.put("timestamp", ts + "");
        // For channel names containing that marker, the purchase receipt is sent Base64-encoded
        // together with its signature; other channels send neither.
        if(channel.contains("google_play")){
            String googlePlayReceipt = od.getOrderEtc();
            String googlePlaySign = od.getSignature();
            httpParams.put("receipt", Base64.encodeToString(googlePlayReceipt.getBytes(), Base64.DEFAULT));
            httpParams.put("sign", googlePlaySign);
        }
        // The base class contributes null for query-order extras, so the first non-null map from a
        // pay instance starts the result and later maps are merged in with putAll. The merged
        // pairs override body pairs of the same name.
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

        // Any mode other than 1 skips local record keeping and sends neither sdkmode nor sdkkey.
        int serverMode = SdkMgr.getInst().getPropInt("UNISDK_SERVER_MODE", 0);
        if(1 == serverMode){
            // Mode 1 needs the server key for the RSA step, so without it nothing is queued at
            // all.
            if (TextUtils.isEmpty(keyrsa)) {
                UniSdkUtils.e(TAG, "ConstProp.UNISDK_SERVER_KEY is empty");
                return;
            }
            httpParams.put("sdkmode", serverMode+"");
            String sdkkey = Crypto.genAESKey();
            httpParams.put("sdkkey", sdkkey);
            // Example: role r1 and sn s9 give the key "r1,s9". That key is used in the created
            // list, in the encrypted map and as a preference name of its own.
            String newOrderInfoKey = roleId + "," + sn;
            Map<String, Object> orders_created_map = new TreeMap<String, Object>();
            // If decoding or parsing the stored list throws, the exception is printed and the new
            // key goes into an empty map, dropping whatever was unreadable.
            String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_" + roleId, "");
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

            // The previous blob is nested under "encrypted", and the new key maps to its AES key.
            // The whole map is RSA-encrypted again, so each order's blob wraps all earlier ones.
            String encryptString = getSharedPrefUniSDKServer().getString("OrdersEncrypted_" + roleId, "");
            Map<String, Object> encrypted_map = new TreeMap<String, Object>();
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
                // The per-order detail is the JSON of roleid, sn and timestamp, AES-encrypted with
                // sdkkey and then Base64-encoded.
                aes_encrypt_str = Base64.encodeToString(Crypto.aesEncrypt(needEncryptjson.getBytes("UTF-8"), sdkkey), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                UniSdkUtils.e(TAG, "queryMpayResult, aesEncrypt error:" + e);
                return;
            }

            SharedPreferences.Editor prefEdit = getSharedPrefUniSDKServer().edit();
            prefEdit.putString("OrdersCreated_" + roleId, orders_created_base64);
            prefEdit.putString("OrdersEncrypted_" + roleId, resultEncrypt);
            prefEdit.putString(newOrderInfoKey, aes_encrypt_str);
            // All three writes land in one commit, so the list, the blob and the detail change
            // together.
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
        // Uses leftRetry 50, against 0 for order creation and consume verification. No callback is
        // set on this item.
        itemQueryOrder.leftRetry = 50;
        itemQueryOrder.setBody(httpParams);
        itemQueryOrder.keyRSA = keyrsa;
        itemQueryOrder.transParam = "UNISDK_QUERYORDER_URL";
        // checkResend is called before adding the item, the same order that DRPF and saveLogToJF
        // use.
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
     * Delivered on the GL thread when LOGOUT_CALLER_THREAD is 2, otherwise synchronously on the
     * reporting thread.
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
     * Unlike continueDone, the non-GL branch posts to the UI thread instead of calling directly. A
     * missing listener is logged only at debug level.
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
     * Same thread rule as onReceivedNotificationDone; both strings are passed through unchanged.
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
     * CONTINUE_CALLER_THREAD 2 means the GL thread; otherwise the listener runs synchronously.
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

    /**
     * Shares exitListener and EXIT_CALLER_THREAD with exitDone.
     */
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

    /**
     * Closes the shared UniSDK queue, exits each pay instance, then resets this one. Login
     * instances in loginSdkInstMap are not exited here.
     */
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
     * Returns the instance to its pre-init state. hasInit becomes false so ntInit can run again,
     * the GL flag and buffered work are dropped, all stored properties are erased, and pay
     * instances are reset and removed. myCtx becomes null, so the nt* wrappers need setCtx again
     * before use. loginSdkInstMap, the startup listener and several other listeners are kept.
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
        // Clearing these caches also removes every config value that setCtx loaded; calling setCtx
        // again reloads them.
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
        // Only channels that declare FEATURE_HAS_MANAGER get the call; otherwise the request is
        // dropped without a log.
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
        // The inner runOnUiThread runs at once because the outer runnable is already on the UI
        // thread, so the double post still calls switchAccount in the same pass.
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
     * Falls back to unknown_device when DEVICE_ID is absent, for example after setCtx received a
     * non-Activity context.
     */
    public String getDeviceId() {
        String deviceId = getPropStr("DEVICE_ID");
        if (deviceId == null) {
            return "unknown_device";
        }
        return deviceId;
    }

    /**
     * Translates older key names to the current ones before every property read or write, so both
     * spellings reach the same entry. MODE_ keys become FEATURE_ keys, and replace changes every
     * occurrence, so MODE_MODE_A becomes FEATURE_FEATURE_A.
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
     * SDC_LOG_* values are computed fresh on each read and never stored. An unknown SDC_LOG key
     * gives "".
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









	
	

	/**
	 * Seeded by ntInit from DEFAULT_CMCC_PAYTYPE, or set directly through setUserData.
	 */
	private String cachedChannel; //当前需要操作的支付渠道


	/**
	 * Returns false by default, meaning no exit view was opened.
	 */
	public boolean openExitView() {
		return false;
	}

	/**
	 * Feature-gated like the other view openers; the boolean result of openExitView is discarded.
	 */
	public void ntOpenExitView() {
		if (hasFeature("FEATURE_EXIT_VIEW")) {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					openExitView();
				}
			});
		}
	}

    public void antiAddiction(String msg) { }

	protected GLSurfaceView getGlView() {
		return glSurfaceView;
	}

	/**
	 * Pushes the view to every pay and login instance before keeping it. It then registers this
	 * instance as a surface callback, so its own GL buffering follows the surface.
	 */
	@Override
	public void setGlView(GLSurfaceView glView) {
		for (String chnnl: sdkInstMap.keySet()) {
			sdkInstMap.get(chnnl).setGlView(glView);
		}
		for (String chnnl: loginSdkInstMap.keySet()) {
			loginSdkInstMap.get(chnnl).setGlView(glView);
		}
		this.glSurfaceView = glView;
		this.glSurfaceView.getHolder().addCallback(this);
	}

	/**
	 * A feature counts as on if any pay instance, or this instance, holds a non-zero integer for
	 * it. Non-numeric text parses as the default 0, so a value such as "yes" reads as off. Login
	 * instances are not consulted.
	 */
	@Override
	public boolean hasFeature(String featureName) {
		for (String chnnl: sdkInstMap.keySet()) {
			SdkBase inst = sdkInstMap.get(chnnl);
			if (inst.getPropInt(featureName, 0) != 0) {
				return true;
			}
		}
		return getPropInt(featureName, 0) != 0;
	}

	public void setFeature(String featureName, boolean val) {
		setPropInt(featureName, val ? 1 : 0);
	}

	/**
	 * 清空登录状态相关的属性
	 */
	public void resetCommonProp(){
		// Passing null to setPropStr removes UIN and SESSION outright. GAS3_UID is not touched and
		// keeps the last non-empty UIN.
		setPropInt("LOGIN_STAT", 0);
		setPropStr("UIN", null);
		setPropStr("SESSION", null);
	}
	@Override
	public boolean hasLogin() {
		return getPropInt("LOGIN_STAT" ,0) == 1;
	}

	public void setLoginStat(int stat) {
		setPropInt("LOGIN_STAT", stat);
	}

	//  --------------------------------
	//      Public Set/Get props
	//  --------------------------------
	@Override
	public void setPropStr(String k, String v) {
		UniSdkUtils.d(TAG, "key:"+k+"val:"+v);
		String key = mapLegacyPropKey(k);
		if (v == null) {
			featureCache.remove(key);
		} else {
			if ("FULL_UIN".equals(key)) {
				setPropStr("UIN", v.substring(0, v.indexOf("@")));
			}
			featureCache.put(key, v);
			// An empty UIN is stored but does not overwrite GAS3_UID.
			if (!"".equals(v) && "UIN".equals(key))
				featureCache.put("GAS3_UID", v);
		}
	}

	/**
	 * Reads come from three sources. FULL_UIN is rebuilt from UIN whenever UIN exists, ignoring
	 * any stored FULL_UIN. SDC_LOG keys are computed by getDeviceLogValue. Everything else comes
	 * from the store, or is null when absent.
	 */
	@Override
	public String getPropStr(String k) {
		String key = mapLegacyPropKey(k);
		if (key.equals("FULL_UIN") && featureCache.containsKey("UIN"))
			return (featureCache.get("UIN") + "@" + getPlatform() + "." + getChannel() + ".win.example");
		else if (key.startsWith("SDC_LOG"))
			return getDeviceLogValue(key);
		else if (featureCache.containsKey(key))
			return featureCache.get(key);
		return null;
	}

	public String getPropStr(String key, String vdefault) {
		String v = getPropStr(key);
		if (v != null)
			return v;
		return vdefault;
	}

	/**
	 * Non-integer text such as "1.5" or "true" returns vdefault, the same as an absent key.
	 */
	@Override
	public int getPropInt(String key, int vdefault) {
		String v = getPropStr(key);
		if (v != null)
			try {
				vdefault = Integer.parseInt(v);
			} catch (Exception e) {}
		return vdefault;
	}

	@Override
	public void setPropInt(String key, int v) {
		setPropStr(key, Integer.toString(v));
	}

	//--------------------------------------------------------------------------------
	//     GAME -> SDK
	//--------------------------------------------------------------------------------

	@Override
	public String getAppChannel() {
		UniSdkUtils.i(TAG, "APP_CHANNEL:" + getPropStr("APP_CHANNEL"));
		return getPropStr("APP_CHANNEL");
	}

	/**
	 * Joins the channels of the pay instances with + in HashMap order. This instance's own channel
	 * is not included, and with no pay instances the result is "".
	 */
	@Override
	public String getPayChannel() {
		StringBuilder payChannelStr = new StringBuilder();
		for (String sdkId : sdkInstMap.keySet()) {
			SdkBase sdk = sdkInstMap.get(sdkId);
			if (payChannelStr.length()>0)
				payChannelStr.append("+");
			payChannelStr.append(sdk.getChannel());
		}
		return payChannelStr.toString();
	}

	/**
	 * Returns "" for a product that OrderInfo does not know. For a known product, the product's
	 * pay channel is used, except that the two CMCC-type channels are replaced by cachedChannel
	 * when isCmccPayChannel holds.
	 */
	@Override
	public String getPayChannelByPid(String inPid) {
		String out = "";
		if (OrderInfo.hasProduct(inPid)) {
			out = (new OrderInfo(inPid)).getPayChannel();
			if (isCmccPayChannel() && (
					out.equals("g_10086") ||
					out.equals("mm_10086") )) {
				out = cachedChannel;
			}
		}
		return out;
	}

	// 获取渠道平台类型，Android 为 "ad"
	@Override
	public String getPlatform() {
		return "ad";
	}

	//--------------------------------------------------------------------------------
	//     TO BE OVERRIDDEN
	//--------------------------------------------------------------------------------
	/**
	 * 执行用户逻辑，缺省为空,由子类实现
	 */
	public void sdkOnStart() {}
	public void sdkOnPause() {}
	public void sdkOnResume() {}
	public void sdkOnStop() {}
	public void sdkOnRestart() {}
	public void sdkOnUserLeaveHint() {}
	public void sdkOnBackPressed() {}
	public void sdkOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult){}
	public boolean sdkOnKeyDown(int keyCode, KeyEvent event){return false;}
	public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) { }

	/**
	 * 生命周期事件先分发给各渠道实例，再交给自身处理
	 */
	@Override
	public void handleOnStart() {
		// Each lifecycle handler calls the pay instances, then the login instances, then this
		// instance. If a ConcurrentModificationException escapes a loop, it is swallowed and the
		// remaining hooks for that event, including this instance's own, are skipped.
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnStart();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnStart();
			}
			sdkOnStart();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnUserLeaveHint() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnUserLeaveHint();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnUserLeaveHint();
			}
			sdkOnUserLeaveHint();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnPause() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnPause();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnPause();
			}
			sdkOnPause();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnBackPressed() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnBackPressed();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnBackPressed();
			}
			sdkOnBackPressed();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnRequestPermissionsResult(requestCode, permissions, grantResult);
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnRequestPermissionsResult(requestCode, permissions, grantResult);
			}
			sdkOnRequestPermissionsResult(requestCode, permissions, grantResult);
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnStop() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnStop();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnStop();
			}
			sdkOnStop();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnResume() {
		// The protocol manager sees resume before any channel instance does.
		if (protocolManager != null) {
			protocolManager.handleOnResume();
		}
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnResume();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnResume();
			}
			sdkOnResume();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnRestart() {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnRestart();
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnRestart();
			}
			sdkOnRestart();
		} catch (ConcurrentModificationException e) {}
	}

	@Override
	public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			for (String chnnl: sdkInstMap.keySet()) {
				sdkInstMap.get(chnnl).sdkOnActivityResult(requestCode, resultCode, data);
			}
			for (String chnnl: loginSdkInstMap.keySet()) {
				loginSdkInstMap.get(chnnl).sdkOnActivityResult(requestCode, resultCode, data);
			}
			sdkOnActivityResult(requestCode, resultCode, data);
		} catch (ConcurrentModificationException e) {}
	}

	/**
	 * Key events are not fanned out; only this instance's sdkOnKeyDown decides the return value.
	 */
	@Override
	public boolean handleOnKeyDown(int keyCode, KeyEvent event) {
		return sdkOnKeyDown(keyCode, event);
	}

	/**
	 * 防止重复初始化
	 * @return
	 */
	protected boolean hasInitAlready() {
		// Test-and-set on hasInit: the first call returns false and marks the instance, and later
		// calls return true until resetFields clears the flag.
		if(!hasInit){
			hasInit = true;
			return false;
		}
		return true;
	}

	/**
	 * 渠道初始化
	 * @param finishListener
	 */
	@Override
	public void ntInit(OnFinishInitListener finishListener) {
		// One-time initialization in this order: the HTTP queue, the instance chain, the
		// RetrieveUser requests, the CMCC pay type query and the JfGas product query. The chain
		// can finish asynchronously, so the steps after initSdkInstance may run before the
		// channels have reported back.
		if (hasInitAlready()) {
			UniSdkUtils.i(TAG, "ntInit already");
			return;
		}
		UniSdkUtils.prepareInit();
		// The queue is set up before the chain starts because the last step of the chain can queue
		// the first-open log.
		HTTPQueue.getInstance("UniSDK").init(myCtx, httpCallback);
		initSdkInstance(0, finishListener);
		if(retrieveUser != null){
			retrieveUser.requestDevice();
			retrieveUser.requestConfig();
		}
		UniSdkUtils.d(TAG, "needCheckChannelRemote()="+isCmccPayChannel());
		if (isCmccPayChannel()) {
			// Seeds cachedChannel before the background query starts, so pay-channel lookups have
			// a value while the query runs. The value is mm_10086 when DEFAULT_CMCC_PAYTYPE is
			// unset.
			cachedChannel = getPropStr("DEFAULT_CMCC_PAYTYPE", "mm_10086");
			queryCmccPaytype();
			
		}
		// Runs when either GAS3 feature is on; both are checked on the manager.
		if(SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3") || SdkMgr.getInst().hasFeature("UNISDK_JF_GAS3_WEB")){
			new JfGas(this).queryProduct(null);
		}
	}
	
	/**
	 * 依次初始化各渠道实例，全部完成后初始化自身
	 */
	private void initSdkInstance(int index, final OnFinishInitListener finishListener){
		// Index space: 0 to L-1 are login instances, L to L+S-1 are pay instances, and any index
		// from L+S on initializes this instance. Example with one login and two pay instances:
		// indexes 0, 1 and 2 start the three channels and index 3 runs this instance's own init.
		// Order within each map follows its keySet, taken afresh at each step.
		if(index >= (sdkInstMap.size()+loginSdkInstMap.size())){
			if(1 == getPropInt("DEBUG_MODE", 0)){
				setDebugMode(true);
			}else{
				setDebugMode(false);
			}
			// SPLASH_SECOND is read from the manager. When it is 1, the listener is wrapped in one
			// that forwards the code and tolerates a null listener.
			int splash_second = SdkMgr.getInst().getPropInt("SPLASH_SECOND", 0);
			UniSdkUtils.d(TAG, "ConstProp.SPLASH_SECOND:"+splash_second);
			if(1 == splash_second){
				OnFinishInitListener _finishListener = new OnFinishInitListener() {
					@Override
					public void finishInit(int code) {
						if (finishListener != null) {
							finishListener.finishInit(code);
						}  
					}
				};
				init(_finishListener);
			}else{
				init(finishListener);
			}
			
			// JF config is checked right after init is started, so the alert appears whatever init
			// later reports.
			checkJfLogConfig();

			// The first-open flag defaults to true. It is cleared right after saveLogToJFOnOpen,
			// even if that call returned early for a missing APP_CHANNEL, so the open log is
			// attempted once for the lifetime of the app's preferences.
			if (getSharedPref().getBoolean("UniSDK_FirstOpen", true)){
				saveLogToJFOnOpen();
				getSharedPref().edit().putBoolean("UniSDK_FirstOpen", false).commit();
			}

			FeatureUpdate.checkUpdate(this);
			return;
		}
		
		SdkBase _sdkBase;
		if(index < loginSdkInstMap.size()){
			_sdkBase = loginSdkInstMap.get(loginSdkInstMap.keySet().toArray()[index]);
		}else{
			_sdkBase = sdkInstMap.get(sdkInstMap.keySet().toArray()[index-loginSdkInstMap.size()]);
		}
		
		// Debug mode is applied to each instance from its own DEBUG_MODE just before its init.
		if(1 == _sdkBase.getPropInt("DEBUG_MODE", 0)){
			_sdkBase.setDebugMode(true);
		}else{
			_sdkBase.setDebugMode(false);
		}
		UniSdkUtils.d(TAG, _sdkBase.getChannel()+" ntInit");
		// The next instance starts only when this one calls finishInit with 0 or 2. If an instance
		// never calls it, later instances and this one are never initialized and finishListener
		// never fires.
		_sdkBase.init(new InitChainListener(this, index, finishListener));
	}
	
	/**
	 * 设置用户信息
	 * @param key
	 * @param value
	 */
	@Override
	public void setUserInfo(String key, String value){
		setPropStr(key, value);
	}
	/**
	 * 获取用户信息
	 * @param key
	 * @return
	 */
	@Override
	public String getUserInfo(String key){
		return getPropStr(key);
	}

	/**
	 * 用户扩展数据上传的统一接口
	 */
	@Override
	public void ntUpLoadUserInfo() {
		// Skipped without a context, as after exit has cleared it.
		if (myCtx != null) {
			((Activity) myCtx).runOnUiThread(new UpLoadUserInfoTask(this));
		}
	}

	@Override
	public void ntAntiAddiction(final String msg) {
		((Activity)myCtx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				antiAddiction(msg);
			}
			
		});
	}

	/** 实名认证，缺省为空，由子类实现 */
	public void doSdkRealNameRegister(){ }

	/**
	 * 防沉迷实名认证的统一接口
	 */
	@Override
	public void ntDoSdkRealNameRegister() {
		((Activity)myCtx).runOnUiThread(new Runnable() {
			public void run() {
				doSdkRealNameRegister();
			}
		});
	}

	public void guestBind(){ }
	/**
	 * Defaults to reporting every channel as bound.
	 */
	@Override
	public boolean isBinded(String channel){ return true; }

	@Override
	public void ntGuestBind() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run() {
				guestBind();
			}
		});
	}
	//--------------------------------------------------------------------------------
	//     OVERRIDE -- QueryFriendListener
	//--------------------------------------------------------------------------------
	@Override
	public void setQueryFriendListener(QueryFriendListener inlistener,
			int callerThread) {

		// Friend results use FRIEND_CALLER_THREAD. Unlike login results, their non-GL branch posts
		// to the UI thread.
		for (String chnnl: sdkInstMap.keySet()) {
			SdkBase inst = sdkInstMap.get(chnnl);
			inst.setQueryFriendListener(inlistener, callerThread);
		}
		for (String chnnl: loginSdkInstMap.keySet()) {
			SdkBase inst = loginSdkInstMap.get(chnnl);
			inst.setQueryFriendListener(inlistener, callerThread);
		}

		queryFriendListener = inlistener;
		setPropInt("FRIEND_CALLER_THREAD", callerThread);
	}

	public void applyFriend(String partnerId) { }
	//申请加游戏好友
	@Override
	public void ntApplyFriend(final String partnerId) {
		((Activity) myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				applyFriend(partnerId);
			}
		});
	}
	public void applyFriendFinished(final boolean success) {
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.applyFriendFinished(success);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.applyFriendFinished(success);
				}
			});
		}
	}

	public void queryFriendList() { }
	@Override
	public void ntQueryFriendList() {
		((Activity) myCtx).runOnUiThread(new Runnable (){
			@Override
			public void run() {
				queryFriendList();
			}
		});
	}
	public void queryFriendListInGame() { }
	@Override
	public void ntQueryFriendListInGame() {
		((Activity) myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				queryFriendListInGame();
			}
		});
	}

	public void queryFriendListInGameFinished(final List<AccountInfo> friends){
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.queryFriendListInGameFinished(friends);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.queryFriendListInGameFinished(friends);
				}
			});
		}
	}

	public void queryFriendListFinished(final List<AccountInfo> friends){
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.queryFriendListFinished(friends);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.queryFriendListFinished(friends);
				}
			});
		}
	}

	public void queryAvailablesInvitees(){ }
	@Override
	public void ntQueryAvailablesInvitees() {
		((Activity) myCtx).runOnUiThread(new Runnable(){
			public void run() {
				queryAvailablesInvitees();
			}
		});
	}
	public void queryAvailablesInviteesFinished(final List<AccountInfo> friends){
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.queryAvailablesInviteesFinished(friends);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.queryAvailablesInviteesFinished(friends);
				}
			});
		}
	}

	public void queryMyAccount(){ }
	@Override
	public void ntQueryMyAccount() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run() {
				queryMyAccount();
			}
		});
	}

	public void queryMyAccountFinished(final AccountInfo myAccount) {
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.queryMyAccountFinished(myAccount);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.queryMyAccountFinished(myAccount);
				}
			});
		}
	}

	//--------------------------------------------------------------------------------
	//     OVERRIDE -- QueryrankListener
	//--------------------------------------------------------------------------------

	@Override
	public void setQueryRankListener(QueryRankListener inlistener,
			int callerThread) {
		for (String chnnl: sdkInstMap.keySet()) {
			SdkBase inst = sdkInstMap.get(chnnl);
			inst.setQueryRankListener(inlistener, callerThread);
		}
		for (String chnnl: loginSdkInstMap.keySet()) {
			SdkBase inst = loginSdkInstMap.get(chnnl);
			inst.setQueryRankListener(inlistener, callerThread);
		}

		queryRankListener = inlistener;
		setPropInt("RANK_CALLER_THREAD", callerThread);
	}

	public void queryRank(QueryRankInfo info) { }

	@Override
	public void ntQueryRank(final QueryRankInfo info) {
		((Activity) myCtx).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				queryRank(info);
			}

		});
	}

	public void queryRankFinished(final List<AccountInfo> rankinfo){
		if (queryRankListener == null) {
			UniSdkUtils.e(TAG, "QueryRankListener not set");
			return;
		}
		if (getPropInt("RANK_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryRankListener.queryRankFinished(rankinfo);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryRankListener.queryRankFinished(rankinfo);
				}
			});
		}
	}

	public void updateRank(String userId, double rank) { }

	@Override
	public void ntUpdateRank(final String userId, final double rank){
		((Activity)myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run(){
				updateRank(userId,rank);
			}
		});
	}

	public void updateRankFinished(final boolean success) {
		if (queryRankListener == null) {
			UniSdkUtils.e(TAG, "QueryRankListener not set");
			return;
		}
		if (getPropInt("RANK_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryRankListener.updateRankFinished(success);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryRankListener.updateRankFinished(success);
				}
			});
		}
	}

	public void updateAchievementFinished(final boolean success) {
		if (queryRankListener == null) {
			UniSdkUtils.e(TAG, "QueryRankListener not set");
			return;
		}
		if (getPropInt("RANK_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryRankListener.updateAchievementFinished(success);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryRankListener.updateAchievementFinished(success);
				}
			});
		}
	}

	//------------------------------------------------------------------------------
	//   OVERRIDE --- QuestListener
	//------------------------------------------------------------------------------
	@Override
	public void setQuestListener(OnQuestListener inlistener, int callerThread) {
		for (String chnnl: sdkInstMap.keySet()) {
			SdkBase inst = sdkInstMap.get(chnnl);
			inst.setQuestListener(inlistener, callerThread);
		}
		for (String chnnl: loginSdkInstMap.keySet()) {
			SdkBase inst = loginSdkInstMap.get(chnnl);
			inst.setQuestListener(inlistener, callerThread);
		}

		questListener = inlistener;
		setPropInt("QUEST_CALLER_THREAD", callerThread);
	}

	public void onQuestCompleted(final String questId) {
		if (questListener == null) {
			UniSdkUtils.e(TAG, "OnQuestListener not set");
			return;
		}
		if (getPropInt("QUEST_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					questListener.onQuestCompleted(questId);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					questListener.onQuestCompleted(questId);
				}
			});
		}
	}

	public void share(ShareInfo info){}

	@Override
	public void ntShare(final ShareInfo info) {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				share(info);
			}
		});
	}

	//分享渠道验证字段是否正确
	public boolean checkArgs(ShareInfo info){
		return true;
	}

	/**
	 * Every pay instance must accept the share. The first refusal is returned at once, and this
	 * instance's own checkArgs runs only when all pay instances accept.
	 */
	@Override
	public boolean ntCheckArgs(ShareInfo info){
		UniSdkUtils.d(TAG, "call ntCheckArgs");
		for (String chnnl : sdkInstMap.keySet()) {
			boolean check = false;
			SdkBase inst = sdkInstMap.get(chnnl);
			check = inst.checkArgs(info);
			if(!check){
				return check;
			}
		}
		return checkArgs(info);
	}

	public void openGmView(){}

	public void ntOpenGmView() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			@Override
			public void run() {
				openGmView();
			}
		});
	}

	/**
	 * Only length is checked: 64 characters pass, 65 fail.
	 */
	public boolean isValidOrderId(String orderId) {
		if (orderId.length() > 64) return false;
		return true;
	}

	@Override
	public void ntGameLoginSuccess() {
		((Activity)myCtx).runOnUiThread(new GameLoginSuccessTask(this));
	}
	public void gameLoginSuccess() { }

	@Override
	public void ntConsume(final OrderInfo inf){
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run() {
				consume(inf);
			}
		});
	}

	//达人：显示入口
	public void showDaren() { }

	@Override
	public void ntShowDaren() {
		((Activity)myCtx).runOnUiThread(new Runnable(){
			public void run(){
				showDaren();
			}
		});
	}

	//达人激活状态：校验
	public void isDarenUpdated() { }

	@Override
	public void ntIsDarenUpdated() {
		if (myCtx != null) {
			((Activity)myCtx).runOnUiThread(new Runnable(){
				public void run(){
					isDarenUpdated();
				}
			});
		}
	}

	//达人激活状态：返回
	public void isDarenUpdatedFinished(final boolean updated) {
		if (queryFriendListener == null) {
			UniSdkUtils.e(TAG, "QueryFriendListener not set");
			return;
		}
		if (getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					queryFriendListener.isDarenUpdatedFinished(updated);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					queryFriendListener.isDarenUpdatedFinished(updated);
				}
			});
		}
	}

	@Override
	public int getAuthType() {
		return 1;
	}

	@Override
	public String getAuthTypeName() {
		return "native";
	}

	public void shareFinished(final boolean success) {
		if (shareListener == null) {
			UniSdkUtils.e(TAG, "shareListener not set");
			return;
		}
		if (getPropInt("SHARE_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				public void run() {
					shareListener.shareFinished(success);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				public void run() {
					shareListener.shareFinished(success);
				}
			});
		}
	}




	/**
	 * Share results read SHARE_CALLER_THREAD.
	 */
	@Override
	public void setShareListener(OnShareListener share, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).setShareListener(share, caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setShareListener(share, caller);
		}

		this.shareListener = share;
		this.setPropInt("SHARE_CALLER_THREAD", caller);
	}

	public void sendPushNotificationFinished(boolean success){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new PushNotificationFinishedTask(this,success));
			} else {
				((Activity)myCtx).runOnUiThread(new PushNotificationFinishedUiTask(this,success));
			}
		}
	}

	public void sendLocalNotificationFinished(int pushNotificationID){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new LocalNotificationFinishedTask(this,pushNotificationID));
			} else {
				((Activity)myCtx).runOnUiThread(new LocalNotificationFinishedUiTask(this,pushNotificationID));
			}
		}
	}

	public void getUserPushFinished(boolean bSuccess){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new UserPushFinishedTask(this,bSuccess));
			} else {
				((Activity)myCtx).runOnUiThread(new UserPushFinishedUiTask(this,bSuccess));
			}
		}
	}

	public void cancelLocalPushFinished(boolean bSuccess){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new CancelLocalPushFinishedTask(this, bSuccess));
			} else {
				((Activity)myCtx).runOnUiThread(new CancelLocalPushFinishedUiTask(this, bSuccess));
			}
		}
	}

	public void connectToChannelFinished(int type){
		if (connectListener == null) {
			UniSdkUtils.e("UniSDK Base", "connectListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new ConnectToChannelFinishedTask(this,type));
			} else {
				((Activity)myCtx).runOnUiThread(new ConnectToChannelFinishedUiTask(this,type));
			}
		}
	}

	public void disConnectToChannelFinished(int type){
		if (connectListener == null) {
			UniSdkUtils.e("UniSDK Base", "connectListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new DisConnectToChannelFinishedTask(this,type));
			} else {
				((Activity)myCtx).runOnUiThread(new DisConnectToChannelFinishedUiTask(this,type));
			}
		}
	}

	public void selectChannelOptionFinished(boolean bOpen){
		if (connectListener == null) {
			UniSdkUtils.e("UniSDK Base", "connectListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new SelectChannelOptionFinishedTask(this,bOpen));
			} else {
				((Activity)myCtx).runOnUiThread(new SelectChannelOptionFinishedUiTask(this,bOpen));
			}
		}
	}

	public void showViewFinished(String strJson){
		if (this.showViewListener == null) {
			UniSdkUtils.e("UniSDK Base", "showViewListener not set");
		} else {
			if(getPropInt("SHOW_VIEW_THREAD", 1) == 2) {
				runOnGLThread(new ShowViewFinishedTask(this, strJson));
			} else {
				((Activity)myCtx).runOnUiThread(new ShowViewFinishedUiTask(this, strJson));
			}
		}
	}

	public void setUserPushFinished(boolean bOpen){
		if (pushListener == null) {
			UniSdkUtils.e("UniSDK Base", "pushListener not set");
		} else {
			if(getPropInt("PUSH_CALLER_THREAD", 1) == 2) {
				runOnGLThread(new SetUserPushFinishedTask(this,bOpen));
			} else {
				((Activity)myCtx).runOnUiThread(new SetUserPushFinishedUiTask(this,bOpen));
			}
		}
	}

	/**
	 * Sets PUSH_CALLER_THREAD on each pay instance directly as well as through its setter, and
	 * also on this instance.
	 */
	@Override
	public void setPushListener(OnPushListener push, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			SdkBase base = this.sdkInstMap.get(key);
			base.setPushListener(push, caller);
			base.setPropInt("PUSH_CALLER_THREAD", caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setPushListener(push, caller);
		}

		this.pushListener = push;
		this.setPropInt("PUSH_CALLER_THREAD", caller);
	}

	/**
	 * Connect results also read PUSH_CALLER_THREAD, so this call and setPushListener overwrite
	 * each other's thread choice.
	 */
	@Override
	public void setConnectListener(OnConnectListener listener, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			SdkBase base = this.sdkInstMap.get(key);
			base.setConnectListener(listener, caller);
			base.setPropInt("PUSH_CALLER_THREAD", caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setConnectListener(listener, caller);
		}

		this.connectListener = listener;
		this.setPropInt("PUSH_CALLER_THREAD", caller);
	}

	/**
	 * Show-view results read SHOW_VIEW_THREAD.
	 */
	@Override
	public void setShowViewListener(OnShowViewListener listener, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			SdkBase base = this.sdkInstMap.get(key);
			base.setShowViewListener(listener, caller);
			base.setPropInt("SHOW_VIEW_THREAD", caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setShowViewListener(listener, caller);
		}

		this.showViewListener = listener;
		this.setPropInt("SHOW_VIEW_THREAD", caller);
	}

	/**
	 * Activity生命周期
	 */
	@Override
	public void handleOnWindowFocusChanged(boolean hasFocus) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnWindowFocusChanged(hasFocus);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnWindowFocusChanged(hasFocus);
		}

		this.sdkOnWindowFocusChanged(hasFocus);
	}

	public void sdkOnWindowFocusChanged(boolean hasFocus) {

	}

    /**
     * The web view proxy is told after all channel instances.
     */
    @Override
    public void handleOnConfigurationChanged(Configuration newConfig) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnConfigurationChanged(newConfig);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnConfigurationChanged(newConfig);
		}

		this.sdkOnConfigurationChanged(newConfig);
		WebViewProxy.getInstance().onConfigChange(newConfig);
    }

	public void sdkOnConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void handleOnNewIntent(Intent intent) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnNewIntent(intent);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnNewIntent(intent);
		}

		this.sdkOnNewIntent(intent);
	}

	public void sdkOnNewIntent(Intent intent) {

	}

	@Override
	public void ntMoreGame() {
		if (this.hasFeature("FEATURE_HAS_MOREGAME_BTN")){
			((Activity) myCtx).runOnUiThread(new MoreGameUiTask(this));
		}
	}

	public void moreGame() {
	}

	public String getSDKVersion() {
		return "";
	}

	protected String getUniSDKVersion() {
		return "";
	}

	/**
	 * Joins, with +, the versions of this instance and of every pay instance whose channel equals
	 * channel. Examples: own "" plus one matching instance "2.1" gives "2.1"; own "1.0" with it
	 * gives "1.0+2.1"; no match gives "".
	 */
	@Override
	public String getSDKVersion(String channel) {
		StringBuilder builder = new StringBuilder();
		if (channel.equals(getChannel())) {
			builder.append(this.getSDKVersion());
		}

		for (String key:this.sdkInstMap.keySet()) {
			SdkBase base = sdkInstMap.get(key);
			if (channel.equals(base.getChannel())) {
				if (builder.length() > 0) {
					builder.append("+");
				}

				builder.append(base.getSDKVersion());
			}
		}

		return builder.toString();
	}

	public void prePay(){
	}

	@Override
	public void ntPrePay() {
		((Activity) myCtx).runOnUiThread(new PrePayUiTask(this));
	}

	public void anonymousLogin(){
	}

	/**
	 * True only for the instance that SdkMgr hands out.
	 */
	public boolean isLoginInst() {
		return this == SdkMgr.getInst();
	}

	// Override method - Activity lifecycle
	@Override
	public void handleOnSaveInstanceState(Bundle outState) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnSaveInstanceState(outState);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnSaveInstanceState(outState);
		}

		this.sdkOnSaveInstanceState(outState);
	}

	public void sdkOnSaveInstanceState(Bundle outState) {

	}

	// Override method - Activity lifecycle
	@Override
	public void handleOnCreate(Bundle savedInstanceState) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnCreate(savedInstanceState);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnCreate(savedInstanceState);
		}

		this.sdkOnCreate(savedInstanceState);
	}

	public void sdkOnCreate(Bundle savedInstanceState) {

	}

	// Override method - Activity lifecycle
	@Override
	public void handleOnLowMemory() {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).sdkOnLowMemory();
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).sdkOnLowMemory();
		}

		this.sdkOnLowMemory();
	}

	public void sdkOnLowMemory() {

	}

	/**
	 * The fixed set of carrier billing channels that choosePayChannel counts.
	 */
	public boolean isTelecomChannel(String channel) {
		if ("play_telecom".equals(channel)
				|| "play".equals(channel)
				|| "mm_10086".equals(channel)
				|| "g_10086".equals(channel)
				|| "wo_app".equals(channel) ) {
			return true ;
		} else {
			return false;
		}
	}

	/**
	 * A telecom channel is valid when it equals the SIM's default channel. g_10086 is also
	 * accepted when the SIM maps to mm_10086, because getChannelByImsi never returns g_10086.
	 */
	public boolean isValidTelecomChannel(String channel) {
		boolean valid = false ;
		if (this.isTelecomChannel(channel)) {
			String imsiChannel = this.getChannelByImsi();
			if (channel.equals(imsiChannel)
				|| ("g_10086".equals(channel) && "mm_10086".equals(imsiChannel))) {
				valid = true ;
			}
		}
		return valid ;
	}

	@Override
	public void setQuerySkuDetailsListener(OnQuerySkuDetailsListener qsd, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).setQuerySkuDetailsListener(qsd, caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setQuerySkuDetailsListener(qsd, caller);
		}

		this.querySkuDetailsListener = qsd;
		this.setPropInt("QUERYSKUDETAILS_CALLER_THREAD", caller);
	}

	/**
	 * Delivered on the GL thread when QUERYSKUDETAILS_CALLER_THREAD is 2, otherwise synchronously
	 * on the reporting thread.
	 */
	protected void querySkuDetailsDone(List<SkuDetailsInfo> skuDetailsList) {
		if (this.querySkuDetailsListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnQuerySkuDetailsListener not set");
		} else {
			if (this.getPropInt("QUERYSKUDETAILS_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new QuerySkuDetailsDoneTask(this, skuDetailsList));
			} else {
				this.querySkuDetailsListener.querySkuDetailsFinished(skuDetailsList);
			}
		}
	}

	@Override
	public void ntQuerySkuDetails(String type, List<String> itemNoList) {
		((Activity)myCtx).runOnUiThread(new QuerySkuDetailsUiTask(this, type, itemNoList));
	}

	public void querySkuDetails(String type, List<String> itemNoList) {
	}

	@Override
	public void setControllerListener(OnControllerListener ctr, int caller) {
		for (String key:this.sdkInstMap.keySet()) {
			this.sdkInstMap.get(key).setControllerListener(ctr, caller);
		}

		for (String key:this.loginSdkInstMap.keySet()) {
			this.loginSdkInstMap.get(key).setControllerListener(ctr, caller);
		}

		this.controllerListener = ctr;
		this.setPropInt("CONTROLLER_CALLER_THREAD", caller);
	}

	/**
	 * Controller events use CONTROLLER_CALLER_THREAD; the non-GL branch posts to the UI thread.
	 */
	public void onKeyDown(int keyCode, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new KeyDownTask(this, keyCode, event));
			} else {
				((Activity)myCtx).runOnUiThread(new KeyDownUiTask(this, keyCode, event));
			}
		}
	}

	public void onKeyUp(int keyCode, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new KeyUpTask(this, keyCode, event));
			} else {
				((Activity)myCtx).runOnUiThread(new KeyUpUiTask(this, keyCode, event));
			}
		}
	}

	public void onKeyPressure(int keyCode, float value, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new KeyPressureTask(this, keyCode, value, event));
			} else {
				((Activity)myCtx).runOnUiThread(new KeyPressureUiTask(this, keyCode, value, event));
			}
		}
	}

	public void onLeftStick(float x, float y, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new LeftStickTask(this, x, y, event));
			} else {
				((Activity)myCtx).runOnUiThread(new LeftStickUiTask(this, x, y, event));
			}
		}
	}

	public void onRightStick(float x, float y, PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new RightStickTask(this, x, y, event));
			} else {
				((Activity)myCtx).runOnUiThread(new RightStickUiTask(this, x, y, event));
			}
		}
	}

	public void onStateEvent(PadEvent event) {
		if(this.controllerListener == null) {
			UniSdkUtils.e("UniSDK Base", "OnControllerListener not set");
		} else {
			if(getPropInt("CONTROLLER_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new StateEventTask(this, event));
			} else {
				((Activity)myCtx).runOnUiThread(new StateEventUiTask(this, event));
			}
		}
	}

	@Override
	public void ntCCStartService() {
		((Activity)myCtx).runOnUiThread(new CcStartServiceUiTask(this));
	}

	public void ccStartService() {
	}

	@Override
	public void ntCCStopService() {
		((Activity)myCtx).runOnUiThread(new CcStopServiceUiTask(this));
	}

	public void ccStopService() {
	}

	/**
	 * Returns -1 when CC_PERFORMANCE is unset or not an integer.
	 */
	@Override
	public int getCCPerformance() {
		return getPropInt("CC_PERFORMANCE", -1);
	}

	@Override
	public int getCCWindowState() {
		return getPropInt("CC_WINDOW_STATE", 0);
	}

	public void showWeb(String url){
	}

	@Override
	public void ntShowWeb(String url) {
		((Activity)myCtx).runOnUiThread(new ShowWebUiTask(this, url));
	}

	public void collectEvent(String jsonParams){
	}

	@Override
	public void ntCollectEvent(String jsonParams) {
		((Activity)myCtx).runOnUiThread(new CollectEventUiTask(this, jsonParams));
	}

	public void showBoard(String defaultBoardID, String defaultOffset, String params){
	}

	@Override
	public void ntShowBoard(String defaultBoardID, String defaultOffset, String params) {
		((Activity)myCtx).runOnUiThread(new ShowBoardUiTask(this, defaultBoardID, defaultOffset, params));
	}

	// Remote logging
	public static final int DRPF_ERR_INVALID_PROJECT = 1;
	public static final int DRPF_ERR_INVALID_SOURCE = 2;
	public static final int DRPF_ERR_INVALID_TYPE = 3;
	public static final int DRPF_ERR_INVALID_CONVERT = 4;
	public static final int DRPF_ERR_INVALID_FORMAT = 5;

	/**
	 * JSON field names that DRPF reads from, or fills into, the caller's log record.
	 */
	private static final String DRPF_APPLY_SRC_PARAM = "source";
	private static final String DRPF_PROJECT_PARAM = "project";
	private static final String DRPF_TYPE_PARAM = "type";
	private static final String DRPF_OS_NAME_PARAM = "os_name";
	private static final String DRPF_TIME_PARAM = "time";
	private static final String DRPF_IP_PARAM = "ip";
	private static final String DRPF_DEVICE_MODEL_PARAM = "device_model";
	private static final String DRPF_OS_VER_PARAM = "os_ver";
	private static final String DRPF_MAC_ADDR_PARAM = "mac_addr";
	private static final String DRPF_IDFA_PARAM = "idfa";
	private static final String DRPF_IMEI_PARAM = "imei";
	private static final String DRPF_APP_CHANNEL_PARAM = "app_channel";
	private static final String DRPF_SDK_VER_PARAM = "sdk_ver";
	private static final String DRPF_NETWORK_PARAM = "network";


	/**
	 * Validates the caller's JSON, fills in device fields and queues the record for sending.
	 * Checks run in order and the first failure is returned: 5 when the input is not a JSON
	 * object, then 1 for project, 2 for source and 3 for type. Caller-supplied device fields are
	 * kept, but os_name is always overwritten. A return of 0 only means the record was queued, not
	 * that it was delivered.
	 */
	@Override
	public int DRPF(String strJson){
		UniSdkUtils.i("UniSDK Base","DRPF");
		UniSdkUtils.i("UniSDK Base", "strJson="+strJson);

		int ecode = DRPF_SUCCESS;

		JSONObject jo = null;
		try {
			jo = new JSONObject(strJson);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null object means the input did not parse.
		if(jo == null){
			ecode = DRPF_ERR_INVALID_FORMAT;
		}

		String project = "";
		if(ecode == DRPF_SUCCESS){
			try {
				project = jo.getString(DRPF_PROJECT_PARAM);
				if (TextUtils.isEmpty(project)) {
					ecode = DRPF_ERR_INVALID_PROJECT;
				}
			} catch (Exception e) {
				ecode = DRPF_ERR_INVALID_PROJECT;
			}
		}

		String source = "";
		if(ecode == DRPF_SUCCESS) {
			try {
				source = jo.getString(DRPF_APPLY_SRC_PARAM);
				if (TextUtils.isEmpty(source)) {
					ecode = DRPF_ERR_INVALID_SOURCE;
				}
			} catch (Exception e) {
				ecode = DRPF_ERR_INVALID_SOURCE;
			}
		}

		String type = "";
		if(ecode == DRPF_SUCCESS) {
			try {
				type = jo.getString(DRPF_TYPE_PARAM);
				if (TextUtils.isEmpty(type)) {
					ecode = DRPF_ERR_INVALID_TYPE;
				}
			} catch (Exception e) {
				ecode = DRPF_ERR_INVALID_TYPE;
			}
		}

		if(ecode == DRPF_SUCCESS) {
			String jsonToSend;

			// Local time with a numeric zone offset, used only when the caller sent no time.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
			String timeString = df.format(new Date());
			String ip         = UniSdkUtils.getIpAddress(myCtx);
			String deviceModel= UniSdkUtils.getMobileModel();
			String osVer      = UniSdkUtils.getMobileVersion();
			String macAddress = UniSdkUtils.getMacAddress(myCtx);
			// The idfa field is filled from getMobileIMSI.
			String idfa       = UniSdkUtils.getMobileIMSI(myCtx);
			String imei       = UniSdkUtils.getMobileIMEI(myCtx);
			String appChannel = getAppChannel();
			String sdkVer     = getSDKVersion(getChannel());
			String network     = NetConnectivity.getNetworkType(myCtx);

			UniSdkUtils.d("UniSDK Base", DRPF_PROJECT_PARAM+"="+project);
			UniSdkUtils.d("UniSDK Base", DRPF_APPLY_SRC_PARAM+"="+source);
			UniSdkUtils.d("UniSDK Base", DRPF_TYPE_PARAM+"="+type);
			UniSdkUtils.d("UniSDK Base", "timeString="+timeString);
			UniSdkUtils.d("UniSDK Base", DRPF_IP_PARAM+"="+ip);
			UniSdkUtils.d("UniSDK Base", DRPF_DEVICE_MODEL_PARAM+"="+deviceModel);
			UniSdkUtils.d("UniSDK Base", DRPF_OS_VER_PARAM+"="+osVer);
			UniSdkUtils.d("UniSDK Base", DRPF_MAC_ADDR_PARAM+"="+macAddress);
			UniSdkUtils.d("UniSDK Base", DRPF_IDFA_PARAM+"="+idfa);
			UniSdkUtils.d("UniSDK Base", DRPF_IMEI_PARAM+"="+imei);
			UniSdkUtils.d("UniSDK Base", DRPF_APP_CHANNEL_PARAM+"="+appChannel);
			UniSdkUtils.d("UniSDK Base", DRPF_SDK_VER_PARAM+"="+sdkVer);
			UniSdkUtils.d("UniSDK Base", DRPF_NETWORK_PARAM+"="+network);

			try {
				jo.put(DRPF_OS_NAME_PARAM, "android");
				// Each device field is added only if the caller did not send it, so a caller can
				// override time, ip and the rest.
				if (!jo.has(DRPF_TIME_PARAM)) {
					jo.put(DRPF_TIME_PARAM, timeString);
				}
				if (!jo.has(DRPF_IP_PARAM)) {
					jo.put(DRPF_IP_PARAM, ip);
				}
				if (!jo.has(DRPF_DEVICE_MODEL_PARAM)) {
					jo.put(DRPF_DEVICE_MODEL_PARAM, deviceModel);
				}
				if (!jo.has(DRPF_OS_VER_PARAM)) {
					jo.put(DRPF_OS_VER_PARAM, osVer);
				}
				if (!jo.has(DRPF_MAC_ADDR_PARAM)) {
					jo.put(DRPF_MAC_ADDR_PARAM, macAddress);
				}
				if (!jo.has(DRPF_IDFA_PARAM)) {
					jo.put(DRPF_IDFA_PARAM, idfa);
				}
				if (!jo.has(DRPF_IMEI_PARAM)) {
					jo.put(DRPF_IMEI_PARAM, imei);
				}
				if (!jo.has(DRPF_APP_CHANNEL_PARAM)) {
					jo.put(DRPF_APP_CHANNEL_PARAM, appChannel);
				}
				if (!jo.has(DRPF_SDK_VER_PARAM)) {
					jo.put(DRPF_SDK_VER_PARAM, sdkVer);
				}
				if (!jo.has(DRPF_NETWORK_PARAM)) {
					jo.put(DRPF_NETWORK_PARAM, network);
				}
				jsonToSend = jo.toString();
			} catch (Exception e) {
				jsonToSend = "";
				e.printStackTrace();
			}

			// A serialization failure is reported as 4, and nothing is queued.
			if (TextUtils.isEmpty(jsonToSend)) {
				ecode = DRPF_ERR_INVALID_CONVERT;
			} else {
				UniSdkUtils.d("UniSDK Base", "jsonToSend="+jsonToSend);


				HTTPQueue.QueueItem queueItem = HTTPQueue.NewQueueItem();
				queueItem.method = "POST";
				// UNISDK_DRPF_URL on the manager overrides the default address, which is built
				// from the project name.
				String sUrl = SdkMgr.getInst().getPropStr("UNISDK_DRPF_URL");
				if(TextUtils.isEmpty(sUrl)){
					sUrl = "http://" + project + ".drpf.x.netease.com/";
				}
				queueItem.url = sUrl;
				UniSdkUtils.d("UniSDK Base", "url="+queueItem.url);
				queueItem.bSync = true;
				queueItem.setBody(jsonToSend);
				queueItem.transParam = "DRPF";

				HTTPQueue.getInstance("UniSDK").checkResend();
				HTTPQueue.getInstance("UniSDK").addItem(queueItem);
			}
		}

		return ecode;
	}

	public void showRewardView(List<String> params) {

	}

	@Override
	public void ntShowRewardView(List<String> params) {
		((Activity)myCtx).runOnUiThread(new ShowRewardViewUiTask(this, params));
	}

	public void inviteFriendList(String friendString, String type) {
	}

	@Override
	public void ntInviteFriendList(String friendString, String type) {
		((Activity)myCtx).runOnUiThread(new InviteFriendListUiTask(this, friendString, type));
	}

	public void inviteFriendListFinished(List<String> friendslist) {
		if (this.queryFriendListener == null) {
			UniSdkUtils.e("UniSDK Base", "QueryFriendListener not set");
		} else {
			if (this.getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
				this.runOnGLThread(new InviteFriendListFinishedTask(this, friendslist));
			} else {
				((Activity)myCtx).runOnUiThread(new InviteFriendListFinishedUiTask(this, friendslist));
			}
		}
	}

	public void queryInviterList() {
	}

	@Override
	public void ntQueryInviterList() {
		((Activity)myCtx).runOnUiThread(new QueryInviterListUiTask(this));
	}






	/**
	 * Pairs stored here are appended to SAUTH_STR and SAUTH_JSON at the next loginDone; a repeated
	 * key replaces the old value.
	 */
	protected void setJFSauth(String key,String val,boolean isOverSea){
		extraProps.put(key, val);
	}

	public Map<String, String> getJfSauthChannelMap(){
		return extraProps;
	}

	/**
	 * Pairs stored here go into every create-order body through getJfPaylMap.
	 */
	protected void setJFPayMap(String key,String val,boolean isOverSea){
		configProps.put(key,val);
	}
	/**
	 * Subclasses can override this to add per-order pairs; the base version returns configProps
	 * itself.
	 */
	public Map<String, String> getJfPaylMap(OrderInfo orderInfo){
		return configProps;
	}

	/**
	 * The base class contributes no query-order extras; queryMpayResult treats null as none.
	 */
	public Map<String, String> getJfQueryOrderlMap(OrderInfo orderInfo){
		return null;
	}

	protected void checkRealName(final RealNameUpdate.RealNameUpdateListener listener){
		RealNameUpdate.checkRealName(this, listener);
	}

	/**
	 * General flags such as the first-open marker live in the UniSDK file, while order records
	 * live in UniSDKServer.
	 */
	protected SharedPreferences getSharedPref() {
		return myCtx.getSharedPreferences("UniSDK", Context.MODE_PRIVATE);
	}

	protected SharedPreferences getSharedPrefUniSDKServer() {
		return myCtx.getSharedPreferences("UniSDKServer", Context.MODE_PRIVATE);
	}

	/**
	 * Creates the protocol manager on first use. For a non-startup display, an empty UIN is
	 * replaced by "default", so the protocol is still shown under a fixed id.
	 */
	@Override
	public void ntShowCompactView(boolean isStartSDK) {
		if (null == protocolManager) {
			protocolManager = new ProtocolManager((Activity)myCtx);
		}

		String uin = getPropStr("UIN");
		if(!isStartSDK && TextUtils.isEmpty(uin)) {
			UniSdkUtils.e("UniSDK Base", "uid is empty");
			uin = "default";
		}
		protocolManager.showProtocol(uin,isStartSDK);
	}

	public void inviterListFinished(final List<AccountInfo> users) {
		if(null == queryFriendListener) {
			UniSdkUtils.e("UniSDK Base", "QueryFriendListener not set");
			return;
		}

		if(getPropInt("FRIEND_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					queryFriendListener.inviterListFinished(users);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					queryFriendListener.inviterListFinished(users);
				}
			});
		}
	}

	public void deleteInviters(final List<String> inviters) {
	}

	@Override
	public void ntDeleteInviters(final List<String> inviters) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				deleteInviters(inviters);
			}
		});
	}

	public void sendPushNotification(final String msgBody, final List<String> users) {
	}

	@Override
	public void ntSendPushNotification(final String msgBody, final List<String> users) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sendPushNotification(msgBody, users);
			}
		});
	}

	public void sendLocalNotification(final String msgBody) {
	}

	@Override
	public void ntSendLocalNotification(final String msgBody) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sendLocalNotification(msgBody);
			}
		});
	}

	public void cancelLocalNotification(final int notifID) {
	}

	@Override
	public void ntCancelLocalNotification(final int notifID) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				cancelLocalNotification(notifID);
			}
		});
	}

	public void getUsePushNotification() {
	}

	@Override
	public void ntGetUsePushNotification() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getUsePushNotification();
			}
		});
	}

	public void setUsePushNotification(final boolean bUsePush) {
	}

	@Override
	public void ntSetUsePushNotification(final boolean bUsePush) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setUsePushNotification(bUsePush);
			}
		});
	}
	/**
	 * Same thread rule as checkOrderDone, applied to consumed orders; the secondary listener is
	 * not told.
	 */
	public void consumeOrderDone(final OrderInfo oi) {
		if(null == orderCheckListener) {
			UniSdkUtils.e("UniSDK Base", "OnOrderCheckListener not set");
			return;
		}

		if(getPropInt("ORDER_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					orderCheckListener.orderConsumeDone(oi);
				}
			});
		} else {
			orderCheckListener.orderConsumeDone(oi);
		}
	}

	protected void connectToChannel() {
	};

	/**
	 * These connect-style wrappers call the hook directly on the caller's thread, with no
	 * UI-thread post.
	 */
	@Override
	public void ntConnectToChannel() {
		connectToChannel();
	};

	public void disConnectFromChannel() {
	};

	@Override
	public void ntDisConnectFromChannel() {
		disConnectFromChannel();
	};

	protected boolean hasChannelConnected() {
		return false;
	}

	@Override
	public boolean ntHasChannelConnected() {
		return hasChannelConnected();
	}

	protected String getChannelID() {
		return null;
	}

	@Override
	public String ntGetChannelID() {
		return getChannelID();
	}

	protected void selectChannelOption(int option) {
	}

	@Override
	public void ntSelectChannelOption(int option) {
		selectChannelOption(option);
	}

	protected void setZone(String zone) {
	}

	@Override
	public void ntSetZone(String zone) {
		setZone(zone);
	}
	@Override
	public void ntShowConversation() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showConversation();
			}
		});
	}

	public void showConversation() {
	}

	@Override
	public void ntShowFAQs() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showFAQs();
			}
		});
	}

	public void showFAQs() {
	}

	@Override
	public void ntSetUserIdentifier(final String identifier) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setUserIdentifier(identifier);
			}
		});
	}

	public void setUserIdentifier(String identifier) {
	}

	@Override
	public void ntDisplayLeaderboard(final String leaderboard) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayLeaderboard(leaderboard);
			}
		});
	}

	public void displayLeaderboard(String leaderboard) {
	}

	@Override
	public void ntDisplayAchievement() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayAchievement();
			}
		});
	}

	public void displayAchievement() {
	}

	@Override
	public void ntUpdateAchievement(final String achievement, final int amt) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateAchievement(achievement, amt);
			}
		});
	}

	public void updateAchievement(String achievement, int amt) {
	}

	@Override
	public void ntUpdateEvent(final String eventID, final int amt) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateEvent(eventID, amt);
			}
		});
	}

	public void updateEvent(String eventID, int amt) {
	}

	@Override
	public void ntDisplayQuests(final int[] questIDs) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayQuests(questIDs);
			}
		});
	}

	public void displayQuests(int[] questIDs) {
	}

	@Override
	public void ntvGenericFunctionCall(String msgBody) {
		return;
	}

	public void presentQRCodeScanner() {

	}

	public void presentQRCodeScanner(String url, int picWidth) {

	}

	@Override
	public void ntPresentQRCodeScanner() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				presentQRCodeScanner();
			}
		});
	}

	@Override
	public void ntPresentQRCodeScanner(final String url, final int picWidth) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				presentQRCodeScanner(url, picWidth);
			}
		});
	}

	@Override
	public void setCodeScannerListener(OnCodeScannerListener codeScannerListener, int callerThread) {

		for (String key : sdkInstMap.keySet()) {
			sdkInstMap.get(key).setCodeScannerListener(codeScannerListener, callerThread);
		}
		for (String key : loginSdkInstMap.keySet()) {
			loginSdkInstMap.get(key).setCodeScannerListener(codeScannerListener, callerThread);
		}

		this.codeScannerListener = codeScannerListener;

		setPropInt("CODESCANNER_CALLER_THREAD", callerThread);
	}

	protected void codeScannerDone(final int resultCode, final String result) {
		if(null == codeScannerListener) {
			UniSdkUtils.e("UniSDK Base", "OnCodeScannerListener not set");
			return;
		}

		if(getPropInt("CODESCANNER_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					codeScannerListener.codeScannerDone(resultCode, result);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					codeScannerListener.codeScannerDone(resultCode, result);
				}
			});
		}
	}

	@Override
	public boolean isCCRecording() {
		return false;
	}

	@Override
	public boolean isCCRecordMic() {
		return false;
	}

	@Override
	public void ntGetNotice(final boolean showFlag) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getNotice(showFlag);
			}
		});
	}

	public void getNotice(boolean showFlag) {

	}

	/**
	 * Uses the startup listener with CONTINUE_CALLER_THREAD, and runs synchronously when the value
	 * is not 2.
	 */
	public void getNoticeMsgDone(final String msgBody) {
		if (null == startupListener) {
			UniSdkUtils.e("UniSDK Base", "startupListener not set");
			return;
		}

		if(getPropInt("CONTINUE_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					startupListener.getNoticeMsgDone(msgBody);
				}
			});
		} else {
			startupListener.getNoticeMsgDone(msgBody);
		}
	}
	@Override
	public void ntTrackCustomEvent(final String eventName, final String params) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				trackCustomEvent(eventName, params);
			}
		});
	}
	public void trackCustomEvent(final String eventName, final String params) {
	}
	@Override
	public void ntFlushCustomEvents() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				flushCustomEvents();
			}
		});
	}
	public void flushCustomEvents() {
	}
	@Override
	public void ntSendProfile(final String param, final boolean ua) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sendProfile(param,ua);
			}
		});
	}
	public void sendProfile(final String param, final boolean ua) {
	}
	@Override
	public void ntGetAnnouncementInfo() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getAnnouncementInfo();
			}
		});
	}

	public void getAnnouncementInfo() {
	}
	public void updateApi(String pkey, String pdata) {
	}

	@Override
	public void ntUpdateApi(final String pkey,final String pdata) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateApi(pkey, pdata);
			}
		});
	}

	public boolean hasPlatform(String channel) {
		return false;
	}

	/**
	 * When a pay instance is registered under the key ngshare, its answer is used; otherwise this
	 * instance's hasPlatform answers, which is false by default.
	 */
	@Override
	public boolean ntHasPlatform(String channel) {

		boolean isplatform;
		if (!sdkInstMap.isEmpty() && sdkInstMap.containsKey("ngshare")){
			UniSdkUtils.d("UniSDK Base","call ngshare hasPlatform");
			isplatform = sdkInstMap.get("ngshare").hasPlatform(channel);
		} else {
			isplatform = hasPlatform(channel);
		}
		return  isplatform;
	}

	public void callbackSuccess(String channel) {
	}

	public void callbackFail(String channel) {
	}
	@Override
	public void ntCallbackSuccess(final String channel) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackSuccess(channel);
			}
		});
	}

	@Override
	public void ntCallbackFail(final String channel) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackFail(channel);
			}
		});
	}
	@Override
	public void ntOpenWebView(String url) {
		WebViewProxy.getInstance().openWebView(myCtx, url);
	}

	/**
	 * Only the thread choice is stored here. The listener goes to the web view proxy and is not
	 * fanned out to channel instances.
	 */
	@Override
	public void setWebViewListener(final OnWebViewListener onWebViewLister, int callerThread) {
		WebViewProxy.getInstance().setWebViewListener(onWebViewLister);

		setPropInt("WEBVIEW_CALLER_THREAD", callerThread);
	}


	public void verifyMobile(final int verifyType) {
	}
	@Override
	public void ntVerifyMobile(final int verifyType) {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				verifyMobile(verifyType);
			}
		});
	}
	@Override
	public void setVerifyListener(OnVerifyListener onVerifyListener, int callerThread) {
		for (String key : sdkInstMap.keySet()) {
			sdkInstMap.get(key).setVerifyListener(onVerifyListener, callerThread);
		}

		for (String key : loginSdkInstMap.keySet()) {
			loginSdkInstMap.get(key).setVerifyListener(onVerifyListener, callerThread);
		}

		this.verifyListener = onVerifyListener;

		setPropInt("VERIFY_CALLER_THREAD", callerThread);
	}

	/**
	 * Uses VERIFY_CALLER_THREAD; the non-GL branch posts to the UI thread.
	 */
	public void verifyDone(final boolean success, final int errcode, final String codemsg) {
		if(null == verifyListener) {
			UniSdkUtils.e("UniSDK Base", "OnVerifyListener not set");
			return;
		}

		if(getPropInt("VERIFY_CALLER_THREAD", 1) == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					verifyListener.verifyDone(success, errcode, codemsg);
				}
			});
		} else {
			((Activity) myCtx).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					verifyListener.verifyDone(success, errcode, codemsg);
				}
			});
		}
	}
	@Override
	public void ntCloseFlash() {
		((Activity) myCtx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				closeFlash();
			}
		});
	}

	//在子线程查询移动支付类型
	public void queryCmccPaytype(){
		// Runs QueryCmccPaytypeTask on a new plain thread for each call; nothing here waits for
		// it.
		new Thread(new QueryCmccPaytypeTask(this)).start();
	}

	protected void closeFlash() {
	}

	public void extendFunc(String fun) {
	}

	// 缺少JF_GAMEID或JF_LOG_KEY时弹窗提示
	private void checkJfLogConfig() {
		// JF_GAMEID is checked first, so at most one alert appears per call.
		if (TextUtils.isEmpty(SdkMgr.getInst().getPropStr("JF_GAMEID"))) {
			StrUtil.showAlertDialog((Activity) myCtx, "", "no JF_GAMEID \n" + unsupportedPayTip);
		} else if (TextUtils.isEmpty(SdkMgr.getInst().getPropStr("JF_LOG_KEY"))) {
			StrUtil.showAlertDialog((Activity) myCtx, "", "no JF_LOG_KEY \n" + unsupportedPayTip);
		}
	}

	/**
	 * Decides domestic versus overseas from the manager's JF_GAMEID. Ids starting with z or Z,
	 * other than zgmh, are overseas. Other ids are domestic when they are one of the named ids or
	 * end in a digit; everything else is overseas. Examples: abc12 is domestic, while abc, Z1 and
	 * the empty id are overseas.
	 */
	protected  boolean isOverseas(){

		boolean isOverseas = true;
		String gameid = ((SdkBase) SdkMgr.getInst()).getPropStr("JF_GAMEID", "");
		// \d+$ with find matches a trailing run of digits, so only the end of the id matters.
		Pattern p = Pattern.compile("\\d+$");
		Matcher m = p.matcher(gameid);
		// 以z开头（zgmh除外）的gameid直接视为海外
		if("zgmh".equalsIgnoreCase(gameid) || (!gameid.startsWith("z") && !gameid.startsWith("Z"))){
			if ("xym".equalsIgnoreCase(gameid) || "zgmh".equalsIgnoreCase(gameid) || "yzr".equalsIgnoreCase(gameid) || "mau".equalsIgnoreCase(gameid) || "g28qq".equals(gameid) || m.find()) {
				UniSdkUtils.d("UniSDK Base",  "clientLogUrl");
				isOverseas = false;
			} else {
				UniSdkUtils.d("UniSDK Base", "clientLogSgUrl");
			}
		}
		return 	isOverseas;
	}

	/**
	 * Builds the first-open record. The pay channel falls back to the own channel when there are
	 * no pay instances. A missing APP_CHANNEL shows an alert and sends nothing. The money fields
	 * are JSON nulls because no payment is involved.
	 */
	public void saveLogToJFOnOpen() {
		GamerInterface gameInst = SdkMgr.getInst();

		Map<String, Object> params = new TreeMap<>();
		params.put("gameid", gameInst.getPropStr("JF_GAMEID"));
		String payChannel = gameInst.getPayChannel();
		if(TextUtils.isEmpty(payChannel)) {
			payChannel = gameInst.getChannel();
		}
		params.put("pay_channel", payChannel);
		String appChannel = gameInst.getPropStr("APP_CHANNEL");
		if (TextUtils.isEmpty(appChannel)) {
			StrUtil.showAlertDialog((Activity) myCtx, "", "请设置APP_CHANNEL");
			return;
		}
		params.put("app_channel", appChannel);
		params.put("udid", gameInst.getUdid());
		params.put("platform", gameInst.getPlatform());
		params.put("ordermoney", JSONObject.NULL);
		params.put("currency", JSONObject.NULL);
		params.put("paymoney", JSONObject.NULL);
		params.put("paycurrency", JSONObject.NULL);
		params.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("sdkversion", getSDKVersion(payChannel));

		// Overseas games use JF_OVERSEA_OPEN_LOG_URL when it is set, otherwise the overseas default.
		String openLogUrl = "https://log.example/client/sdk/open_log";
		// JF_OPEN_LOG_URL replaces only the domestic default; for overseas games, the branch below
		// overrides it.
		if (!TextUtils.isEmpty(gameInst.getPropStr("JF_OPEN_LOG_URL"))) {
			openLogUrl = gameInst.getPropStr("JF_OPEN_LOG_URL");
		}
		// 海外日志
		if (isOverseas()) {
			openLogUrl = gameInst.getPropStr("JF_OVERSEA_OPEN_LOG_URL");
			if (TextUtils.isEmpty(openLogUrl)) {
				openLogUrl = "https://log-sg.example/client/sdk/open_log";
			}
		}

		saveLogToJF(params, openLogUrl);
	}

	/**
	 * Builds the pay record for a checked order, using the order's own channel as the pay channel.
	 * isonline is true unless HAS_PAY_CB is set to something other than 1. Order money and pay
	 * money both equal unit price times count, written as text. A missing APP_CHANNEL shows an
	 * alert and sends nothing.
	 */
	public void saveLogToJFOnPay(OrderInfo orderInfo) {
		GamerInterface gameInst = SdkMgr.getInst();

		Map<String, Object> params = new TreeMap<>();
		params.put("gameid", gameInst.getPropStr("JF_GAMEID"));
		String payChannel = orderInfo.getOrderChannel();
		params.put("pay_channel", payChannel);

		String appChannel = gameInst.getPropStr("APP_CHANNEL");
		if (TextUtils.isEmpty(appChannel)) {
			StrUtil.showAlertDialog((Activity) myCtx, "", "请设置APP_CHANNEL");
			return;
		}
		params.put("app_channel", appChannel);
		params.put("udid", gameInst.getUdid());
		params.put("platform", gameInst.getPlatform());
		
		if (1 == getPropInt("HAS_PAY_CB", 1)) {
			params.put("isonline", "true");
        } else {
        	params.put("isonline", "false");
        }

		params.put("goodsid", orderInfo.getProductId());
		params.put("goodsname", orderInfo.getProductName());
		params.put("sn", orderInfo.getOrderId());
		params.put("consumesn", orderInfo.getSdkOrderId());
		params.put("ordermoney", "" + orderInfo.getProductCurrentPrice() * orderInfo.getCount());
		params.put("currency", orderInfo.getOrderCurrency());
		params.put("paymoney", "" + orderInfo.getProductCurrentPrice() * orderInfo.getCount());
		params.put("paycurrency", orderInfo.getOrderCurrency());
		params.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		params.put("sdkversion", getSDKVersion(payChannel));

		// URL selection mirrors saveLogToJFOnOpen: JF_PAY_LOG_URL overrides the domestic default,
		// and overseas games use JF_OVERSEA_PAY_LOG_URL or the overseas default.
		String payLogUrl = "https://log.example/client/sdk/pay_log";
		if (!TextUtils.isEmpty(gameInst.getPropStr("JF_PAY_LOG_URL"))) {
			payLogUrl = gameInst.getPropStr("JF_PAY_LOG_URL");
		}
		// 海外日志
		if (isOverseas()) {
			payLogUrl = gameInst.getPropStr("JF_OVERSEA_PAY_LOG_URL");
			if (TextUtils.isEmpty(payLogUrl)) {
				payLogUrl = "https://log-sg.example/client/sdk/pay_log";
			}
		}

		saveLogToJF(params, payLogUrl);
	}

	/**
	 * Sends a client log only when the manager has UNISDK_LOG_STATUS on. Caller params form the
	 * base object; invalid JSON is logged and replaced by an empty object. Order fields, UDID and
	 * log time are written over it. The log is queued once, with a signature header when signing
	 * succeeds.
	 */
	public void saveClientLog(OrderInfo orderInfo, String params) {
		if (!SdkMgr.getInst().hasFeature("UNISDK_LOG_STATUS")) {
			return;
		}
		// 判断国内还是国外
		String clientLogUrl = "https://log.example/client/sdk/clientlog";
		// 海外日志
		if (isOverseas()) {
			clientLogUrl = SdkMgr.getInst().getPropStr("JF_OVERSEA_CLIENT_LOG_URL");
			if (TextUtils.isEmpty(clientLogUrl)) {
				clientLogUrl = "https://log-sg.example/client/sdk/clientlog";
			}
		}
		// 组装请求Body
		JSONObject jsonParams = new JSONObject();

		if (!TextUtils.isEmpty(params)) {
			try {
				jsonParams = new JSONObject(params);
			} catch (JSONException e) {
				UniSdkUtils.e("UniSDK Base", "new JSONObject exception:" + e.getMessage());
			}
		}

		try {
			jsonParams.put("gameid", SdkMgr.getInst().getPropStr("JF_GAMEID"));

			if (null != orderInfo) {
				jsonParams.put("goodsid", orderInfo.getProductId());
				jsonParams.put("goodsname", orderInfo.getProductName());
				jsonParams.put("sn", orderInfo.getOrderId());
				jsonParams.put("consumesn", orderInfo.getSdkOrderId());
				jsonParams.put("ordermoney", "" + orderInfo.getProductCurrentPrice() * orderInfo.getCount());
				jsonParams.put("currency", orderInfo.getOrderCurrency());
				jsonParams.put("paymoney", "" + orderInfo.getProductCurrentPrice() * orderInfo.getCount());
				jsonParams.put("paycurrency", orderInfo.getOrderCurrency());
				jsonParams.put("orderchannel", orderInfo.getOrderChannel());
				jsonParams.put("orderEtc", orderInfo.getOrderEtc());
				jsonParams.put("signature", orderInfo.getSignature());
				jsonParams.put("webpayment", orderInfo.isWebPayment());
				jsonParams.put("orderstatus", orderInfo.getOrderStatus());
			}
			jsonParams.put("UDID", SdkMgr.getInst().getPropStr("UDID"));
			jsonParams.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		} catch (JSONException e) {
			e.printStackTrace();
			UniSdkUtils.e("UniSDK Base", "saveClientLog fail, JSONException:" + e.getMessage());
			return;
		}
		UniSdkUtils.d("UniSDK Base", String.format("/saveClientLog url=%s, bodyPairs=%s", clientLogUrl, jsonParams.toString()));

		// 上报信息入队列
		HTTPQueue.QueueItem qi = HTTPQueue.NewQueueItem();
		qi.method = "POST";
		qi.url = clientLogUrl;
		qi.bSync = true;
        qi.leftRetry = 0; // 不重试
		qi.setBody(jsonParams.toString());
		qi.transParam = "JF_CLIENT_LOG_URL";

		Map<String, String> headers = new HashMap<String, String>();
		try {
			// The signature covers the same body string that is sent, serialized from the same
			// JSONObject. If signing throws, the request still goes out without the header.
			String signature = Crypto.hmacSHA256Signature(SdkMgr.getInst().getPropStr("JF_LOG_KEY"), jsonParams.toString());
			headers.put("Gas3-Clientlog-Signature", signature);
		} catch (Exception e) {
			UniSdkUtils.d("UniSDK Base", "hmacSHA256Signature exception:" + e.getMessage());
		}
		qi.setHeaders(headers);
		HTTPQueue.getInstance("UniSDK").addItem(qi);
	}
	/**
	 * Common sender for open and pay logs. It needs a non-empty gameid in params, a URL and
	 * JF_LOG_KEY; if any is missing, it logs and drops the record. The JSON is AES-encrypted with
	 * JF_LOG_KEY, and only gameid plus the encrypted data travel in the body.
	 */
	public void saveLogToJF(Map<String, Object> params, String jsUrl) {
		UniSdkUtils.i("UniSDK Base", "saveLogToJF, params=" + params);
		if (!params.containsKey("gameid")) {
			UniSdkUtils.e("UniSDK Base", "no JF_GAMEID");
			return;
		}
		String gameid = (String) params.get("gameid");
		if (TextUtils.isEmpty(gameid)) {
			UniSdkUtils.e("UniSDK Base", "no JF_GAMEID");
			return;
		}

		if(TextUtils.isEmpty(jsUrl)) {
			UniSdkUtils.e("UniSDK Base", "no JF_OPEN_LOG_URL or JF_PAY_LOG_URL");
			return;
		}
		String JF_LOG_KEY = SdkMgr.getInst().getPropStr("JF_LOG_KEY");
		if (TextUtils.isEmpty(JF_LOG_KEY)) {
			UniSdkUtils.e("UniSDK Base", "no JF_LOG_KEY");
			return;
		}

		// 上报日志
		String strJson = StrUtil.mapToJson(params).toString();
		UniSdkUtils.d("UniSDK Base", "saveLogToJF, strJson=" + strJson);

		//AES加密
		String strData;
		try {
			// Crypto.aesEncrypt is given the Base64 form of the key text's UTF-8 bytes, not the
			// raw text.
			String aesKey_base64 = Base64.encodeToString(JF_LOG_KEY.getBytes("UTF-8"), Base64.DEFAULT);
			byte[] aes_data = Crypto.aesEncrypt(strJson.getBytes("UTF-8"), aesKey_base64);
			strData = Base64.encodeToString(aes_data, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			UniSdkUtils.e("UniSDK Base", "saveLogToJF, AES encrypt error:" + e);
			return;
		}

		Map<String, String> params_data = new TreeMap<String, String>();
		params_data.put("gameid", gameid);
		params_data.put("data", strData);

		HTTPQueue.QueueItem qi = HTTPQueue.NewQueueItem();
		qi.method = "POST";
		qi.url = jsUrl;
		qi.bSync = true;
		qi.leftRetry = 50;
		qi.setBody(params_data);
		// Open logs and pay logs both carry the transParam JF_PAY_LOG_URL.
		qi.transParam = "JF_PAY_LOG_URL";

		HTTPQueue.getInstance("UniSDK").checkResend();
		HTTPQueue.getInstance("UniSDK").addItem(qi);
	}

	
	
	/**
	 * 相应SDK的接口
	 */
	@Override
	public abstract String getChannel();
	
	/**
	 * Subclass contract: channel identity, current login state, and the operations that the nt*
	 * wrappers and the init chain call.
	 */
	public abstract String getLoginSession();
	
	public abstract String getLoginUid();
	
	public abstract void init(OnFinishInitListener l);
	
	public abstract void login();
	
	public abstract void logout();
	
	public abstract void upLoadUserInfo();
	
	public abstract void checkOrder(OrderInfo order);
	
	public abstract void openManager();

	@Override
	public void ntExtendFunc(String jsonStr) {
		// Captured before the post, as in ntLogin, so ExtendFuncUiRunnable receives the original
		// caller's thread id.
		long curThreadId = Thread.currentThread().getId();
		((Activity) this.myCtx).runOnUiThread(new ExtendFuncUiRunnable(this, curThreadId, jsonStr));
	}

	@Override
	public void setExtendFuncListener(final OnExtendFuncListener listener, int callerThread) {
		// Every sub-channel and login SDK gets the same listener and thread choice before this
		// instance stores its own, so the sub-channels that ntExtendFunc reaches can answer.
		for(String key : this.sdkInstMap.keySet()) this.sdkInstMap.get(key).setExtendFuncListener(listener, callerThread);
		for(String key : this.loginSdkInstMap.keySet()) this.loginSdkInstMap.get(key).setExtendFuncListener(listener, callerThread);
		this.extendFuncListener = listener;
		this.setPropInt("EXTEND_FUNC_CALLER_THREAD", callerThread);
	}
	
	/**
	 * Delivered on the GL thread when EXTEND_FUNC_CALLER_THREAD is 2, otherwise synchronously on
	 * the calling thread. A missing listener logs the payload and drops it.
	 */
	public void extendFuncCall(final String jsonStr){
		if(this.extendFuncListener == null){
			UniSdkUtils.e(TAG, "extendFuncListener is null, jsonStr:" + jsonStr);
		}else{
			if(getPropInt("EXTEND_FUNC_CALLER_THREAD", 1) == 2){
				runOnGLThread(new ExtendFuncGlRunnable(this, jsonStr));
			}else{
				UniSdkUtils.i(TAG, "runOnUIThread, onExtendFuncCall: json=" + jsonStr + ", current thread=" + Thread.currentThread().getId());
				this.extendFuncListener.onExtendFuncCall(jsonStr);
			}
		}
		return;
	}

	public void removeCheckedOrders(String jsonStr){
    }

	@Override
	public void ntRemoveCheckedOrders(String jsonStr) {
		long curThreadId = Thread.currentThread().getId();
		((Activity) this.myCtx).runOnUiThread(new RemoveCheckedOrdersRunnable(this, curThreadId, jsonStr));
	}
    
	public List<OrderInfo> getCheckedOrders(){
		return new ArrayList<OrderInfo>();
    }
    
	/**
	 * Collects checked orders from the pay instances first, then from this instance; null or empty
	 * lists add nothing. Login instances are not asked.
	 */
	@Override
	public List<OrderInfo> ntGetCheckedOrders() {
	    List<OrderInfo> allcheckedOrders = new ArrayList<OrderInfo>();
	    
	    for(String key : this.sdkInstMap.keySet()){
            List<OrderInfo> checkedOrders = this.sdkInstMap.get(key).getCheckedOrders();
            if(checkedOrders != null && !checkedOrders.isEmpty()){
                allcheckedOrders.addAll(checkedOrders);
            }
        }

	    List<OrderInfo> checkedOrders = this.getCheckedOrders();
        if(checkedOrders != null && !checkedOrders.isEmpty()){
            allcheckedOrders.addAll(checkedOrders);
        }
        
        UniSdkUtils.d(TAG, "ntGetCheckedOrders size:" + allcheckedOrders.size());
        return allcheckedOrders;
    }


    /**
     * Unlike the other listener setters, this one is not fanned out; only this instance's
     * protocolFinish reaches the listener.
     */
    @Override
    public void setOnProtocolFinishListener(OnProtocolFinishListener listener, int callerThread) {
        this.protocolFinishListener = listener;
        setPropInt("PROTOCOL_FINISH_CALLER_THREAD", callerThread);
    }

    /**
     * PROTOCOL_FINISH_CALLER_THREAD 2 posts to the GL thread; otherwise the listener runs
     * synchronously.
     */
    public void protocolFinish(final int err_code) {
    	if(this.protocolFinishListener != null){
    		if(getPropInt("PROTOCOL_FINISH_CALLER_THREAD", 1) == 2){
    			runOnGLThread(new ProtocolFinishRunnable(this, err_code));
    		}else{
    			UniSdkUtils.i(TAG, "runOnUIThread, protocolFinish: code=" + err_code + ", current thread=" + Thread.currentThread().getId());
    			this.protocolFinishListener.onProtocolFinish(err_code);
    		}
    	}else{
    		UniSdkUtils.e(TAG, "OnProtocolFinishListener not set");
    	}
    }


    /**
     * Handles the consume-order reply queued by ntVerifyOrder. Only codes 200 and 430 change
     * state, and any exception while handling is logged and swallowed.
     */
    private class VerifyOrderCallback implements HTTPCallback{
		public VerifyOrderCallback() {}

		@Override
		public boolean processResult(String result, String transParam) {
			UniSdkUtils.d(TAG, "VerifyOrderCallback result="+result+", transParam="+transParam);
			// An empty reply is not parsed.
			if (TextUtils.isEmpty(result)) return false;
			// 解析返回的字符串
            try {
                Map<String,Object> mapResult  = new TreeMap<String,Object>();
                mapResult = StrUtil.jsonToMapSet(result);

                // The cast requires jsonToMapSet to return the code as an Integer. Codes other
                // than 200 and 430 fall through with nothing changed.
                int code = (int) mapResult.get("code");
                if(200 == code)
                {
                    // Three checks guard the 200 path, in this order: the reply names the
                    // logged-in role, echoes this request's id, and carries a valid RSA signature.
                    String roleid = (String) mapResult.get("roleid");
                    String _roleid = SdkMgr.getInst().getPropStr("USERINFO_UID");
                    if(!roleid.equals(_roleid))
                    {
                        UniSdkUtils.e(TAG, String.format("roleid mismatch %s<>%s", roleid, _roleid));
                        return false;
                    }

                    String privateparam = (String) mapResult.get("privateparam");
                    if(!transParam.equals(privateparam))
                    {
                        UniSdkUtils.e(TAG, String.format("VerifyOrderCallback verify privateparam failed: %s<>%s", transParam, privateparam));
                        return false;
                    }

                    String success = (String) mapResult.get("success");
                    String expired = (String) mapResult.get("expired");
                    String invalid = (String) mapResult.get("invalid");
                    String encryptedold = (String) mapResult.get("encryptedold");
                    String encryptednew = (String) mapResult.get("encryptednew");
                    String sign = (String) mapResult.get("sign");

                    // 验证签名
                    String signContent = "code="+code+"&roleid="+roleid+"&success="+success+"&expired="+expired;
                    // The signed text is rebuilt in a fixed field order with fixed separators;
                    // both must stay as they are for the signature check to pass.
                    signContent += "&invalid="+invalid+"&encryptedold="+encryptedold+"&encryptednew="+encryptednew;
                    signContent += "&privateparam="+privateparam;

                    String keyRSA = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
                    if(!Crypto.rsaVerify(signContent.getBytes("UTF-8"), sign, keyRSA))
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback rsaVerify failed");
                        return false;
                    }

                    // base64解码，还原密文
                    String strSuccess = new String(Base64.decode(success, Base64.DEFAULT), "UTF-8");
                    // success, expired and invalid are each Base64 JSON maps from order key to
                    // detail. All three are parsed before any callback, so a bad one aborts before
                    // any order is delivered or any record changes.
                    Map<String,Object> mapSuccess = new TreeMap<String,Object>();
                    try
                    {
                        mapSuccess = StrUtil.jsonToMapSet(strSuccess);
                    }
                    catch (JSONException e)
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strSuccess=" + strSuccess);
                        e.printStackTrace();
                        return false;
                    }

                    String strExpired = new String(Base64.decode(expired, Base64.DEFAULT), "UTF-8");
                    Map<String,Object> mapExpired = new TreeMap<String,Object>();
                    try
                    {
                        mapExpired = StrUtil.jsonToMapSet(strExpired);
                    }
                    catch (JSONException e)
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strExpired=" + strExpired);
                        e.printStackTrace();
                        return false;
                    }

                    String strInvalid = new String(Base64.decode(invalid, Base64.DEFAULT), "UTF-8");
                    Map<String,Object> mapInvalid = new TreeMap<String,Object>();
                    try
                    {
                        mapInvalid = StrUtil.jsonToMapSet(strInvalid);
                    }
                    catch (JSONException e)
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strInvalid=" + strInvalid);
                        e.printStackTrace();
                        return false;
                    }

                    // 列出要移除的订单
                    Set<String> setRem = new TreeSet<String>();

                    // 对于每个有效订单
                    for(Entry<String, Object> entry : mapSuccess.entrySet())
                    {
                        // Every reported order, delivered or not, is marked for removal from the
                        // local records.
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        setRem.add(id); // 待移除

                        String bid = info.get("bid");
                        String sn = info.get("sn");

                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order to ship, id:%s, info:%s", id, info));
                        // The delivered order is rebuilt from its product id and sn only; other
                        // OrderInfo fields keep their defaults.
                        final OrderInfo orderInfo = new OrderInfo(bid);
                        orderInfo.setOrderId(sn);
                        // 调用注册的回调
                        if(getPropInt("ORDER_CALLER_THREAD", 1) == 2){
                        	// Each delivered order gets its own orderConsumeDone call on the
                        	// thread chosen by ORDER_CALLER_THREAD.
                        	runOnGLThread(new Runnable() {
                        		@Override
                        		public void run() {
                        			orderCheckListener.orderConsumeDone(orderInfo);
                        		}
                        	});
                        }else{
                        	orderCheckListener.orderConsumeDone(orderInfo);
                        }
                    }

                    // 对于每个过期订单
                    for(Entry<String, Object> entry : mapExpired.entrySet())
                    {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order expired, id:%s, info:%s", id, info));
                        setRem.add(id); // 待移除
                    }

                    // 对于每个无效订单
                    for(Entry<String, Object> entry : mapInvalid.entrySet())
                    {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order invalid, id:%s, info:%s", id, info));
                        setRem.add(id); // 待移除
                    }

                    // 判断是否有新订单产生
                    String orders_encrypted = getSharedPrefUniSDKServer().getString("OrdersEncrypted_"+roleid, "");
                    // Equality means queryMpayResult has not rebuilt the blob since the request,
                    // so the server's encryptednew can replace it. Otherwise new orders were
                    // folded in meanwhile, and the current blob is wrapped again with the removed
                    // keys marked empty, which keeps those newer orders.
                    if(orders_encrypted.equals(encryptedold))
                    {
                        // 未产生新订单，服务器返回的新加密字符串保存
                        UniSdkUtils.i(TAG, "no order created when calling /consumeorder");
                        SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                        editor.putString("OrdersEncrypted_"+roleid, encryptednew).commit();
                    }
                    else
                    {
                        // 后续订单未被验证，直接将密文保存
                        UniSdkUtils.w(TAG, "order created when calling /consumeorder");
                        Map<String,Object> map = new TreeMap<String,Object>();
                        if(!TextUtils.isEmpty(orders_encrypted))
                        {
                            map.put("encrypted", orders_encrypted);
                        }
                        for(String id : setRem)
                        {
                            map.put(id, "");
                        }

                        String mapJson = StrUtil.mapToJson(map).toString();
                        try {
                            orders_encrypted = Crypto.rsaEncrypt(mapJson, keyRSA);
                        } catch (Exception e) {
                            UniSdkUtils.e(TAG, "VerifyOrderCallback rsaEncrypt error:"+e);
                            e.printStackTrace();
                            return false;
                        }

                        SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                        editor.putString("OrdersEncrypted_"+roleid, orders_encrypted).commit();
                    }

                    // 删除直接的订单记录
                    String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_"+roleid, "");
                    // Removed keys leave both the created list and their own preferences. An
                    // unreadable list is treated as empty and is rewritten as such.
                    Map<String,Object> map = new TreeMap<String,Object>();
                    try {
                        map = StrUtil.jsonToMapSet(new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                    for(String id : setRem)
                    {
                        map.remove(id);
                        editor.remove(id);
                    }
                    editor.commit();

                    orders_created = Base64.encodeToString(StrUtil.mapToJson(map).toString().getBytes(), Base64.DEFAULT);
                    editor = getSharedPrefUniSDKServer().edit();
                    editor.putString("OrdersCreated_"+roleid, orders_created).commit();
                }
                else if(430 == code)
                {
                    // Code 430 drops every locally created order for the logged-in role and empties
                    // both records, so the next check starts with no history. Like 200, it must
                    // name that role and echo this request's transParam.
                    String roleid = (String) mapResult.get("roleid");
                    if(!roleid.equals(SdkMgr.getInst().getPropStr("USERINFO_UID")) || !transParam.equals(mapResult.get("privateparam")))
                    {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback 430 for another role or request: " + roleid);
                        return false;
                    }
                    // 删除所有未认证的记录，同时清空加密字符串
                    String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_"+roleid, "");
                    // Each stored order detail is deleted, and both records are emptied in the
                    // same commit.
                    Map<String,Object> map = new TreeMap<String,Object>();
                    try {
                        map = StrUtil.jsonToMapSet(new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                    for(Entry<String, Object> entry : map.entrySet())
                    {
                        String id = entry.getKey();
                        editor.remove(id);
                    }

                    editor.putString("OrdersCreated_"+roleid, "");
                    editor.putString("OrdersEncrypted_"+roleid, "");
                    editor.commit();
                }

            }
            catch (Exception e)
            {
                UniSdkUtils.e(TAG, "/consumeorder processResult error:"+e);
                e.printStackTrace();
            }
			
			// Returns false on every path, including a fully handled 200 reply.
			return false;
		}
    }	

	/**
	 * Mirrors VerifyOrderCallback step for step, except that GL delivery goes through
	 * OrderConsumeDoneRunnable. A change to one handler normally needs the same change in the
	 * other.
	 */
	public class OrderVerifyStringCallback implements HTTPCallback{
        @Override
        public boolean processResult(String result, String transParam) {
            UniSdkUtils.d(TAG, "VerifyOrderCallback result=" + result + ", transParam=" + transParam);
            if (TextUtils.isEmpty(result)) {
                return false;
            }

            // 解析返回的字符串
            try {
                Map<String, Object> mapResult = new TreeMap();
                mapResult = StrUtil.jsonToMapSet(result);

                int code = (int) mapResult.get("code");
                if (200 == code) {
                    String roleid = (String) mapResult.get("roleid");
                    String _roleid = SdkMgr.getInst().getPropStr("USERINFO_UID");
                    if (!roleid.equals(_roleid)) {
                        UniSdkUtils.e(TAG, String.format("roleid mismatch %s<>%s", roleid, _roleid));
                        return false;
                    }

                    String privateparam = (String) mapResult.get("privateparam");
                    if (!transParam.equals(privateparam)) {
                        UniSdkUtils.e(TAG, String.format("VerifyOrderCallback verify privateparam failed: %s<>%s", transParam, privateparam));
                        return false;
                    }

                    String success = (String) mapResult.get("success");
                    String expired = (String) mapResult.get("expired");
                    String invalid = (String) mapResult.get("invalid");
                    String encryptedold = (String) mapResult.get("encryptedold");
                    String encryptednew = (String) mapResult.get("encryptednew");
                    String sign = (String) mapResult.get("sign");

                    // 验证签名
                    String signContent = "code=" + code + "&roleid=" + roleid + "&success=" + success + "&expired=" + expired;
                    signContent += "&invalid=" + invalid + "&encryptedold=" + encryptedold + "&encryptednew=" + encryptednew;
                    signContent += "&privateparam=" + privateparam;

                    String keyRSA = SdkMgr.getInst().getPropStr("UNISDK_SERVER_KEY");
                    if (!Crypto.rsaVerify(signContent.getBytes("UTF-8"), sign, keyRSA)) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback rsaVerify failed");
                        return false;
                    }

                    // base64解码，还原密文
                    String strSuccess = new String(Base64.decode(success, Base64.DEFAULT), "UTF-8");
                    Map<String, Object> mapSuccess = new TreeMap();
                    try {
                        mapSuccess = StrUtil.jsonToMapSet(strSuccess);
                    } catch (JSONException e) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strSuccess=" + strSuccess);
                        e.printStackTrace();
                        return false;
                    }

                    String strExpired = new String(Base64.decode(expired, Base64.DEFAULT), "UTF-8");
                    Map<String, Object> mapExpired = new TreeMap();
                    try {
                        mapExpired = StrUtil.jsonToMapSet(strExpired);
                    } catch (JSONException e) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strExpired=" + strExpired);
                        e.printStackTrace();
                        return false;
                    }

                    String strInvalid = new String(Base64.decode(invalid, Base64.DEFAULT), "UTF-8");
                    Map<String, Object> mapInvalid = new TreeMap();
                    try {
                        mapInvalid = StrUtil.jsonToMapSet(strInvalid);
                    } catch (JSONException e) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback, jsonToMapSet error:" + e + ", strInvalid=" + strInvalid);
                        e.printStackTrace();
                        return false;
                    }

                    // 列出要移除的订单
                    Set<String> setRem = new TreeSet<String>();

                    // 对于每个有效订单
                    for (Entry<String, Object> entry : mapSuccess.entrySet()) {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        setRem.add(id); // 待移除

                        String bid = info.get("bid");
                        String sn = info.get("sn");

                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order to ship, id:%s, info:%s", id, info));
                        final OrderInfo orderInfo = new OrderInfo(bid);
                        orderInfo.setOrderId(sn);
                        // 调用注册的回调
                        if(getPropInt("ORDER_CALLER_THREAD", 1) == 2){
                        	runOnGLThread(new OrderConsumeDoneRunnable(SdkBase.this, orderInfo));
                        }else{
                        	orderCheckListener.orderConsumeDone(orderInfo);
                        }
                    }

                    // 对于每个过期订单
                    for (Entry<String, Object> entry : mapExpired.entrySet()) {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order expired, id:%s, info:%s", id, info));
                        setRem.add(id); // 待移除
                    }

                    // 对于每个无效订单
                    for (Entry<String, Object> entry : mapInvalid.entrySet()) {
                        String id = entry.getKey();
                        TreeMap<String, String> info = (TreeMap<String, String>) entry.getValue();
                        UniSdkUtils.d(TAG, String.format("VerifyOrderCallback, order invalid, id:%s, info:%s", id, info));
                        setRem.add(id); // 待移除
                    }

                    // 判断是否有新订单产生
                    String orders_encrypted = getSharedPrefUniSDKServer().getString("OrdersEncrypted_" + roleid, "");
                    if (orders_encrypted.equals(encryptedold)) {
                        // 未产生新订单，服务器返回的新加密字符串保存
                        UniSdkUtils.i(TAG, "no order created when calling /consumeorder");
                        SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                        editor.putString("OrdersEncrypted_" + roleid, encryptednew).commit();
                    } else {
                        // 后续订单未被验证，直接将密文保存
                        UniSdkUtils.w(TAG, "order created when calling /consumeorder");
                        Map<String, Object> map = new TreeMap<String, Object>();
                        if (!TextUtils.isEmpty(orders_encrypted)) {
                            map.put("encrypted", orders_encrypted);
                        }
                        for (String id : setRem) {
                            map.put(id, "");
                        }

                        String mapJson = StrUtil.mapToJson(map).toString();
                        try {
                            orders_encrypted = Crypto.rsaEncrypt(mapJson, keyRSA);
                        } catch (Exception e) {
                            UniSdkUtils.e(TAG, "VerifyOrderCallback rsaEncrypt error:" + e);
                            e.printStackTrace();
                            return false;
                        }

                        SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                        editor.putString("OrdersEncrypted_" + roleid, orders_encrypted).commit();
                    }

                    // 删除直接的订单记录
                    String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_" + roleid, "");
                    Map<String, Object> map = new TreeMap();
                    try {
                        map = StrUtil.jsonToMapSet(new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                    for (String id : setRem) {
                        map.remove(id);
                        editor.remove(id);
                    }
                    editor.commit();

                    orders_created = Base64.encodeToString(StrUtil.mapToJson(map).toString().getBytes(), Base64.DEFAULT);
                    editor = getSharedPrefUniSDKServer().edit();
                    editor.putString("OrdersCreated_" + roleid, orders_created).commit();
                } else if (430 == code)
                {
                    // Code 430 drops every locally created order for the logged-in role and empties
                    // both records, so the next check starts with no history. Like 200, it must
                    // name that role and echo this request's transParam.
                    String roleid = (String) mapResult.get("roleid");
                    if (!roleid.equals(SdkMgr.getInst().getPropStr("USERINFO_UID")) || !transParam.equals(mapResult.get("privateparam"))) {
                        UniSdkUtils.e(TAG, "VerifyOrderCallback 430 for another role or request: " + roleid);
                        return false;
                    }
                    // 删除所有未认证的记录，同时清空加密字符串
                    String orders_created = getSharedPrefUniSDKServer().getString("OrdersCreated_" + roleid, "");
                    Map<String, Object> map = new TreeMap();
                    try {
                        map = StrUtil.jsonToMapSet(new String(Base64.decode(orders_created, Base64.DEFAULT), "UTF-8"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPrefUniSDKServer().edit();
                    for (Entry<String, Object> entry : map.entrySet()) {
                        String id = entry.getKey();
                        editor.remove(id);
                    }

                    editor.putString("OrdersCreated_" + roleid, "");
                    editor.putString("OrdersEncrypted_" + roleid, "");
                    editor.commit();
                }

            } catch (Exception e) {
                UniSdkUtils.e(TAG, "/consumeorder processResult error:" + e);
                e.printStackTrace();
            }

            return false;
        }
    }
}

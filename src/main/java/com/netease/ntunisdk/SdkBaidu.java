/*
 * Adapts the Baidu game SDK to the SdkBase channel interface. init registers account-switch and
 * session-invalid listeners, creates the analytics and ad-page helpers, and reports the outcome
 * that WelcomActivity.initRlt records. Login, payment, logout and exit go through BDGameSDK, and
 * their results return through the base class's *Done callbacks. Login state lives in BDGameSDK
 * (hasLogin) and is mirrored into the base properties UIN, SESSION and LOGIN_STAT. After a
 * successful login or account switch, realNameVerified queries the real-name state and only then
 * calls loginDone(0). The host must forward lifecycle events to sdkOnResume, sdkOnPause and
 * sdkOnStop, and myCtx is cast to Activity throughout.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.UniSdkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkBaidu extends SdkBase {

    /**
     * Returned by getChannel as the channel identifier.
     */
    private static final String CHANNEL = "baidu";

    private static final String SDK_VERSION = "3.7.4";
    private static final String TAG = "UniSDK baidu";

    /**
     * Static and public, so it holds the listener passed to the most recent init call on any
     * instance.
     */
    public static OnFinishInitListener initLsn = null;
    private ActivityAnalytics mActivityAnalytics;
    private ActivityAdPage mActivityAdPage;
    /**
     * Set only through setDebugMode. When true, checkOrder passes the PAY_CB_URL property as the
     * pay callback URL; otherwise it passes null.
     */
    private boolean isDebugMode;

    /**
     * Property written by realNameVerified. The SDK's authentication states 0, 1 and 2 map
     * one-to-one onto the three values below.
     */
    private static final String REAL_NAME_VERIFIED = "REAL_NAME_VERIFIED";
    private static final int REAL_NAME_VERIFIED_NO = 0;
    private static final int REAL_NAME_VERIFIED_UNDER_18 = 1;
    private static final int REAL_NAME_VERIFIED_18_AND_ABOVE = 2;

    public SdkBaidu(Context ctx) {
        super(ctx);
    }

    /**
     * Scans META-INF/BDPChannelID.xml on the classpath line by line. For every line containing
     * <chl>, it stores the text between "l>" and the first "</" as DERIVE_CHANNEL, so the last
     * matching line wins. For example, "<chl>12</chl>" stores "12". A missing resource is only
     * logged.
     */
    private void getDeriveChannel() {
        InputStream xml = null;
        try {
            xml = getClass().getClassLoader().getResourceAsStream("META-INF/BDPChannelID.xml");
            if (null == xml) {
                UniSdkUtils.e(TAG, "can't read BDPChannelID.xml");
            } else {
                BufferedReader br = new BufferedReader(new InputStreamReader(xml));
                String line = "";
                while ((line = br.readLine()) != null) {
                    if (line.contains("<chl>")) {
                        String deriveCh = line.substring(line.indexOf("l>") + 2, line.indexOf("</"));
                        UniSdkUtils.d(TAG, "DERIVE_CHANNEL = " + deriveCh);
                        setPropStr("DERIVE_CHANNEL", deriveCh);
                    }
                }
                xml.close();
            }
        } catch (IOException e) {
            UniSdkUtils.e(TAG, "reading BDPChannelID.xml error");
            e.printStackTrace();
        }
    }

    @Override
    public void init(OnFinishInitListener initListener) {
        UniSdkUtils.i(TAG, "try init, debug_mode:" + isDebugMode);

        initLsn = initListener;

        // Advertises the channel's capabilities through base properties. These must be set before
        // init returns, so the caller sees them once finishInit fires.
        setPropInt("FEATURE_NEED_UNITED_LOGIN", 1);
        setPropInt("FEATURE_HAS_ANNOUNCEMENT", 1);
        setPropInt("FEATURE_HAS_LOGOUT", 1);
        setPropInt("FEATURE_EXIT_VIEW", 1);
        getDeriveChannel();

        // An account switch with code 0 is treated as a fresh login: identity properties are
        // refreshed and loginDone(0) waits for realNameVerified's query. Note that here -21
        // reports 10 and any other failure reports 1, which is the reverse of login's mapping.
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                    Void extraData) {
                UniSdkUtils.i(TAG, "SuspendWindowChangeAccountListener onResponse, "
                        + "resultCode=" + resultCode + ", resultDesc="
                        + resultDesc + ", extraData=" + extraData);
                switch (resultCode) {
                case 0:
                    setPropStr("UIN", getLoginUid());
                    setPropStr("SESSION", getLoginSession());
                    setPropInt("LOGIN_STAT", 1);
                    realNameVerified();
                    break;
                case -21:
                    resetCommonProp();
                    loginDone(10);
                    break;
                default:
                    resetCommonProp();
                    loginDone(1);
                    break;
                }
            }
        });

        // Only resultCode 0 acts, clearing common properties and reporting loginDone(12). Any
        // other code is only logged.
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                    Void extraData) {
                UniSdkUtils.i(TAG, "SessionInvalidListener onResponse, "
                        + "resultCode=" + resultCode + ", resultDesc="
                        + resultDesc + ", extraData=" + extraData);
                switch (resultCode) {
                    case 0:
                    UniSdkUtils.w(TAG, "会话失效，请重新登录");
                    resetCommonProp();
                    loginDone(12);
                    break;
                }
            }
        });

        // Both helpers exist only after init. The lifecycle hooks and exit null-check them because
        // they may run before init.
        mActivityAnalytics = new ActivityAnalytics((Activity) myCtx);
        mActivityAdPage = new ActivityAdPage((Activity) myCtx,
                new ActivityAdPage.Listener() {

                    @Override
                    public void onClose() {
                        UniSdkUtils.i(TAG, "ActivityAdPage onClose");
                        // Dismissing the ad page is reported to the game as continueDone.
                        continueDone();
                    }
                });
        // The init result comes from WelcomActivity.initRlt rather than from any call made here:
        // true reports 0, false reports 1.
        if(WelcomActivity.initRlt) initListener.finishInit(0);
        else initListener.finishInit(1);
    }

    @Override
    public void login() {
        UniSdkUtils.i(TAG, "try login, current thread:"
                + Thread.currentThread().getId());
        // On success, the float view is shown unless FLOATBTN_CLOSED equals 1; the default is -1
        // when the property is unset. Identity properties are then stored, and loginDone(0) is
        // deferred to realNameVerified. A result of -20 reports loginDone(1), and every other
        // failure reports 10.
        BDGameSDK.login(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {

                    UniSdkUtils.i(TAG, "login onResponse, resultCode=" + resultCode
                            + ", resultDesc=" + resultDesc + ", extraData=" + extraData);
                    switch (resultCode) {
                    case 0:
                        if (getPropInt("FLOATBTN_CLOSED", -1) != 1) {
                            BDGameSDK.showFloatView((Activity) myCtx);
                        }
                        setPropStr("UIN", getLoginUid());
                        setPropStr("SESSION", getLoginSession());
                        setPropInt("LOGIN_STAT", 1);
                        setPropInt("BAIDU_CODE", hasLogin() ? 1 : 0);
                        realNameVerified();
                        break;
                    case -20:
                        resetCommonProp();
                        loginDone(1);
                        break;
                    default:
                        resetCommonProp();
                        loginDone(10);
                        break;
                    }
                }
            }
        );
    }

    @Override
    public String getLoginSession() {
        // When logged out, the session is the placeholder "not_login", while getLoginUid returns
        // an empty string.
        return hasLogin() ? BDGameSDK.getLoginAccessToken(): "not_login";
    }

    @Override
    public String getLoginUid() {
        return !hasLogin() ? "" : BDGameSDK.getLoginUid();
    }

    @Override
    public void checkOrder(OrderInfo order) {
        // With an empty or null product name, the order goes straight back through checkOrderDone
        // with its status untouched, and no payment starts.
        if (TextUtils.isEmpty(order.getProductName())) {
            UniSdkUtils.e(TAG, "商品名为空");
            checkOrderDone(order);
        } else {
            String callbackUrl = null;
            if (isDebugMode) {
                callbackUrl = getPropStr("PAY_CB_URL");
            }
            UniSdkUtils.i(TAG, String.format("try checkOrder, "
                    + "orderid=%s, productName=%s, price=%d, ratio=%d",
                    order.getOrderId(), order.getProductName(),
                    Math.round(order.getCount() * order.getProductCurrentPrice() * 100),
                    order.getProductExchangeRatio()));
            // The order id fills both the cooperator serial and the ext info, so the pay result
            // can be matched back to this order. cpUid is empty when nobody is logged in.
            PayOrderInfo payOrderInfo = new PayOrderInfo();
            payOrderInfo.setCooperatorOrderSerial(order.getOrderId());
            payOrderInfo.setProductName(order.getProductName());
            // Total cents = count × unit price × 100, rounded to the nearest cent. For example, 2
            // items at 6.0 give 1200.
            payOrderInfo.setTotalPriceCent(Math.round(order.getCount() * order.getProductCurrentPrice() * 100));
            payOrderInfo.setRatio(order.getProductExchangeRatio());
            payOrderInfo.setExtInfo(order.getOrderId());
            payOrderInfo.setCpUid(getLoginUid());
            BDGameSDK.pay(payOrderInfo, callbackUrl, new IResponse<PayOrderInfo>(){
                @Override
                public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                    UniSdkUtils.i(TAG, "pay onResponse, resultCode=" + resultCode
                            + ", resultDesc=" + resultDesc + ", extraData=" + extraData);
                        // Every path ends in checkOrderDone. Status becomes 2 on success, 3 with a
                        // reason on -31 ("order payment failed") or -30 ("order payment
                        // cancelled"), and 1 for any other code.
                        switch (resultCode) {
                        case 0:
                            order.setOrderStatus(2);
                            checkOrderDone(order);
                            break;
                        case -31:
                            order.setOrderStatus(3);
                            order.setOrderErrReason("订单支付失败");
                            checkOrderDone(order);
                            break;
                        case -30:
                            order.setOrderStatus(3);
                            order.setOrderErrReason("订单支付取消");
                            checkOrderDone(order);
                            break;
                        default:
                            order.setOrderStatus(1);
                            checkOrderDone(order);
                            break;
                        }
                }
            });
        }
    }

    /**
     * Logout is reported as 0 right away, without waiting on any SDK callback, and common
     * properties are cleared first.
     */
    @Override
    public void logout() {
        UniSdkUtils.i(TAG, "try logout");

        BDGameSDK.logout();
        BDGameSDK.closeFloatView((Activity) myCtx);
        this.resetCommonProp();
        this.logoutDone(0);
    }

    @Override
    public void openManager() {
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public void upLoadUserInfo() {
    }

    /**
     * The float view is closed and the ad page destroyed before the base exit runs.
     */
    @Override
    public void exit() {
        UniSdkUtils.i(TAG, "try exit");
        BDGameSDK.closeFloatView((Activity) myCtx);
        if (mActivityAdPage != null) {
            mActivityAdPage.onDestroy();
        }
        this.resetCommonProp();
        super.exit();
    }

    /**
     * Returns true even when myCtx is null. exitDone is reported only from the SDK's onGameExit
     * callback, so the caller must not treat true as the exit having finished.
     */
    @Override
    public boolean openExitView() {
        if(myCtx == null) {
           UniSdkUtils.w(TAG,"myCtx is null");
        } else {
            BDGameSDK.gameExit(myCtx, new OnGameExitListener() {

                @Override
                public void onGameExit() {
                    exitDone();
                }
            });
        }

        return true;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    @Override
    public String getUniSDKVersion() {
        // Appends "(5)" to the SDK version, giving "3.7.4(5)".
        return SDK_VERSION + "(5)";
    }

    @Override
    public void setDebugMode(boolean debug) {
        isDebugMode = debug;
    }

    @Override
    public boolean hasLogin() {
        return BDGameSDK.isLogined();
    }

    /**
     * Order on resume: ad page, then analytics, then BDGameSDK. Each step is skipped if init has
     * not yet created it or no context exists.
     */
    @Override
    public void sdkOnResume() {
        if (mActivityAdPage != null) {
            UniSdkUtils.i(TAG, "暂停页onResume");
            mActivityAdPage.onResume();
        }
        if (mActivityAnalytics != null) {
            UniSdkUtils.i(TAG, "统计onResume");
            mActivityAnalytics.onResume();
        }
        if (myCtx != null) {
            BDGameSDK.onResume((Activity) myCtx);
        }
    }

    @Override
    public void sdkOnStop() {
        if (mActivityAdPage != null) {
            UniSdkUtils.i(TAG, "暂停页onStop");
            mActivityAdPage.onStop();
        }
    }

    /**
     * On pause, analytics is notified before the ad page, and BDGameSDK runs last.
     */
    @Override
    public void sdkOnPause() {
        if (mActivityAnalytics != null) {
            mActivityAnalytics.onPause();
        }
        if (mActivityAdPage != null) {
            mActivityAdPage.onPause();
        }
        if (myCtx != null) {
            BDGameSDK.onPause((Activity) myCtx);
        }
    }

    /**
     * Returns 0 when not logged in. Otherwise it reads the manifest meta-data BDPlatformType: 1
     * gives 9, 2 gives 10, and any other value gives 1. An absent key reads as 0 and so also gives
     * 1. A failed package lookup leaves 1.
     */
    @Override
    public int getAuthType() {
        int authType = 1;
        if (!hasLogin()) {
            authType = 0;
        } else {
            Activity act = (Activity) myCtx;
            try {
                ApplicationInfo appInfo = myCtx.getPackageManager()
                        .getApplicationInfo(act.getPackageName(),
                                PackageManager.GET_META_DATA);
                int loginType = appInfo.metaData.getInt("BDPlatformType");
                if (loginType == 1) {
                    authType = 9;
                } else if (loginType == 2) {
                    authType = 10;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return authType;
    }

    @Override
    public void setFloatBtnVisible(boolean visible) {
        if(!hasLogin()) {
            UniSdkUtils.w(TAG, "user unlogin");
        }
    }

    @Override
    public void getAnnouncementInfo() {
        UniSdkUtils.d(TAG, "try getAnnouncementInfo");
        if(myCtx == null) {
            UniSdkUtils.d(TAG, "myCtx is null");
        } else {
            BDGameSDK.getAnnouncementInfo((Activity) myCtx);
        }
    }

    /**
     * Only a methodId equal to "queryAuthenticateState", ignoring case, is handled; other ids are
     * ignored. Malformed JSON or a missing methodId raises JSONException, which is caught and
     * logged.
     */
    @Override
    public void extendFunc(String extStr) {
        try {
            JSONObject extJson = new JSONObject(extStr);
            String methodId = extJson.getString("methodId");
            if(!TextUtils.isEmpty(methodId) && "queryAuthenticateState".equalsIgnoreCase(methodId)) {
                queryAuthenticateState();
            }
        } catch (JSONException e) {
            UniSdkUtils.d(TAG, "extendFunc json parse error");
            e.printStackTrace();
        }
    }

    /**
     * The answer goes back asynchronously through extendFuncCall, never as a return value. For
     * example, a successful query with state 2 sends
     * {"methodId":"queryAuthenticateState","code":200,"extraData":2}. A failed query sends code -1
     * with no extraData.
     */
    private void queryAuthenticateState() {
        UniSdkUtils.d(TAG, "queryAuthenticateState");
        BDGameSDK.queryLoginUserAuthenticateState(myCtx, new IResponse<Integer>() {

            @Override
            public void onResponse(int resultCode, String resultDesc,
                    Integer extraData) {
                // 0，未实名认证 1，已实名认证 2，已实名认证且年满18岁
                JSONObject callbackObj = new JSONObject();
                try {
                    callbackObj.put("methodId", "queryAuthenticateState");
                    if(resultCode == 0) {
                        callbackObj.put("code", 200);
                        // A state outside 0–2 still sends code 200 but omits extraData.
                        switch (extraData) {
                            case 0:
                                // 未实名认证
                                callbackObj.put("extraData", 0);
                                break;
                            case 1:
                                // 已实名认证
                                callbackObj.put("extraData", 1);
                                break;
                            case 2:
                                // 已实名认证且年满18岁
                                callbackObj.put("extraData", 2);
                                break;
                        }
                    } else {
                        callbackObj.put("code", -1);
                    }
                    extendFuncCall(callbackObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared tail of successful login and account switch. The real-name query runs first, and the
     * game is told about the login only inside its callback.
     */
    private void realNameVerified() {
        UniSdkUtils.i(TAG, "realNameVerified");
        BDGameSDK.queryLoginUserAuthenticateState(myCtx, new IResponse<Integer>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, Integer extraData) {
                // On a failed query, REAL_NAME_VERIFIED is left unchanged, and so is an unknown
                // state.
                if (resultCode == 0) {
                    switch (extraData) {
                        case 0:
                            // 未实名认证
                            setPropInt(REAL_NAME_VERIFIED, REAL_NAME_VERIFIED_NO);
                            break;
                        case 1:
                            // 已实名认证
                            setPropInt(REAL_NAME_VERIFIED, REAL_NAME_VERIFIED_UNDER_18);
                            break;
                        case 2:
                            // 已实名认证且年满18岁
                            setPropInt(REAL_NAME_VERIFIED, REAL_NAME_VERIFIED_18_AND_ABOVE);
                            break;
                    }
                }
                // Runs whatever the query returns, so a failed real-name lookup never blocks a
                // login that has already succeeded.
                loginDone(0);
            }
        });
    }
}

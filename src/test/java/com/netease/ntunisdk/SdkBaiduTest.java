package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.baidu.gamesdk.BaiduStandIn;
import com.netease.ntunisdk.base.OnContinueListener;
import com.netease.ntunisdk.base.OnExitListener;
import com.netease.ntunisdk.base.OnExtendFuncListener;
import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OnLoginDoneListener;
import com.netease.ntunisdk.base.OnLogoutDoneListener;
import com.netease.ntunisdk.base.OnOrderCheckListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkBaiduTest {
    private final List<String> events = new ArrayList<>();
    private SdkBase sdk;

    @Before
    public void startHub() throws Exception {
        sdk = Host.start();
        sdk.setLoginListener(new OnLoginDoneListener() {
            @Override
            public void loginDone(int code) {
                events.add("login:" + code);
            }
        }, 1);
        sdk.setOrderListener(new OnOrderCheckListener() {
            @Override
            public void orderCheckDone(OrderInfo order) {
                events.add("order:" + order.getOrderStatus());
            }

            @Override
            public void orderConsumeDone(OrderInfo order) {
            }
        }, 1);
        sdk.ntInit(new OnFinishInitListener() {
            @Override
            public void finishInit(int code) {
                events.add("init:" + code);
            }
        });
    }

    @Test
    public void initSetsFeaturesDeriveChannelAndListeners() {
        assertEquals("[init:0]", events.toString());
        assertTrue(sdk.hasFeature("FEATURE_HAS_LOGOUT"));
        assertTrue(sdk.hasFeature("FEATURE_EXIT_VIEW"));
        assertEquals("13744", sdk.getPropStr("DERIVE_CHANNEL"));
        BaiduStandIn.sessionInvalid(0);
        assertEquals("[init:0, login:12]", events.toString());
    }

    @Test
    public void loginSetsTheAccountThenAnswersWithTheRealNameState() {
        BaiduStandIn.authenticateState(2);
        sdk.ntLogin();
        assertEquals("[init:0, login:0]", events.toString());
        assertTrue(BaiduStandIn.floatViewShown());
        assertFalse(sdk.getPropStr("UIN").isEmpty());
        assertEquals(1, sdk.getPropInt("LOGIN_STAT", 0));
        assertEquals(2, sdk.getPropInt("REAL_NAME_VERIFIED", -1));
        assertEquals("baidu", sdk.getPropStr("LOGIN_CHANNEL"));
        assertTrue(sdk.getPropStr("SAUTH_STR").contains(sdk.getPropStr("SESSION")));
    }

    @Test
    public void loginFailuresAndAccountSwitchMapTheirCodes() {
        sdk.setPropInt("FLOATBTN_CLOSED", 1);
        BaiduStandIn.answerLogin(-20);
        sdk.ntLogin();
        BaiduStandIn.answerLogin(-99);
        sdk.ntLogin();
        BaiduStandIn.changeAccount(-21);
        BaiduStandIn.changeAccount(-1);
        BaiduStandIn.answerLogin(0);
        sdk.ntLogin();
        BaiduStandIn.changeAccount(0);
        assertEquals("[init:0, login:1, login:10, login:10, login:1, login:0, login:0]", events.toString());
        assertFalse(BaiduStandIn.floatViewShown());
    }

    @Test
    public void payMapsEachAnswerToAnOrderStatus() {
        OrderInfo.regProduct("gold", "Gold", 1.05f, 10, null);
        int[] answers = {0, -31, -30, 7};
        for (int i = 0; i < answers.length; i++) {
            BaiduStandIn.answerPay(answers[i]);
            OrderInfo order = new OrderInfo("gold");
            order.setOrderId("pay-" + i);
            sdk.ntCheckOrder(order);
        }
        assertEquals("[init:0, order:2, order:3, order:3, order:1]", events.toString());
        assertTrue(BaiduStandIn.lastPay(), BaiduStandIn.lastPay().contains("cents=105, ratio=10, ext=pay-3"));
        assertTrue(BaiduStandIn.lastPay().endsWith("callbackUrl=null"));
    }

    @Test
    public void payWithoutProductNameReturnsTheOrderUntouched() {
        OrderInfo.regProduct("nameless", "", 1.0f, 1, null);
        OrderInfo order = new OrderInfo("nameless");
        order.setOrderId("nameless-1");
        sdk.ntCheckOrder(order);
        assertEquals("[init:0, order:0]", events.toString());
    }

    @Test
    public void logoutExitViewAndExit() {
        sdk.ntLogin();
        sdk.setLogoutListener(new OnLogoutDoneListener() {
            @Override
            public void logoutDone(int code) {
                events.add("logout:" + code);
            }
        }, 1);
        sdk.setExitListener(new OnExitListener() {
            @Override
            public void exitApp() {
                events.add("exitApp");
            }

            @Override
            public void onOpenExitViewFailed() {
            }
        }, 1);
        sdk.ntLogout();
        assertFalse(sdk.hasLogin());
        assertFalse(BaiduStandIn.floatViewShown());
        assertTrue(sdk.openExitView());
        sdk.exit();
        assertEquals(null, sdk.myCtx);
        assertEquals("[init:0, login:0, logout:0, exitApp]", events.toString());
    }

    @Test
    public void authTypeFollowsLoginAndPlatformType() throws Exception {
        assertEquals(0, sdk.getAuthType());
        sdk.ntLogin();
        assertEquals(9, sdk.getAuthType());
        ApplicationInfo app = shadowOf(sdk.myCtx.getPackageManager())
                .getInternalMutablePackageInfo(sdk.myCtx.getPackageName()).applicationInfo;
        app.metaData.putInt("BDPlatformType", 2);
        assertEquals(10, sdk.getAuthType());
        app.metaData.remove("BDPlatformType");
        assertEquals(1, sdk.getAuthType());
    }

    @Test
    public void extendFuncQueriesTheAuthenticateStateAndThePausePageResumesTheGame() {
        BaiduStandIn.authenticateState(1);
        // a pay child gets the call as well, and its answer reaches the game too
        sdk.sdkInstMap.put("pay", new SdkBaidu(sdk.myCtx));
        sdk.setExtendFuncListener(new OnExtendFuncListener() {
            @Override
            public void onExtendFuncCall(String json) {
                events.add(json);
            }
        }, 1);
        sdk.setContinueListener(new OnContinueListener() {
            @Override
            public void continueGame() {
                events.add("continue");
            }
        }, 1);
        sdk.ntExtendFunc("{\"methodId\":\"QUERYAUTHENTICATESTATE\"}");
        sdk.ntExtendFunc("{\"methodId\":\"other\"}");
        sdk.handleOnPause();
        sdk.handleOnResume();
        String answer = "{\"methodId\":\"queryAuthenticateState\",\"code\":200,\"extraData\":1}";
        assertEquals("[init:0, " + answer + ", " + answer + ", continue]", events.toString());
    }
}

/*
 * Checks login and logout through the hub. It covers the SAUTH string and JSON built after a
 * login, the clearing of UIN and SESSION at logout, and web login by code scanner. It also covers
 * forwarding game login success to children and delivering login results to the game. Each test
 * starts a hub and runs ntInit, recorded as init:0, before its own steps.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.baidu.gamesdk.BaiduStandIn;
import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.SdkBaidu;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final List<String> events = new ArrayList<>();
    private SdkBase sdk;

    @Before
    public void startHub() throws Exception {
        sdk = Host.start();
        sdk.ntInit(code -> events.add("init:" + code));
    }

    @Test
    public void loginBuildsTheSauthLogoutClearsItWebLoginAndGameLoginSuccess() throws Exception {
        sdk.setLoginListener(code -> events.add("login:" + code), 1);
        sdk.setLogoutListener(code -> events.add("logout:" + code), 1);
        sdk.setWebLoginByCodeScannerListener(code -> events.add("web:" + code), 1);
        // setJFSauth adds role with value "a b": URL-encoded as a+b in SAUTH_STR and raw in
        // SAUTH_JSON.
        sdk.setJFSauth("role", "a b", false);
        GamerInterface game = SdkMgr.getInst();
        game.ntLogin();
        String uin = sdk.getPropStr("UIN");
        String session = sdk.getPropStr("SESSION");
        assertEquals("baidu", sdk.getPropStr("LOGIN_CHANNEL"));
        // The expected field order is gameid, login_channel, app_channel, platform, a username
        // built from uin, platform and a channel suffix, udid, the URL-encoded sessionid,
        // sdk_version, then the added role.
        assertEquals("gameid=g200&login_channel=baidu&app_channel=netease_common&platform=ad&username=" + uin
                + "@ad.baidu.win.vendor.example&udid=" + sdk.getUdid() + "&sessionid=" + URLEncoder.encode(session, "UTF-8")
                + "&sdk_version=3.7.4&role=a+b", sdk.getPropStr("SAUTH_STR"));
        JSONObject json = new JSONObject(sdk.getPropStr("SAUTH_JSON"));
        assertEquals(uin, json.getString("sdkuid"));
        assertEquals(session, json.getString("sessionid"));
        assertEquals("a b", json.getString("role"));
        // After this successful login, the scanner login sets WEB_LOGIN_STATUS to 1 and reports 0
        // to its listener.
        sdk.webLoginByCodeScanner();
        assertEquals("1", sdk.getPropStr("WEB_LOGIN_STATUS"));
        sdk.sdkInstMap.put("child", new SdkBaidu(sdk.myCtx) {
            @Override
            public void gameLoginSuccess() {
                events.add("gameLoginSuccess");
            }

            @Override
            public void queryInventory() {
                events.add("queryInventory");
            }
        });
        // The child's gameLoginSuccess runs, then its queryInventory, as the expected event order
        // shows; logout then reports 0.
        game.ntGameLoginSuccess();
        game.ntLogout();
        assertNull(sdk.getPropStr("UIN"));
        assertNull(sdk.getPropStr("SESSION"));
        assertFalse(game.hasLogin());
        assertEquals("[init:0, login:0, web:0, gameLoginSuccess, queryInventory, logout:0]", events.toString());
    }

    @Test
    public void aLoginChannelChildReportsItsLoginToTheGame() {
        SdkBase child = new SdkBaidu(sdk.myCtx);
        sdk.loginSdkInstMap.put("login", child);
        sdk.setLoginListener(code -> events.add("login:" + code), 1);
        // loginDone on a child in loginSdkInstMap reaches the listener set on the hub.
        child.loginDone(0);
        assertEquals("[init:0, login:0]", events.toString());
    }

    @Test
    public void onCallerThreadTwoLoginResultsWaitForTheSurfaceThenGoToTheGlThreadInOrder() {
        // queueEvent logs gl and runs the task inline, so each result that goes through the GL
        // thread shows as gl followed by its login code.
        GLSurfaceView view = new GLSurfaceView(sdk.myCtx) {
            @Override
            public void queueEvent(Runnable r) {
                events.add("gl");
                r.run();
            }
        };
        sdk.setLoginListener(code -> events.add("login:" + code), 2);
        sdk.setGlView(view);
        // Two logins are made before any surface. The -20 answer, delivered later as login:1, and
        // a success are both held.
        BaiduStandIn.answerLogin(-20);
        sdk.ntLogin();
        BaiduStandIn.answerLogin(0);
        sdk.ntLogin();
        assertEquals("[init:0]", events.toString());
        // surfaceCreated then surfaceChanged release the held results in order, and the login made
        // afterwards is queued straight away.
        sdk.surfaceCreated(view.getHolder());
        sdk.surfaceChanged(view.getHolder(), 0, 1, 1);
        sdk.ntLogin();
        assertEquals("[init:0, gl, login:1, gl, login:0, gl, login:0]", events.toString());
    }

    @Test
    public void aFailedLoginStillBuildsTheSauthAndAMissingGameIdIsShown() throws Exception {
        // An empty JF_GAMEID still yields a SAUTH starting with gameid=&. After the failed login,
        // sessionid reads null in the string and is left out of the JSON, while the udid from
        // setJFSauth is kept.
        sdk.setPropStr("JF_GAMEID", "");
        sdk.setJFSauth("udid", "mine", false);
        BaiduStandIn.answerLogin(-20);
        sdk.ntLogin();
        assertTrue(sdk.getPropStr("SAUTH_STR"), sdk.getPropStr("SAUTH_STR").startsWith("gameid=&login_channel=baidu"));
        assertTrue(sdk.getPropStr("SAUTH_STR").contains("&sessionid=null&"));
        JSONObject json = new JSONObject(sdk.getPropStr("SAUTH_JSON"));
        assertFalse(json.has("sessionid"));
        assertEquals("mine", json.getString("udid"));
        assertEquals("0", sdk.getPropStr("WEB_LOGIN_STATUS"));
        // The missing game id is reported with an alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}

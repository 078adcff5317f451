/*
 * Checks the logs that reach a StandInServer started on port 0. These are the open log sent once
 * after init, pay logs after a paid order, client logs signed with HMAC-SHA256, and DRPF event
 * reports. It also checks event and profile calls that are moved onto the UI thread. After
 * Host.useServer, each request is waited for with Host.await, and for open and pay logs
 * Host.logData decrypts the data field before the JSON is checked.
 */
package com.netease.ntunisdk.base;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.baidu.gamesdk.BaiduStandIn;
import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.SdkBaidu;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    /**
     * The HMAC key for the client log signature; ConfigTest expects the same value under
     * JF_LOG_KEY.
     */
    private static final String LOG_KEY = "standinlogkey016";
    private StandInServer server;
    private SdkBase sdk;

    @Before
    public void startHub() throws Exception {
        // Port 0 rather than a fixed port; addresses for it come from server.url.
        server = new StandInServer(0);
        start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The order listener does nothing because only the logs an order causes are checked. start
     * runs a second time in one test to model a later launch of the same install.
     */
    private void start() throws Exception {
        sdk = Host.start();
        Host.useServer(sdk, server);
        sdk.setOrderListener(new OnOrderCheckListener() {
            @Override
            public void orderCheckDone(OrderInfo order) {
            }

            @Override
            public void orderConsumeDone(OrderInfo order) {
            }
        }, 1);
        sdk.ntInit(code -> { });
    }

    /**
     * Registers gold at 6.0 and makes the channel answer 0, so the pay log that follows carries
     * ordermoney 6.0. The order goes through SdkMgr.getInst, as a game's would.
     */
    private void pay(String orderId) {
        OrderInfo.regProduct("gold", "Gold", 6.0f, 10, null);
        BaiduStandIn.answerPay(0);
        OrderInfo order = new OrderInfo("gold");
        order.setOrderId(orderId);
        SdkMgr.getInst().ntCheckOrder(order);
    }

    /** The log's data field decrypted; gameid must travel in clear beside it. */
    private JSONObject data(String path, int index, String gameid) throws Exception {
        // Waits until the request at index exists. gameid is a plain form field, while the rest of
        // the payload is inside data.
        Host.await(() -> server.requests(path).size() > index);
        StandInServer.Request log = server.requests(path).get(index);
        assertEquals(gameid, log.form().get("gameid"));
        return Host.logData(log);
    }

    @Test
    public void openLogOncePayLogAndOverseasClientLogReachTheServer() throws Exception {
        JSONObject open = data("/open_log", 0, "g200");
        assertEquals("netease_common", open.getString("app_channel"));
        assertTrue(open.isNull("ordermoney"));
        start(); // the same install again: the pay log queued after init comes without a second open log
        pay("log-1");
        JSONObject paid = data("/pay_log", 0, "g200");
        // Still only one open log, though start ran twice.
        assertEquals(1, server.requests("/open_log").size());
        assertEquals("log-1", paid.getString("sn"));
        assertEquals("6.0", paid.getString("ordermoney"));

        // A new JF_GAMEID, an overseas pay log URL and UNISDK_LOG_STATUS 1 send the next pay log
        // to that URL, with its query and gameid zgame. They also let saveClientLog post to
        // /clientlog.
        sdk.setPropStr("JF_GAMEID", "zgame");
        sdk.setPropStr("JF_OVERSEA_PAY_LOG_URL", server.url("/pay_log?overseas=1"));
        sdk.setPropInt("UNISDK_LOG_STATUS", 1);
        pay("log-2");
        sdk.saveClientLog(new OrderInfo("gold"), "{\"step\":\"paid\"}");
        assertEquals("log-2", data("/pay_log", 1, "zgame").getString("sn"));
        assertEquals("overseas=1", server.requests("/pay_log").get(1).query);
        Host.await(() -> server.requests("/clientlog").size() == 1);
        StandInServer.Request client = server.requests("/clientlog").get(0);
        JSONObject body = new JSONObject(client.body);
        assertEquals("paid", body.getString("step"));
        assertEquals("zgame", body.getString("gameid"));
        // The gas3-clientlog-signature header must equal the base64 HMAC-SHA256 of the exact body
        // bytes under LOG_KEY; the body itself is plain JSON.
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(LOG_KEY.getBytes(UTF_8), "HmacSHA256"));
        assertEquals(Base64.getEncoder().encodeToString(hmac.doFinal(client.body.getBytes(UTF_8))),
                client.headers.get("gas3-clientlog-signature"));
    }

    @Test
    public void drpfRejectsBadInputThenPostsWithTheDeviceFieldsAndKeepsTheCallersOwn() throws Exception {
        // DRPF return codes are 5 for text that is not JSON, 1 without project, 2 without source,
        // 3 for an empty type, and 0 when accepted and posted.
        assertEquals(5, sdk.DRPF("not json"));
        assertEquals(1, sdk.DRPF("{\"source\":\"s\",\"type\":\"t\"}"));
        assertEquals(2, sdk.DRPF("{\"project\":\"p\",\"type\":\"t\"}"));
        assertEquals(3, sdk.DRPF("{\"project\":\"p\",\"source\":\"s\",\"type\":\"\"}"));
        // The caller's time survives, but os_name is overwritten with android; device_model,
        // app_channel and sdk_ver are added.
        assertEquals(0, sdk.DRPF("{\"project\":\"p\",\"source\":\"s\",\"type\":\"t\",\"time\":\"mine\",\"os_name\":\"x\"}"));
        Host.await(() -> server.requests("/drpf").size() == 1);
        JSONObject sent = new JSONObject(server.requests("/drpf").get(0).body);
        assertEquals("mine", sent.getString("time"));
        assertEquals("android", sent.getString("os_name"));
        assertEquals("robolectric", sent.getString("device_model"));
        assertEquals("netease_common", sent.getString("app_channel"));
        assertEquals("3.7.4", sent.getString("sdk_ver"));
    }

    @Test
    public void eventAndProfileCallsReachTheChannelOnTheUiThread() throws Exception {
        List<String> hooks = new ArrayList<>();
        // hook tags each call with the looper it runs on; the nt* methods are called from a plain
        // thread, yet every hook is expected on the main looper.
        SdkBase hub = new SdkBaidu(sdk.myCtx) {
            private void hook(String name) {
                hooks.add((Looper.myLooper() == Looper.getMainLooper() ? "ui " : "off ") + name);
            }

            @Override
            public void collectEvent(String json) {
                hook("collect " + json);
            }

            @Override
            public void trackCustomEvent(String name, String params) {
                hook("track " + name + params);
            }

            @Override
            public void flushCustomEvents() {
                hook("flush");
            }

            @Override
            public void sendProfile(String param, boolean ua) {
                hook("profile " + param + ua);
            }

            @Override
            public void upLoadUserInfo() {
                hook("upload");
            }
        };
        Thread game = new Thread(() -> {
            hub.ntCollectEvent("{}");
            hub.ntTrackCustomEvent("level", "{}");
            hub.ntFlushCustomEvents();
            hub.ntSendProfile("p", true);
            hub.ntUpLoadUserInfo();
        });
        // join only ends the caller's side; the hooks run later on the main thread, so Host.await
        // waits for all five.
        game.start();
        game.join();
        Host.await(() -> hooks.size() == 5);
        assertEquals("[ui collect {}, ui track level{}, ui flush, ui profile ptrue, ui upload]", hooks.toString());
    }
}

/*
 * Checks the pay flow from ntCheckOrder to the order listener. This covers order id and product
 * validation, the channel's pay answer, and the order server's create, query and consume requests.
 * It also covers the records in the UniSDKServer SharedPreferences, GAS3 billing, pay logs, and
 * forwarding of inventory and SKU calls to children. A StandInServer on port 0 receives the HTTP
 * requests, BaiduStandIn sets the channel's pay answer, and the listener writes check and consume
 * events that the tests compare.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.gamesdk.BaiduStandIn;
import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.SdkBaidu;
import com.netease.ntunisdk.base.utils.HTTPCallback;

import java.lang.reflect.Constructor;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Synchronized because results that follow HTTP requests are added while the test thread polls
     * the list through Host.await.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private StandInServer server;
    private SdkBase sdk;

    @Before
    public void startHub() throws Exception {
        server = new StandInServer(0);
        sdk = Host.start();
        Host.useServer(sdk, server);
        sdk.setOrderListener(new OnOrderCheckListener() {
            @Override
            public void orderCheckDone(OrderInfo order) {
                // Written as check:id:status, for example check:a1:3.
                events.add("check:" + order.getOrderId() + ":" + order.getOrderStatus());
            }

            @Override
            public void orderConsumeDone(OrderInfo order) {
                events.add("consume:" + order.getOrderId() + ":" + order.getProductId());
            }
        }, 1);
        // gold is priced 6.0 and is used by most orders here; the null map gives it no per-channel
        // pids.
        OrderInfo.regProduct("gold", "Gold", 6.0f, 10, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns the order so a test can read fields such as getOrderErrReason after the check.
     */
    private OrderInfo order(String pid, String id) {
        OrderInfo order = new OrderInfo(pid);
        order.setOrderId(id);
        sdk.ntCheckOrder(order);
        return order;
    }

    @Test
    public void ordersAreCheckedByTheChannelUnlessTheirIdOrProductIsBad() {
        sdk.ntInit(code -> { });
        order("gold", "a1");
        order("unregistered", "a2");
        order("gold", "");
        // A 65-character id of x's. Like the empty id and the unregistered product, it gets a
        // status without reaching the channel's pay, so the last pay seen is still a1's.
        order("gold", new String(new char[65]).replace('\0', 'x'));
        assertEquals(Arrays.asList("check:a1:3", "check:a2:7", "check::8",
                "check:" + new String(new char[65]).replace('\0', 'x') + ":8"), events);
        assertTrue(BaiduStandIn.lastPay().contains("serial=a1"));
    }

    @Test
    public void withoutAJfGameIdInitFinishesAndAPaidOrderIsStillChecked() {
        // Clearing JF_GAMEID blocks neither init nor the check of a paid order.
        sdk.setPropStr("JF_GAMEID", null);
        sdk.ntInit(code -> events.add("init:" + code));
        BaiduStandIn.answerPay(0);
        order("gold", "n1");
        assertEquals(Arrays.asList("init:0", "check:n1:2"), events);
    }

    @Test
    public void theCountAndWebPaymentAGameSetsAreHonouredAndTheErrReasonComesBack() throws Exception {
        sdk.ntInit(code -> { });
        OrderInfo web = new OrderInfo("gold");
        web.setOrderId("w1");
        // The count and web payment set by the game are kept. The count goes to /createorder, and
        // the channel is asked for 1200 cents, 2 × 6.0 × 100, under the server's order id SN1.
        web.setCount(2);
        web.setWebPayment(true);
        sdk.ntCheckOrder(web);
        Host.await(() -> events.contains("check:SN1:3"));
        assertEquals("2", server.requests("/createorder").get(0).form().get("count"));
        assertTrue(BaiduStandIn.lastPay().contains("serial=SN1, product=Gold, cents=1200"));
        // A second check of the same order id r1 gets the error reason repeated orderId.
        order("gold", "r1");
        assertEquals("repeated orderId", order("gold", "r1").getOrderErrReason());
        assertEquals("check:r1:0", events.get(2));
    }

    @Test
    public void theOrderServerCreatesQueriesAndShipsARecordedOrderOnlyOnceItIsPaid() throws Exception {
        // These two flags, set before ntInit, route orders through the order server. USERINFO_UID
        // names the role that the record keys are built from, for example OrdersEncrypted_role1.
        sdk.setPropInt("REQUEST_UNISDK_SERVER", 1);
        sdk.setPropInt("UNISDK_SERVER_MODE", 1);
        sdk.setPropStr("USERINFO_UID", "role1");
        sdk.ntInit(code -> { });
        order("gold", "game-0");
        Host.await(() -> server.requests("/consumeorder").size() == 1 && !recorded("OrdersEncrypted_role1")
                .equals(server.requests("/consumeorder").get(0).form().get("encrypted")));
        // Only the paid order, SN2, gets a consume event. The unpaid SN1 stays in
        // OrdersCreated_role1 as a base64 JSON map keyed role,orderId, and nothing is stored under
        // role1,SN2.
        BaiduStandIn.answerPay(0);
        order("gold", "game-1");
        Host.await(() -> events.contains("consume:SN2:gold"));
        assertEquals(Arrays.asList("check:SN1:3", "check:SN2:2", "consume:SN2:gold"), events);
        assertEquals("3", server.requests("/queryorder").get(0).form().get("state"));
        Host.await(() -> "{\"role1,SN1\":\"\"}".equals(new String(android.util.Base64.decode(recorded("OrdersCreated_role1"), 0))));
        assertNull(sdk.myCtx.getSharedPreferences("UniSDKServer", 0).getString("role1,SN2", null));
    }

    @Test
    public void aFailedCreateEndsWithStatusThreeAndARejectedRecordClearsAll() throws Exception {
        sdk.setPropInt("REQUEST_UNISDK_SERVER", 1);
        sdk.setPropInt("UNISDK_SERVER_MODE", 1);
        sdk.setPropStr("USERINFO_UID", "role2");
        sdk.ntInit(code -> { });
        // The server does not serve this path, so the create fails; the order ends with status 3
        // under the game's own id.
        sdk.setPropStr("UNISDK_CREATEORDER_URL", server.url("/no-such-path"));
        order("gold", "game-2");
        Host.await(() -> events.size() == 1);
        assertEquals("check:game-2:3", events.get(0));
        // records sealed with a key the server does not hold: it answers 430 and they are cleared
        sdk.setPropStr("UNISDK_CREATEORDER_URL", server.url("/createorder"));
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        sdk.setPropStr("UNISDK_SERVER_KEY", java.util.Base64.getEncoder().encodeToString(rsa.generateKeyPair().getPublic().getEncoded()));
        order("gold", "game-3");
        // After the 430 answer, both record keys are expected to hold empty strings rather than be
        // removed.
        Host.await(() -> server.requests("/consumeorder").size() == 1 && "".equals(recorded("OrdersCreated_role2")));
        assertEquals("", recorded("OrdersEncrypted_role2"));
    }

    @Test
    public void a430ForAnotherRoleOrAnotherRequestLeavesTheRecords() throws Exception {
        sdk.setPropStr("USERINFO_UID", "role3");
        // VerifyOrderCallback is not accessible from here, so reflection opens its constructor; as
        // an inner class it takes the enclosing SdkBase.
        Constructor<?> own = Class.forName(SdkBase.class.getName() + "$VerifyOrderCallback").getDeclaredConstructor(SdkBase.class);
        own.setAccessible(true);
        // Each callback gets two 430 answers: one for role3 with a different privateparam, one for
        // role4 with the matching request. Neither may clear a record, so a clear needs both the
        // role and the request to match.
        for (HTTPCallback callback : new HTTPCallback[] {(HTTPCallback) own.newInstance(sdk), sdk.new OrderVerifyStringCallback()}) {
            // The records are rewritten before each callback so both start from the same state.
            sdk.myCtx.getSharedPreferences("UniSDKServer", 0).edit().putString("OrdersEncrypted_role3", "sealed")
                    .putString("OrdersEncrypted_role4", "sealed").commit();
            callback.processResult("{\"code\":430,\"roleid\":\"role3\",\"privateparam\":\"other\"}", "req");
            callback.processResult("{\"code\":430,\"roleid\":\"role4\",\"privateparam\":\"req\"}", "req");
            assertEquals("sealed", recorded("OrdersEncrypted_role3"));
            assertEquals("sealed", recorded("OrdersEncrypted_role4"));
        }
    }

    @Test
    public void gas3ProductsAreRegisteredAtInitAndOrdersGoThroughTheBillingServer() throws Exception {
        // UNISDK_JF_GAS3 makes init register the billing server's products, here gas3_gold, which
        // is awaited before ordering.
        sdk.setPropInt("UNISDK_JF_GAS3", 1);
        sdk.ntInit(code -> { });
        Host.await(() -> OrderInfo.hasProduct("gas3_gold"));
        order("gas3_gold", "g-1");
        // The order is created with bid gas3_gold and queried at /gas3/query_order, then reported
        // under server id SN1 with status 3.
        Host.await(() -> server.requests("/gas3/query_order").size() == 1);
        assertEquals("check:SN1:3", events.get(0));
        assertEquals("gas3_gold", server.requests("/gas3/create_order").get(0).form().get("bid"));
    }

    @Test
    public void thePayLogIsSentForPaidAndUnknownStatesButNotForFailures() throws Exception {
        sdk.ntInit(code -> { });
        // Answers 0 and 7 each lead to a pay log, in that order, while -31 leads to none.
        for (int answer : new int[] {0, -31, 7}) {
            BaiduStandIn.answerPay(answer);
            order("gold", "log" + answer);
        }
        Host.await(() -> server.requests("/pay_log").size() == 2);
        assertEquals("log0", Host.logData(server.requests("/pay_log").get(0)).getString("sn"));
        assertEquals("log7", Host.logData(server.requests("/pay_log").get(1)).getString("sn"));
    }

    @Test
    public void inventoryCheckedOrdersAndSkuHooksReachTheChannelAndTheirResultsTheListener() throws Exception {
        final List<SkuDetailsInfo> skus = Arrays.asList(new SkuDetailsInfo());
        final OrderInfo checked = new OrderInfo("gold");
        // The child records each hook, and its querySkuDetails answers at once through
        // querySkuDetailsDone.
        sdk.sdkInstMap.put("child", new SdkBaidu(sdk.myCtx) {
            @Override
            public void queryInventory() {
                events.add("inventory");
            }

            @Override
            public List<OrderInfo> getCheckedOrders() {
                return Arrays.asList(checked);
            }

            @Override
            public void removeCheckedOrders(String json) {
                events.add("remove " + json);
            }

            @Override
            public void querySkuDetails(String type, List<String> items) {
                events.add("sku " + type + items);
                querySkuDetailsDone(skus);
            }
        });
        sdk.setQuerySkuDetailsListener(new OnQuerySkuDetailsListener() {
            @Override
            public void querySkuDetailsFinished(List<SkuDetailsInfo> list) {
                // The identity check expects the very list the child passed.
                events.add("skus:" + (list == skus));
            }
        }, 1);
        sdk.ntQueryInventory();
        sdk.ntRemoveCheckedOrders("[\"c1\"]");
        sdk.ntQuerySkuDetails("inapp", Arrays.asList("gold"));
        // ntGetCheckedOrders returns what the child's getCheckedOrders gives.
        assertEquals(Arrays.asList(checked), sdk.ntGetCheckedOrders());
        assertEquals("[inventory, remove [\"c1\"], sku inapp[gold], skus:true]", events.toString());
    }

    /**
     * Reads a raw UniSDKServer entry; null when the key is absent.
     */
    private String recorded(String key) {
        return sdk.myCtx.getSharedPreferences("UniSDKServer", 0).getString(key, null);
    }
}

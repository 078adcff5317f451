/*
 * Checks which thread each hub result (…Done, …Finished and controller events) reaches the game's
 * listener on, given the thread mode the listener was registered with. game builds one dynamic
 * proxy that implements every listener interface and records "method@where". The location is gl
 * while a RecordingGlView event runs, ui on the main looper, and caller otherwise.
 * setEveryListener registers the proxy through every setter with one mode. callEveryDone fires
 * each result once in REACHED order, and at builds the expected strings. The tests cover mode 2
 * with a GL view, mode 1 without one, modes mixed per listener, and no listeners at all.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.netease.ntunisdk.Host;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    /** The listener methods the hub's …Done/…Finished methods reach, in the order callEveryDone calls them. */
    private static final List<String> REACHED = Arrays.asList("startupDone", "onClickSplash", "getNoticeMsgDone",
            "loginDone", "web:loginDone", "logoutDone", "leaveSdk", "continueGame", "exitApp", "onOpenExitViewFailed",
            "onReceivedNotificationHandler", "onEnterGameHandler", "queryFriendListFinished",
            "queryFriendListInGameFinished", "queryAvailablesInviteesFinished", "queryMyAccountFinished",
            "applyFriendFinished", "isDarenUpdatedFinished", "inviterListFinished", "onInviteFriendListFinished",
            "queryRankFinished", "updateRankFinished", "updateAchievementFinished", "onQuestCompleted",
            "shareFinished", "onSendPushNotificationFinished", "onSendLocalNotificationFinished",
            "onGetUserPushFinished", "onCancelLocalPushFinished", "onSetUserPushFinished",
            "onConnectToChannelFinished", "onDisConnectToChannelFinished", "onSelectChannelOptionFinished", "onClosed",
            "onKeyDown", "onKeyUp", "onKeyPressure", "onLeftStick", "onRightStick", "onStateEvent", "codeScannerDone",
            "verifyDone", "onExtendFuncCall", "onProtocolFinish", "querySkuDetailsFinished", "orderConsumeDone");
    /** Those the code calls on the calling thread when not routed to GL; the others go through runOnUiThread. */
    private static final List<String> DIRECT = Arrays.asList("startupDone", "onClickSplash", "getNoticeMsgDone",
            "loginDone", "web:loginDone", "logoutDone", "leaveSdk", "continueGame", "exitApp", "onOpenExitViewFailed",
            "onExtendFuncCall", "onProtocolFinish", "querySkuDetailsFinished", "orderConsumeDone");

    /**
     * Synchronized because entries are added from the async caller thread and from the main
     * looper, then read on the test thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Stays null in tests without a GL view, so the proxy then never reports gl.
     */
    private RecordingGlView gl;

    /** The game: one object with every listener interface, recording "method@thread". */
    private Object game(String prefix) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {OnStartupListener.class,
                OnLoginDoneListener.class, OnLogoutDoneListener.class, OnLeaveSdkListener.class,
                OnContinueListener.class, OnExitListener.class, OnReceiveMsgListener.class, QueryFriendListener.class,
                QueryRankListener.class, OnQuestListener.class, OnShareListener.class, OnPushListener.class,
                OnConnectListener.class, OnShowViewListener.class, OnControllerListener.class,
                OnCodeScannerListener.class, OnVerifyListener.class, OnExtendFuncListener.class,
                OnProtocolFinishListener.class, OnQuerySkuDetailsListener.class, OnOrderCheckListener.class},
                (proxy, method, args) -> {
                    // onGl is tested first because RecordingGlView runs queued events inline on
                    // whatever thread queued them; a GL event queued from the main thread would
                    // otherwise be tagged ui.
                    String where = gl != null && gl.onGl ? "gl" : Looper.myLooper() == Looper.getMainLooper() ? "ui" : "caller";
                    events.add(prefix + method.getName() + "@" + where);
                    return null;
                });
    }

    /**
     * Every setter gets the same mode. In these tests mode 2 sends results to the GL view when one
     * is set, and mode 1 delivers off the GL thread.
     */
    private void setEveryListener(GamerInterface sdk, int thread) {
        Object game = game("");
        sdk.setStartupListener((OnStartupListener) game, thread);
        sdk.setLoginListener((OnLoginDoneListener) game, thread);
        // A separate proxy with prefix "web:" keeps this listener's loginDone apart from the
        // ordinary login listener's, matching "web:loginDone" in REACHED.
        sdk.setWebLoginByCodeScannerListener((OnLoginDoneListener) game("web:"), thread);
        sdk.setLogoutListener((OnLogoutDoneListener) game, thread);
        sdk.setLeaveSdkListener((OnLeaveSdkListener) game, thread);
        sdk.setContinueListener((OnContinueListener) game, thread);
        sdk.setExitListener((OnExitListener) game, thread);
        sdk.setReceiveMsgListener((OnReceiveMsgListener) game, thread);
        sdk.setQueryFriendListener((QueryFriendListener) game, thread);
        sdk.setQueryRankListener((QueryRankListener) game, thread);
        sdk.setQuestListener((OnQuestListener) game, thread);
        sdk.setShareListener((OnShareListener) game, thread);
        sdk.setPushListener((OnPushListener) game, thread);
        sdk.setConnectListener((OnConnectListener) game, thread);
        sdk.setShowViewListener((OnShowViewListener) game, thread);
        sdk.setControllerListener((OnControllerListener) game, thread);
        sdk.setCodeScannerListener((OnCodeScannerListener) game, thread);
        sdk.setVerifyListener((OnVerifyListener) game, thread);
        sdk.setExtendFuncListener((OnExtendFuncListener) game, thread);
        sdk.setOnProtocolFinishListener((OnProtocolFinishListener) game, thread);
        sdk.setQuerySkuDetailsListener((OnQuerySkuDetailsListener) game, thread);
        sdk.setOrderListener((OnOrderCheckListener) game, thread);
    }

    /**
     * The order of calls here must match REACHED exactly, because the tests compare whole lists.
     * Several hub names differ from the listener methods they reach: onClickSplashDone reaches
     * onClickSplash, openExitViewFailed reaches onOpenExitViewFailed, and
     * showViewFinished("onClosed()") reaches onClosed.
     */
    private static void callEveryDone(SdkBase sdk) {
        List<AccountInfo> users = new ArrayList<>();
        sdk.startupDone();
        sdk.onClickSplashDone();
        sdk.getNoticeMsgDone("notice");
        sdk.loginDone(0);
        sdk.webLoginByCodeScannerDone(0);
        sdk.logoutDone(0);
        sdk.leaveSdk(1);
        sdk.continueDone();
        sdk.exitDone();
        sdk.openExitViewFailed();
        sdk.onReceivedNotificationDone();
        sdk.onEnterGameDone("cp", "uni");
        sdk.queryFriendListFinished(users);
        sdk.queryFriendListInGameFinished(users);
        sdk.queryAvailablesInviteesFinished(users);
        // Null and empty arguments show that a result with no payload is still delivered to the
        // listener.
        sdk.queryMyAccountFinished(null);
        sdk.applyFriendFinished(true);
        sdk.isDarenUpdatedFinished(true);
        sdk.inviterListFinished(users);
        sdk.inviteFriendListFinished(new ArrayList<>());
        sdk.queryRankFinished(users);
        sdk.updateRankFinished(true);
        sdk.updateAchievementFinished(true);
        sdk.onQuestCompleted("quest");
        sdk.shareFinished(true);
        sdk.sendPushNotificationFinished(true);
        sdk.sendLocalNotificationFinished(3);
        sdk.getUserPushFinished(true);
        sdk.cancelLocalPushFinished(true);
        sdk.setUserPushFinished(true);
        sdk.connectToChannelFinished(0);
        sdk.disConnectToChannelFinished(0);
        sdk.selectChannelOptionFinished(true);
        // The string names the OnShowViewListener method to reach. "onClosed()" arrives as
        // onClosed here, and "onOpened()" arrives as onOpened in the third test.
        sdk.showViewFinished("onClosed()");
        sdk.onKeyDown(1, null);
        sdk.onKeyUp(1, null);
        sdk.onKeyPressure(1, 0.5f, null);
        sdk.onLeftStick(0f, 1f, null);
        sdk.onRightStick(1f, 0f, null);
        sdk.onStateEvent(null);
        sdk.codeScannerDone(0, "code");
        sdk.verifyDone(true, 0, "ok");
        sdk.extendFuncCall("{}");
        sdk.protocolFinish(0);
        sdk.querySkuDetailsDone(new ArrayList<>());
        sdk.consumeOrderDone(null);
    }

    /**
     * Tags each name with a location, e.g. "loginDone" with "gl" gives "loginDone@gl", keeping the
     * stream's order.
     */
    private static List<String> at(String where, Stream<String> names) {
        return names.map(name -> name + "@" + where).collect(Collectors.toList());
    }

    @Test
    public void everyResultWaitsForTheGlSurfaceThenReachesTheGameInOrder() throws Exception {
        SdkBase sdk = Host.start();
        gl = new RecordingGlView(sdk.myCtx);
        sdk.setGlView(gl);
        setEveryListener(sdk, 2);
        callEveryDone(sdk);
        // Draining the main looper proves the results are not just waiting on the UI queue: with
        // mode 2 and no surface yet, nothing reaches the game.
        ShadowLooper.idleMainLooper();
        assertEquals("[]", events.toString());
        gl.surface(true);
        // surface(true) plays surfaceCreated and surfaceChanged to the hub's holder callbacks, and
        // that releases the held results. Queued events run inline, so all of them have arrived by
        // the time the call returns, in REACHED order and tagged gl.
        assertEquals(at("gl", REACHED.stream()), events);
    }

    @Test
    public void offTheGlThreadEachResultIsCalledDirectlyOrPostedToTheUiThreadAsTheCodeSays() throws Exception {
        SdkBase sdk = Host.start();
        setEveryListener(sdk, 1);
        // get() returns once every call has been made on the pool thread. At that point only the
        // DIRECT results have arrived, tagged caller, because the rest were posted to the main
        // looper.
        CompletableFuture.runAsync(() -> callEveryDone(sdk)).get();
        assertEquals(at("caller", REACHED.stream().filter(DIRECT::contains)), events);
        // Waits until the posted results have also run.
        Host.await(() -> events.size() == REACHED.size());
        List<String> expected = at("caller", REACHED.stream().filter(DIRECT::contains));
        expected.addAll(at("ui", REACHED.stream().filter(name -> !DIRECT.contains(name))));
        // The direct results come first, then the UI ones, each group keeping its calling order.
        assertEquals(expected, events);
    }

    @Test
    public void eachResultFollowsTheCallerThreadOfItsOwnListener() throws Exception {
        SdkBase sdk = Host.start();
        gl = new RecordingGlView(sdk.myCtx);
        sdk.setGlView(gl);
        // The surface exists before any result is sent, so mode-2 results run on GL at once
        // instead of being held.
        gl.surface(true);
        Object game = game("");
        // Each listener has its own mode, so routing is decided per listener, not per SDK.
        sdk.setOrderListener((OnOrderCheckListener) game, 1);
        sdk.setQuerySkuDetailsListener((OnQuerySkuDetailsListener) game, 2);
        sdk.setShowViewListener((OnShowViewListener) game, 1);
        sdk.setPushListener((OnPushListener) game, 2);
        CompletableFuture.runAsync(() -> {
            sdk.querySkuDetailsDone(new ArrayList<>());
            sdk.consumeOrderDone(null);
            sdk.setUserPushFinished(false);
            sdk.showViewFinished("onOpened()");
        }).get();
        Host.await(() -> events.size() == 4);
        // Traced: sku details uses mode 2, so gl; order consume uses mode 1 and is in DIRECT, so
        // caller; push uses mode 2, so gl; show view uses mode 1 and is not in DIRECT, so it is
        // posted to ui.
        assertEquals("[querySkuDetailsFinished@gl, orderConsumeDone@caller, onSetUserPushFinished@gl, onOpened@ui]",
                events.toString());
    }

    @Test
    public void withNoListenerSetEveryResultIsDroppedWithoutThrowing() throws Exception {
        SdkBase sdk = Host.start();
        // Passes only if no result throws when its listener was never set.
        callEveryDone(sdk);
        ShadowLooper.idleMainLooper();
        assertTrue(events.isEmpty());
    }
}

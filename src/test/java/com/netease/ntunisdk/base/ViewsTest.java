/*
 * Checks that the game's view and query calls, made through SdkMgr.getInst, reach the channel on
 * the UI thread. Some calls pass only when a feature prop is set. Children in sdkInstMap are asked
 * first for some calls, and the web view dialog is opened, reused and resized. channel subclasses
 * SdkBaidu, overriding each view hook to append "name:hook" to hooks, with "@worker" when it runs
 * off the main looper. Before each test the started hub is wrapped in such a channel and placed
 * into SdkMgr's static inst, so game calls land on it. The latest dialog is dismissed afterwards.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.SdkBaidu;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final List<String> hooks = new ArrayList<>();
    private SdkBase hub;
    private GamerInterface game;

    /** The channel, overriding its view hooks to record each one and the thread it ran on. */
    private SdkBase channel(SdkBase started, final String name) {
        return new SdkBaidu(started.myCtx) {
            private void hook(String hook) {
                hooks.add(name + ":" + hook + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@worker"));
            }

            @Override public boolean openExitView() { hook("exitView"); return true; }
            @Override public void openManager() { hook("manager"); }
            @Override public void switchAccount() { hook("switchAccount"); }
            @Override public void openNearby() { hook("nearby"); }
            @Override public void openPauseView() { hook("pauseView"); }
            @Override public void moreGame() { hook("moreGame"); }
            @Override public void openGmView() { hook("gmView"); }
            @Override public void share(ShareInfo info) { hook("share"); }
            @Override public void queryFriendList() { hook("friends"); }
            @Override public void queryRank(QueryRankInfo info) { hook("rank"); }
            @Override public void displayQuests(int[] ids) { hook("quests"); }
            @Override public void showDaren() { hook("daren"); }
            @Override public void sendLocalNotification(String body) { hook("push"); }
            @Override public void getNotice(boolean show) { hook("notice"); }
            @Override public void getAnnouncementInfo() { hook("announcement"); }
            @Override public void presentQRCodeScanner() { hook("qrScanner"); }
            @Override public void verifyMobile(int type) { hook("verifyMobile"); }
            // true for hub and child, false only for the ngshare channel.
            @Override public boolean checkArgs(ShareInfo info) { hook("checkArgs"); return !name.equals("ngshare"); }
            // true only for the ngshare channel.
            @Override public boolean hasPlatform(String ch) { hook("hasPlatform"); return name.equals("ngshare"); }

            @Override
            public void extendFunc(String json) {
                hook("extendFunc");
                // super still runs; the test expects the queryAuthenticateState reply, with code
                // 200, to reach the extend listener after this hook.
                super.extendFunc(json);
            }
        };
    }

    @Before
    public void startHubWithObservedChannel() throws Exception {
        SdkBase started = Host.start();
        hub = channel(started, "hub");
        Field inst = SdkMgr.class.getDeclaredField("inst");
        inst.setAccessible(true);
        // inst is static, so the receiver is null; from here getInst returns the recording hub.
        inst.set(null, hub);
        game = SdkMgr.getInst();
    }

    /** WebViewProxy is one per process: close what a test left open. */
    @After
    public void closeWebView() {
        // Guarded because a test may leave no dialog open.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** Calls from a game thread that is not the UI thread, then lets the UI thread run. */
    private void fromGameThread(Runnable calls) throws InterruptedException {
        Thread thread = new Thread(calls);
        thread.start();
        // join ensures every call has been made before the main looper is drained, which then runs
        // whatever the calls posted.
        thread.join();
        ShadowLooper.idleMainLooper();
    }

    private static WebView webView(Dialog dialog) {
        // The WebView is expected as the first child of the dialog's content view.
        return (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Each of these six views is gated by one of the six feature props set in the test below.
     */
    private void gatedViews() {
        game.ntOpenExitView();
        game.ntOpenManager();
        game.ntSwitchAccount();
        game.ntOpenNearby();
        game.ntOpenPauseView();
        game.ntMoreGame();
    }

    @Test
    public void viewCallsReachTheChannelOnTheUiThreadAndGatedOnesOnlyWithTheirFeature() throws Exception {
        game.setExtendFuncListener(json -> hooks.add(json), 1);
        game.setWebViewListener(() -> hooks.add("webViewClosed"), 1);
        fromGameThread(this::gatedViews);
        // With no feature props set, none of the gated views reached the channel.
        assertEquals("[]", hooks.toString());
        for (String feature : new String[] {"FEATURE_EXIT_VIEW", "FEATURE_HAS_MANAGER", "FEATURE_HAS_SWITCH_ACCOUNT",
                "FEATURE_HAS_NEARBY", "FEATURE_HAS_PAUSE_VIEW", "FEATURE_HAS_MOREGAME_BTN"}) {
            // Set through the game interface, and the gated calls that follow then reach the hub.
            game.setPropInt(feature, 1);
        }
        fromGameThread(() -> {
            gatedViews();
            game.ntOpenGmView();
            game.ntShare(new ShareInfo());
            game.ntQueryFriendList();
            game.ntQueryRank(new QueryRankInfo());
            game.ntDisplayQuests(new int[] {1});
            game.ntShowDaren();
            game.ntSendLocalNotification("hi");
            game.ntGetNotice(true);
            game.ntGetAnnouncementInfo();
            game.ntPresentQRCodeScanner();
            game.ntVerifyMobile(1);
            game.ntExtendFunc("{\"methodId\":\"queryAuthenticateState\"}");
            game.ntOpenWebView("https://example.com/a");
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The URL is loaded even though ntOpenWebView was called from a worker thread.
        assertEquals("https://example.com/a", shadowOf(webView(dialog)).getLastLoadedUrl());
        // Dismissing the dialog fires the web view listener, which appends "webViewClosed" as the
        // last entry.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("[hub:exitView, hub:manager, hub:switchAccount, hub:nearby, hub:pauseView, hub:moreGame, hub:gmView, "
                + "hub:share, hub:friends, hub:rank, hub:quests, hub:daren, hub:push, hub:notice, hub:announcement, "
                + "hub:qrScanner, hub:verifyMobile, hub:extendFunc, "
                + "{\"methodId\":\"queryAuthenticateState\",\"code\":200,\"extraData\":0}, webViewClosed]", hooks.toString());
    }

    @Test
    public void childrenGoFirstForMoreGameShareChecksAndPlatformsAndTheWebViewIsReused() throws Exception {
        // The child is built on the hub's context, and only the child has FEATURE_HAS_MOREGAME_BTN
        // set.
        SdkBase child = channel(hub, "child");
        child.setPropInt("FEATURE_HAS_MOREGAME_BTN", 1);
        hub.sdkInstMap.put("child", child);
        game.ntMoreGame();
        assertTrue(game.ntCheckArgs(new ShareInfo()));
        assertFalse(game.ntHasPlatform("weixin"));
        // Traced: moreGame reaches the child only; checkArgs asks the child and then the hub, both
        // true, so the result is true; hasPlatform asks only the hub, which returns false.
        assertEquals("[child:moreGame, child:checkArgs, hub:checkArgs, hub:hasPlatform]", hooks.toString());
        hub.sdkInstMap.put("ngshare", channel(hub, "ngshare"));
        hooks.clear();
        assertTrue(game.ntHasPlatform("weixin"));
        assertFalse(game.ntCheckArgs(new ShareInfo()));
        // With ngshare in the map, hasPlatform is true, checkArgs takes ngshare's false, and the
        // hub's checkArgs is not asked; contains is used, so order is not pinned.
        assertTrue(hooks.toString(), hooks.contains("ngshare:checkArgs") && !hooks.contains("hub:checkArgs"));

        game.ntOpenWebView("");
        // An empty URL opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        game.ntOpenWebView("https://example.com/a");
        Dialog dialog = ShadowDialog.getLatestDialog();
        game.ntOpenWebView("https://example.com/b");
        // A second URL reuses the same dialog and loads the new page in it.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("https://example.com/b", shadowOf(webView(dialog)).getLastLoadedUrl());
        dialog.getWindow().setLayout(10, 10);
        game.handleOnConfigurationChanged(new Configuration());
        // setLayout(10, 10) shrinks the window, and a configuration change restores its width to
        // MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
    }
}

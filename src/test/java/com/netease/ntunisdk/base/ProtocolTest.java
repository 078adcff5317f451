/*
 * Drives the SDK's protocol dialog under Robolectric against a StandInServer and checks what it
 * stores, shows and reports. Before each test the cached prefs name in ProtocolProvider is cleared
 * by reflection, the hub is started and pointed at a fresh server, and a finish listener appends
 * "finish:<code>" to events. awaitDialog waits for a newly shown AlertDialog, and press clicks one
 * of its buttons, drains the main looper and checks that the dialog closed. The first test covers
 * versioned server text, stored per language and confirmed per UID. The second covers the bundled
 * default text, rejection, and ending the app at startup.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.base.protocol.data.ProtocolProvider;
import com.netease.ntunisdk.base.utils.FileUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    /**
     * Holds finish events in call order, so comparing the list string checks both the codes and
     * how many finishes fired.
     */
    private final List<String> events = new ArrayList<>();
    private StandInServer server;
    private SdkBase sdk;

    @Before
    public void startHub() throws Exception {
        // each test is a new app process: the prefs file name is cached for the process
        Field cached = ProtocolProvider.class.getDeclaredField("cachedPrefsName");
        cached.setAccessible(true);
        // The field is static, so the receiver is null, and this removes a value that an earlier
        // test in the same JVM left behind.
        cached.set(null, null);
        // A new server for each test, stopped in stopServer, so request counts such as the one in
        // the second test see only this test's traffic.
        server = new StandInServer(0);
        sdk = Host.start();
        Host.useServer(sdk, server);
        sdk.setOnProtocolFinishListener(new OnProtocolFinishListener() {
            @Override
            public void onProtocolFinish(int code) {
                events.add("finish:" + code);
            }
        }, 1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Passing the previous dialog makes the wait end only on a different, showing instance, not on
     * one already dismissed.
     */
    private AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        Host.await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling runs what the click posted to the main looper, such as the finish callback, before
     * the dialog is checked as closed.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLatestTextIsStoredPerLanguageShownAndConfirmedOncePerVersion() throws Exception {
        sdk.setPropStr("COMPACT_LAN", "en");
        sdk.setPropStr("UIN", "u1");
        sdk.ntShowCompactView(false);
        AlertDialog dialog = awaitDialog(null);
        assertEquals("stand-in protocol, version 1", shadowOf(dialog).getMessage());
        // The prefs file name carries the COMPACT_LAN value "en", and version 1 is stored before
        // the user has confirmed anything.
        assertEquals(1, sdk.myCtx.getSharedPreferences("UniSDK_protocol_en", 0).getInt("version", 0));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("[finish:0]", events.toString());
        // Confirmation is recorded against the UIN that was set, "u1", so another UID such as "u2"
        // still needs the dialog.
        assertFalse(ProtocolProvider.checkNeedShowProtocolByUid(sdk.myCtx, "u1"));
        assertTrue(ProtocolProvider.checkNeedShowProtocolByUid(sdk.myCtx, "u2"));
        // After version 2 is published, the next call shows the dialog again even for the
        // confirmed UID.
        server.publishProtocol("stand-in protocol, version 2");
        sdk.ntShowCompactView(false);
        assertEquals("stand-in protocol, version 2", shadowOf(awaitDialog(dialog)).getMessage());
    }

    @Test
    public void withoutServerTextTheDefaultShowsRejectFinishesWithOneAndAtStartupEndsTheApp() throws Exception {
        // Points COMPACT_URL at a path with no text, so the dialog falls back to the
        // unisdk_protocol_default_txt asset checked below.
        sdk.setPropStr("COMPACT_URL", server.url("/protocol/missing"));
        sdk.ntShowCompactView(false);
        AlertDialog dialog = awaitDialog(null);
        assertEquals(FileUtil.readAssetsFileAsString(sdk.myCtx, "unisdk_protocol_default_txt"), shadowOf(dialog).getMessage());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // With no UIN set the UID is "default", and rejecting leaves it still needing the dialog.
        assertTrue(ProtocolProvider.checkNeedShowProtocolByUid(sdk.myCtx, "default"));
        sdk.ntShowCompactView(true);
        press(awaitDialog(dialog), DialogInterface.BUTTON_NEGATIVE);
        // One request for two shows: the second show does not fetch the missing path again.
        assertEquals(1, server.requests("/protocol/missing").size());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Two rejections produce only one finish event, and its code is 1.
        assertEquals("[finish:1]", events.toString());
    }
}

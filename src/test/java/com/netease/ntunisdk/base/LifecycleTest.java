/*
 * Checks how an SdkBase forwards activity lifecycle calls and GL-thread work. Every handleOn* call
 * is expected to reach each child, pay instances before login ones. Resume is the only call with a
 * hub-side effect visible here: it fires the continue listener last. runOnGLThread tasks are held
 * while the GL view has no surface and run in submission order once it has one. This holds for the
 * hub and for children that were never given the view.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.SdkBaidu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /**
     * Records every hook call in order; each test compares its toString with the expected
     * sequence.
     */
    private final List<String> events = new ArrayList<>();

    /** A child instance recording each sdkOn* hook it is given. */
    private SdkBase child(SdkBase hub, final String name) {
        // Each override records the hook name and, where there is one, the request code, so both
        // the forwarding order and the passed argument show.
        return new SdkBaidu(hub.myCtx) {
            @Override public void sdkOnCreate(Bundle b) { events.add(name + ":create"); }
            @Override public void sdkOnStart() { events.add(name + ":start"); }
            @Override public void sdkOnRestart() { events.add(name + ":restart"); }
            @Override public void sdkOnResume() { events.add(name + ":resume"); }
            @Override public void sdkOnPause() { events.add(name + ":pause"); }
            @Override public void sdkOnStop() { events.add(name + ":stop"); }
            @Override public void sdkOnUserLeaveHint() { events.add(name + ":leaveHint"); }
            @Override public void sdkOnBackPressed() { events.add(name + ":back"); }
            @Override public void sdkOnRequestPermissionsResult(int code, String[] p, int[] r) { events.add(name + ":permissions" + code); }
            @Override public void sdkOnActivityResult(int code, int result, Intent data) { events.add(name + ":result" + code); }
            @Override public void sdkOnWindowFocusChanged(boolean focus) { events.add(name + ":focus"); }
            @Override public void sdkOnConfigurationChanged(Configuration c) { events.add(name + ":config"); }
            @Override public void sdkOnNewIntent(Intent intent) { events.add(name + ":intent"); }
            @Override public void sdkOnSaveInstanceState(Bundle b) { events.add(name + ":save"); }
            @Override public void sdkOnLowMemory() { events.add(name + ":lowMemory"); }
        };
    }

    @Test
    public void handleOnReachesEveryChildThenThisOne() throws Exception {
        SdkBase sdk = Host.start();
        // Init runs before the lifecycle calls; its result code is ignored.
        sdk.ntInit(code -> { });
        // the channel's own resume closes its pause ad page, which reaches the game as continue
        sdk.setContinueListener(() -> events.add("this:resume"), 1);
        sdk.sdkInstMap.put("pay", child(sdk, "pay"));
        sdk.loginSdkInstMap.put("login", child(sdk, "login"));
        // The calls follow no real activity order. The expected list pins that each one reaches
        // pay then login, and that the hub's continue listener runs after both children's resume.
        sdk.handleOnCreate(null);
        sdk.handleOnStart();
        sdk.handleOnRestart();
        sdk.handleOnUserLeaveHint();
        sdk.handleOnBackPressed();
        sdk.handleOnRequestPermissionsResult(7, new String[0], new int[0]);
        sdk.handleOnActivityResult(8, 0, null);
        sdk.handleOnWindowFocusChanged(true);
        sdk.handleOnConfigurationChanged(new Configuration());
        sdk.handleOnNewIntent(new Intent());
        sdk.handleOnSaveInstanceState(new Bundle());
        sdk.handleOnLowMemory();
        sdk.handleOnStop();
        sdk.handleOnPause();
        sdk.handleOnResume();
        assertEquals("[pay:create, login:create, pay:start, login:start, pay:restart, login:restart, "
                + "pay:leaveHint, login:leaveHint, pay:back, login:back, pay:permissions7, login:permissions7, "
                + "pay:result8, login:result8, pay:focus, login:focus, pay:config, login:config, pay:intent, "
                + "login:intent, pay:save, login:save, pay:lowMemory, login:lowMemory, pay:stop, login:stop, "
                + "pay:pause, login:pause, pay:resume, login:resume, this:resume]", events.toString());
    }

    @Test
    public void glWorkIsBufferedUntilTheSurfaceExistsThenFlushedInOrder() throws Exception {
        SdkBase sdk = Host.start();
        // Each task appends its label with gl.onGl as read when it runs, so the expected true
        // values show the state every task ran in.
        RecordingGlView gl = new RecordingGlView(sdk.myCtx);
        sdk.setGlView(gl);
        sdk.runOnGLThread(() -> events.add("a@" + gl.onGl));
        sdk.runOnGLThread(() -> events.add("b@" + gl.onGl));
        // Before a surface exists, the two tasks are held, neither run nor dropped.
        assertEquals("[]", events.toString());
        gl.surface(true);
        // With the surface present, c runs after the flushed a and b, keeping submission order.
        sdk.runOnGLThread(() -> events.add("c@" + gl.onGl));
        assertEquals("[a@true, b@true, c@true]", events.toString());
    }

    @Test
    public void aLostSurfaceBuffersAgainAndChildrenGetTheViewToo() throws Exception {
        SdkBase sdk = Host.start();
        SdkBase child = child(sdk, "pay");
        sdk.sdkInstMap.put("pay", child);
        RecordingGlView gl = new RecordingGlView(sdk.myCtx);
        sdk.setGlView(gl);
        gl.surface(true);
        // Losing the surface puts the hub back to buffering. The child, never given a view
        // directly, buffers too.
        gl.surface(false);
        sdk.runOnGLThread(() -> events.add("hub"));
        child.runOnGLThread(() -> events.add("child"));
        assertEquals("[]", events.toString());
        gl.surface(true);
        // The repeated surface(true) must not rerun the tasks: exactly one child entry and one hub
        // entry are expected. Sorting makes the check independent of which queue flushes first.
        gl.surface(true);
        Collections.sort(events);
        assertEquals("[child, hub]", events.toString());
    }
}

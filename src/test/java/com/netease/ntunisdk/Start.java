/*
 * Runs the app's entry point end to end under Robolectric. It builds WelcomActivity, reads which
 * activity it started next, and builds that activity from the same Intent. It then pumps the main
 * looper until the StandInServer on port 18080 has an /open_log request or the wait runs out.
 */
package com.netease.ntunisdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The start (README): launches WelcomActivity under Robolectric with the stand-in server on
 * 127.0.0.1:18080, as baidu_data names it, and follows it into the game's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(18080);
        try {
            WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
            Intent game = shadowOf(welcome).getNextStartedActivity();
            System.out.println("WelcomActivity started " + game.getComponent().getClassName());
            // Class.forName with asSubclass turns the started component's name into an Activity
            // class, and passing the Intent keeps whatever it carries.
            Robolectric.buildActivity(Class.forName(game.getComponent().getClassName()).asSubclass(android.app.Activity.class), game).setup();
            // The loop runs at most 40 rounds of 50 ms, about two seconds; idling the main looper
            // lets posted work run between the checks.
            for (int i = 0; i < 40 && server.requests("/open_log").isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            System.out.println("open log requests at the stand-in server: " + server.requests("/open_log").size());
        } finally {
            // Stopping in finally frees port 18080 even when a step throws.
            server.stop();
        }
    }
}

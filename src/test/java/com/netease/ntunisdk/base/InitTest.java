/*
 * Checks the order and run-once rule of ntInit. Login children in loginSdkInstMap initialise
 * first, then pay children in sdkInstMap, and only then is the game's listener called. The game
 * receives 0 when the chain succeeds and 1 once a child or WelcomActivity reports failure. Each
 * test records events in one list and compares its string form.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;

import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.SdkBaidu;
import com.netease.ntunisdk.WelcomActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    private final List<String> events = new ArrayList<>();

    /**
     * The child records its name and finishes init at once with the given code.
     */
    private SdkBase child(SdkBase hub, final String name, final int code) {
        return new SdkBaidu(hub.myCtx) {
            @Override
            public void init(OnFinishInitListener listener) {
                events.add(name);
                listener.finishInit(code);
            }
        };
    }

    private OnFinishInitListener game() {
        return new OnFinishInitListener() {
            @Override
            public void finishInit(int code) {
                events.add("game:" + code);
            }
        };
    }

    @Test
    public void initRunsOnceLoginThenPayInstancesThenThisOne() throws Exception {
        SdkBase sdk = Host.start();
        sdk.loginSdkInstMap.put("login", child(sdk, "login", 0));
        sdk.sdkInstMap.put("pay", child(sdk, "pay", 2));
        sdk.ntInit(game());
        // The second ntInit adds no events. The pay child's code 2 still counts as success, so the
        // game gets 0.
        sdk.ntInit(game());
        assertEquals("[login, pay, game:0]", events.toString());
    }

    @Test
    public void aFailingInstanceEndsTheChainWithOne() throws Exception {
        SdkBase sdk = Host.start();
        // The login child answers 5, so the pay child is never initialised and the game sees 1,
        // not 5.
        sdk.loginSdkInstMap.put("login", child(sdk, "login", 5));
        sdk.sdkInstMap.put("pay", child(sdk, "pay", 0));
        sdk.ntInit(game());
        assertEquals("[login, game:1]", events.toString());
    }

    @Test
    public void theChannelAnswersOneWhenWelcomActivityInitFailed() throws Exception {
        SdkBase sdk = Host.start();
        // A static flag read during the channel's own init; false makes the game get 1 even with
        // no children.
        WelcomActivity.initRlt = false;
        sdk.ntInit(game());
        assertEquals("[game:1]", events.toString());
    }
}

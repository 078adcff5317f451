/*
 * Checks how the hub picks a carrier and a pay channel from the SIM's IMSI and from the channels
 * registered in sdkInstMap. Each test starts a fresh hub through Host.start and grants
 * READ_PHONE_STATE. It then sets a subscriber id on the telephony shadow and registers SdkBaidu
 * children under chosen names. Finally it asserts on the carrier type, the channel by IMSI, the
 * pay channel chosen from a product's pid map and the reported SDK versions.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.SdkBaidu;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelRulesTest {
    /**
     * The SdkBase from Host.start; test channels are put into its sdkInstMap.
     */
    private SdkBase hub;
    /**
     * Queried through the GamerInterface from SdkMgr.getInst, the way a game would.
     */
    private GamerInterface game;

    @Before
    public void startHub() throws Exception {
        hub = Host.start();
        game = SdkMgr.getInst();
        // Granted before any IMSI lookup so the telephony queries in every test run with
        // READ_PHONE_STATE.
        shadowOf(((Activity) hub.myCtx).getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void imsi(String id) {
        // Sets the subscriber id on Robolectric's TelephonyManager shadow; null is passed once to
        // model a SIM without one.
        shadowOf((TelephonyManager) hub.myCtx.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(id);
    }

    /** A pay channel registered under its own name, with its own SDK version. */
    private SdkBase channel(final String name, final String version) {
        // An anonymous SdkBaidu overrides only the channel name and SDK version, so one class can
        // pose as any pay channel.
        SdkBase child = new SdkBaidu(hub.myCtx) {
            @Override
            public String getChannel() {
                return name;
            }

            @Override
            public String getSDKVersion() {
                return version;
            }
        };
        // Registration under its name is what makes a channel usable: wo_app is passed over while
        // unregistered and chosen once registered.
        hub.sdkInstMap.put(name, child);
        return child;
    }

    /**
     * For example, pids("wo_app", "mm_10086") gives {wo_app=wo_app_pid, mm_10086=mm_10086_pid};
     * LinkedHashMap keeps the argument order, which the first-usable-channel tests depend on.
     */
    private static Map<String, String> pids(String... channels) {
        Map<String, String> pids = new LinkedHashMap<>();
        for (String channel : channels) {
            pids.put(channel, channel + "_pid");
        }
        return pids;
    }

    @Test
    public void theSimPicksTheCarrierAndAProductPaysThroughItsUsableChannel() {
        // A 46000 prefix maps to CCTYPE_CMCC and mm_10086. With wo_app and mm_10086 both
        // registered, gem is expected to pay through mm_10086, the one matching the SIM.
        imsi("460001234567890");
        assertEquals("CCTYPE_CMCC", game.getCCTypeByImsi());
        assertEquals("mm_10086", game.getChannelByImsi());
        assertEquals("mm_10086", game.getChannelByImsiEx());
        channel("wo_app", "1.0");
        channel("mm_10086", "2.0");
        OrderInfo.regProduct("gem", "Gem", 6f, 10, pids("wo_app", "mm_10086"));
        assertEquals("mm_10086", game.getPayChannelByPid("gem"));
        // getPayChannel joins the registered channels with '+'; comparing sets leaves their order
        // free.
        assertEquals(new HashSet<>(Arrays.asList("wo_app", "mm_10086")),
                new HashSet<>(Arrays.asList(game.getPayChannel().split("\\+"))));
        assertEquals("2.0", game.getSDKVersion("mm_10086"));
    }

    @Test
    public void imsiPrefixesMapToCarriersAndTheirChannels() {
        // Each row holds an IMSI, the expected carrier type and the expected channel. 310260
        // matches no known prefix, so both answers are the unknown constants.
        String[][] cases = {{"460021", "CCTYPE_CMCC", "mm_10086"}, {"460071", "CCTYPE_CMCC", "mm_10086"},
                {"460011", "CCTYPE_CUCC", "wo_app"}, {"460061", "CCTYPE_CUCC", "wo_app"}, {"460031", "CCTYPE_CTCC", "play_telecom"},
                {"460051", "CCTYPE_CTCC", "play_telecom"}, {"460111", "CCTYPE_CTCC", "play_telecom"},
                {"310260", "CCTYPE_UNKNOW", "CHANNEL_UNKNOW"}};
        for (String[] c : cases) {
            imsi(c[0]);
            assertEquals(c[0], c[1], game.getCCTypeByImsi());
            assertEquals(c[0], c[2], game.getChannelByImsi());
            assertEquals(c[0], c[2], game.getChannelByImsiEx());
        }
        imsi(null);
        assertEquals("CCTYPE_UNKNOW", game.getCCTypeByImsi());
        // isTelecomChannel judges the name alone, while isValidTelecomChannel also needs the SIM.
        // With no IMSI, play_telecom is not valid. With a 46000 SIM, g_10086 is valid, but wo_app
        // and baidu are not.
        assertTrue(hub.isTelecomChannel("play") && hub.isTelecomChannel("g_10086") && !hub.isTelecomChannel("baidu"));
        assertFalse(hub.isValidTelecomChannel("play_telecom"));
        imsi("460001");
        assertTrue(hub.isValidTelecomChannel("g_10086"));
        assertFalse(hub.isValidTelecomChannel("wo_app"));
        assertFalse(hub.isValidTelecomChannel("baidu"));
    }

    @Test
    public void cmccPayTypeStandsInForTheMobileChannels() {
        // With a CMCC SIM, getChannelByImsiEx follows the registered mobile channels: g_10086
        // alone wins, then mm_10086 once it is registered too.
        imsi("460001");
        channel("g_10086", "1");
        assertEquals("g_10086", game.getChannelByImsiEx());
        channel("mm_10086", "2");
        assertEquals("mm_10086", game.getChannelByImsiEx());
        // REQUEST_CMCC_PAYTYPE with DEFAULT_CMCC_PAYTYPE, applied by ntInit, makes g_10086 answer
        // for the mobile channel, even for a product priced only under mm_10086.
        game.setPropInt("REQUEST_CMCC_PAYTYPE", 1);
        game.setPropStr("DEFAULT_CMCC_PAYTYPE", "g_10086");
        game.ntInit(code -> { });
        assertEquals("g_10086", game.getChannelByImsiEx());
        OrderInfo.regProduct("mm_gem", "Gem", 6f, 10, pids("mm_10086"));
        assertEquals("g_10086", game.getPayChannelByPid("mm_gem"));
    }

    @Test
    public void choosePayChannelTakesTheFirstUsableChannelElseTheOwnOne() {
        // With a CUCC SIM, choosePayChannel falls back to the hub's own channel for a null map or
        // for unregistered channels. getPayChannelByPid gives an empty string for an unknown
        // product.
        imsi("460011");
        assertEquals("baidu", hub.choosePayChannel(null));
        assertEquals("baidu", hub.choosePayChannel(pids("wo_app")));
        assertEquals("", game.getPayChannelByPid("no_such_product"));
        channel("mm_10086", "1");
        assertEquals("mm_10086", hub.choosePayChannel(pids("mm_10086")));
        // play is registered yet passed over with this SIM, and so is mm_10086; once play has
        // HAS_3N set, it is chosen ahead of wo_app.
        SdkBase play = channel("play", "1");
        assertEquals("baidu", hub.choosePayChannel(pids("mm_10086", "play", "unknown")));
        channel("wo_app", "1");
        assertEquals("wo_app", hub.choosePayChannel(pids("mm_10086", "wo_app")));
        play.setPropInt("HAS_3N", 1);
        assertEquals("play", hub.choosePayChannel(pids("mm_10086", "play", "wo_app")));
        // huawei is chosen as soon as it is registered, though it matches no carrier.
        channel("huawei", "1");
        assertEquals("huawei", hub.choosePayChannel(pids("mm_10086", "huawei")));
        channel("baidu", "3.0");
        // For the hub's own channel name, the hub's version and the child's are joined with '+';
        // an unregistered name yields an empty string.
        assertEquals(hub.getSDKVersion() + "+3.0", game.getSDKVersion("baidu"));
        assertEquals("", game.getSDKVersion("other"));
    }
}

/*
 * Checks how an SdkBase reads and maps its properties. It covers values from the common data and
 * the channel's data, a channel whose data is base64, and legacy keys that alias one another. It
 * also covers features reported by child instances in sdkInstMap.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.netease.ntunisdk.Host;
import com.netease.ntunisdk.SdkBaidu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void propsComeFromCommonThenChannelDataAndTheFirstValueWins() throws Exception {
        SdkBase sdk = Host.start();
        // ntunisdk_common_data is read first, so its JF_GAMEID and APP_CHANNEL beat baidu_data's
        assertEquals("g200", sdk.getPropStr("JF_GAMEID"));
        assertEquals("netease_common", sdk.getAppChannel());
        // The same value is the key LogTest uses to check client log signatures.
        assertEquals("standinlogkey016", sdk.getPropStr("JF_LOG_KEY"));
        assertEquals("http://127.0.0.1:18080/createorder", sdk.getPropStr("UNISDK_CREATEORDER_URL"));
        assertEquals("android", sdk.getPropStr("SDC_LOG_OS_NAME"));
        assertEquals(sdk.getAppChannel(), sdk.getPropStr("SDC_LOG_APP_CHANNEL"));
    }

    @Test
    public void base64ChannelDataIsDecoded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With getChannel returning b64, the instance loads that channel's base64-encoded data,
        // while JF_GAMEID still comes from the common data.
        SdkBase sdk = new SdkBaidu(activity) {
            @Override
            public String getChannel() {
                return "b64";
            }
        };
        assertEquals("key-from-base64", sdk.getPropStr("APP_KEY"));
        assertEquals("g200", sdk.getPropStr("JF_GAMEID"));
    }

    @Test
    public void legacyKeysAndUins() throws Exception {
        SdkBase sdk = Host.start();
        // UID is an alias: setting it fills UIN and GAS3_UID. MODE_HAS_GUEST likewise shows up as
        // the feature FEATURE_HAS_GUEST.
        sdk.setPropStr("UID", "42");
        assertEquals("42", sdk.getPropStr("UIN"));
        assertEquals("42", sdk.getPropStr("GAS3_UID"));
        sdk.setPropInt("MODE_HAS_GUEST", 1);
        assertTrue(sdk.hasFeature("FEATURE_HAS_GUEST"));
        sdk.setPropStr("FULL_UIN", "1001@ad.baidu");
        assertEquals("1001", sdk.getPropStr("UIN"));
        assertEquals("1001@" + sdk.getPlatform() + ".baidu.win.example", sdk.getPropStr("FULL_UID"));
        // An empty UIN leaves GAS3_UID at the last real uid, but null clears UIN; getPropInt
        // returns the given default for an unset key.
        sdk.setPropStr("UIN", "");
        assertEquals("1001", sdk.getPropStr("GAS3_UID"));
        sdk.setPropStr("UIN", null);
        assertNull(sdk.getPropStr("UIN"));
        assertEquals(7, sdk.getPropInt("NOT_SET", 7));
    }

    @Test
    public void hasFeatureAsksTheChildInstancesToo() throws Exception {
        SdkBase sdk = Host.start();
        assertFalse(sdk.hasFeature("FEATURE_X"));
        // hasFeature is true when any child in sdkInstMap has the feature set, even if the hub
        // itself does not.
        SdkBase child = new SdkBaidu(sdk.myCtx);
        child.setPropInt("FEATURE_X", 1);
        sdk.sdkInstMap.put("child", child);
        assertTrue(sdk.hasFeature("FEATURE_X"));
    }
}

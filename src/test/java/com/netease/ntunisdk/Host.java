package com.netease.ntunisdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.gamesdk.BaiduStandIn;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The game's side in the tests: starts a fresh hub the way a game does. */
public final class Host {
    private Host() {
    }

    /** Resets the stand-ins, passes WelcomActivity's init, and calls SdkMgr.init on a new activity. */
    public static SdkBase start() throws Exception {
        Field inst = SdkMgr.class.getDeclaredField("inst");
        inst.setAccessible(true);
        inst.set(null, null);
        BaiduStandIn.reset();
        WelcomActivity.initRlt = true;
        SdkMgr.init(Robolectric.buildActivity(Activity.class).setup().get());
        return (SdkBase) SdkMgr.getInst();
    }

    /** Points every server URL the hub reads at the stand-in server. */
    public static void useServer(SdkBase sdk, StandInServer server) {
        String[][] urls = {{"UNISDK_CREATEORDER_URL", "/createorder"}, {"UNISDK_QUERYORDER_URL", "/queryorder"},
                {"UNISDK_CONSUMEORDER_URL", "/consumeorder"}, {"UNISDK_JF_GAS3_URL", "/gas3"},
                {"JF_OPEN_LOG_URL", "/open_log"}, {"JF_PAY_LOG_URL", "/pay_log"},
                {"JF_OVERSEA_OPEN_LOG_URL", "/open_log"}, {"JF_OVERSEA_PAY_LOG_URL", "/pay_log"},
                {"JF_OVERSEA_CLIENT_LOG_URL", "/clientlog"}, {"UNISDK_DRPF_URL", "/drpf"},
                {"UPDATE_CHECK_URL", "/update_check"}, {"COMPACT_URL", "/protocol/latest.json"}};
        for (String[] url : urls) {
            sdk.setPropStr(url[0], server.url(url[1]));
        }
        sdk.setPropStr("UNISDK_SERVER_KEY", server.publicKey());
    }

    /** The data field of a JF log the stand-in server got, decrypted with baidu_data's JF_LOG_KEY. */
    public static JSONObject logData(StandInServer.Request log) throws Exception {
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec("standinlogkey016".getBytes("UTF-8"), "AES"));
        return new JSONObject(new String(aes.doFinal(Base64.getMimeDecoder().decode(log.form().get("data"))), "UTF-8"));
    }

    /** Runs the main looper until done holds, for work that crosses threads; fails after 5 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}

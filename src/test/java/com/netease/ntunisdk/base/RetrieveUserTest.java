/*
 * Runs the RETRIEVE_USER flow against a StandInServer: device registration, config and bind page
 * on a later start, and the login report. init starts the hub, sets RETRIEVE_USER and calls
 * ntInit. The first init registers the device and stores its id and key in the NtUniSdk_SP prefs.
 * The second init acts as a restart of the same install: it reuses the stored pair, fetches config
 * again and opens the bind URL. After ntGameLoginSuccess the test decrypts the reported user data
 * with the stored key and checks its JSON.
 */
package com.netease.ntunisdk.base;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.netease.ntunisdk.Host;

import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** RetrieveUser's fixed base http://retrieve.example:8080/ reaches the stand-in server as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveUserTest {
    private StandInServer server;

    @Before
    public void proxyToServer() throws Exception {
        server = new StandInServer(0);
        // These are JVM-wide system properties, so they must be cleared after each test or they
        // would route every later HTTP call in the run to a stopped server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    private SdkBase init() throws Exception {
        SdkBase sdk = Host.start();
        Host.useServer(sdk, server);
        // Set before ntInit is called, so the init that follows already sees the flag.
        sdk.setPropInt("RETRIEVE_USER", 1);
        // The init callback is ignored; the test waits on prefs and server requests instead.
        SdkMgr.getInst().ntInit(code -> { });
        return sdk;
    }

    @Test
    public void deviceIsStoredOnceConfigOpensTheBindUrlAndGameLoginSuccessReportsTheUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("NtUniSdk_SP", Context.MODE_PRIVATE);
        init();
        // Polls until the device key is stored; the id is read only after this.
        Host.await(() -> !prefs.getString("NtUniSdkDeviceKey_key", "").isEmpty());
        String id = prefs.getString("NtUniSdkDeviceId_key", "");
        String key = prefs.getString("NtUniSdkDeviceKey_key", "");
        // The first /device request sends gameid g200.
        assertEquals("g200", server.requests("/device").get(0).params().get("gameid"));

        // Reuses the same Application and prefs, so the stored id and key are still there.
        SdkBase sdk = init(); // the next start of the same install
        String bind = server.url("/bind") + "?device_id=" + id + "&device_key=" + key;
        List<String> opened = new ArrayList<>();
        // Each poll takes at most one started activity, so intents are gathered across polls. The
        // wait ends only when the ACTION_VIEW intent for the bind URL carrying the stored id and
        // key has been seen and both inits have made their /config request.
        Host.await(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                opened.add(intent.getAction() + " " + intent.getDataString());
            }
            return opened.contains(Intent.ACTION_VIEW + " " + bind) && server.requests("/config").size() == 2;
        });
        // There is still one /device request, because the second start reuses the stored pair.
        assertEquals(1, server.requests("/device").size());
        // The second /config request sends channel "baidu".
        assertEquals("baidu", server.requests("/config").get(1).params().get("channel"));

        sdk.setPropStr("USERINFO_AID", "aid-7");
        sdk.setPropStr("USERINFO_NAME", "hero");
        sdk.setPropStr("USERINFO_GRADE", "12");
        SdkMgr.getInst().ntGameLoginSuccess();
        Host.await(() -> !server.requests("/login").isEmpty());
        Map<String, String> report = server.requests("/login").get(0).params();
        assertEquals(id, report.get("device_id"));
        // Key and IV both come from the stored key string: the first 16 characters become the AES
        // key and the rest become the IV. CBC needs a 16-byte IV, so this works only if the string
        // is 32 single-byte characters.
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(UTF_8), "AES"),
                new IvParameterSpec(key.substring(16).getBytes(UTF_8)));
        // "data" is the hex form of the ciphertext; it is decoded, decrypted and parsed as UTF-8
        // JSON.
        JSONObject user = new JSONObject(new String(aes.doFinal(HexFormat.of().parseHex(report.get("data"))), UTF_8));
        // USERINFO_AID, USERINFO_NAME and USERINFO_GRADE arrive as aid, nickname and grade, with
        // grade kept as the string "12".
        assertEquals("{\"aid\":\"aid-7\",\"nickname\":\"hero\",\"grade\":\"12\"}", user.toString());
    }
}

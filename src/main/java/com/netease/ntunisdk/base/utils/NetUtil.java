package com.netease.ntunisdk.base.utils;

import com.netease.ntunisdk.base.UniSdkUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Plain HTTP requests over HttpURLConnection.
 */
public class NetUtil {
    private static final String TAG = "UniSDK NetUtil";
    private static final int TIMEOUT_MS = 10000;

    /**
     * Blocking GET. Returns the body as UTF-8 text, or null on an error or a non-2xx status.
     */
    public static String doGet(String url) {
        return request("GET", url, null, null, null);
    }

    /**
     * GET on a new thread, then hands the body, or null on failure, to the callback there.
     */
    public static void wget(final String url, final WgetDoneCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                callback.ProcessResult(doGet(url));
            }
        }).start();
    }

    /**
     * Sends one request. body may be null; contentType is used when the headers name none.
     * Returns the body of a 2xx reply as UTF-8 text, otherwise null.
     */
    static String request(String method, String url, Map<String, String> headers, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (method != null) {
                conn.setRequestMethod(method);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                if (contentType != null && conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                UniSdkUtils.w(TAG, method + " failed, status " + code);
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(FileUtil.readAll(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            UniSdkUtils.w(TAG, method + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

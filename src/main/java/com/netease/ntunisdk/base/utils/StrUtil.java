package com.netease.ntunisdk.base.utils;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON and text helpers.
 */
public class StrUtil {
    private static String key;

    /**
     * Parses a JSON object into a TreeMap. Nested objects become TreeMaps too, and whole numbers
     * that fit an int become Integers; other values stay as org.json gives them.
     */
    public static Map<String, Object> jsonToMapSet(String json) throws JSONException {
        return toMap(new JSONObject(json));
    }

    /**
     * The map as a JSONObject; nested maps become nested objects.
     */
    public static JSONObject mapToJson(Map<String, ?> map) {
        return new JSONObject(map);
    }

    /**
     * True when the text, line breaks and spaces aside, is standard Base64.
     */
    public static boolean isBase64(String text) {
        if (text == null) {
            return false;
        }
        String s = text.replaceAll("\\s", "");
        return !s.isEmpty() && s.length() % 4 == 0 && s.matches("[A-Za-z0-9+/]+={0,2}");
    }

    /**
     * Shows an alert with the title, the message and an OK button, on the activity's UI thread.
     */
    public static void showAlertDialog(final Activity activity, final String title, final String message) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    public static void setKey(String newKey) {
        key = newKey;
    }

    /**
     * Returns the config text unchanged.
     */
    public static String validate(String text) {
        return text;
    }

    private static TreeMap<String, Object> toMap(JSONObject jo) {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        Iterator<String> keys = jo.keys();
        while (keys.hasNext()) {
            String name = keys.next();
            Object value = jo.opt(name);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
                value = ((Long) value).intValue();
            }
            map.put(name, value);
        }
        return map;
    }
}

package com.netease.ntunisdk.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Logging and device information for the hub and the channels.
 *
 * <p>d and i are written only while debug logging is on, which prepareInit sets from the hub's
 * DEBUG_MODE; w and e are always written. Device getters return null when the platform refuses
 * the value (a missing permission, a restricted identifier) or has none.
 */
public class UniSdkUtils {

    /** Off until prepareInit finds DEBUG_MODE set to 1. */
    private static volatile boolean debugLog = false;

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"
    };

    private UniSdkUtils() {
    }

    /**
     * Reads DEBUG_MODE from the hub: exactly 1 turns d and i logging on, any other value (or no
     * hub yet) turns it off.
     */
    public static void prepareInit() {
        GamerInterface hub = SdkMgr.getInst();
        debugLog = hub != null && 1 == hub.getPropInt("DEBUG_MODE", 0);
    }

    public static void d(String tag, String msg) {
        if (debugLog) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debugLog) {
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(String.valueOf(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static String getMobileIMSI(Context ctx) {
        TelephonyManager tm = telephony(ctx);
        if (tm == null) {
            return null;
        }
        try {
            return tm.getSubscriberId();
        } catch (RuntimeException ex) {
            // SecurityException without READ_PHONE_STATE, or always from Android 10 on
            w("UniSDK Utils", "getMobileIMSI: " + ex);
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static String getMobileIMEI(Context ctx) {
        TelephonyManager tm = telephony(ctx);
        if (tm == null) {
            return null;
        }
        try {
            return Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
        } catch (RuntimeException ex) {
            // SecurityException without READ_PHONE_STATE, or always from Android 10 on
            w("UniSDK Utils", "getMobileIMEI: " + ex);
            return null;
        }
    }

    /**
     * The Wi-Fi MAC address as the platform reports it; from Android 6 on that is the fixed
     * placeholder 02:00:00:00:00:00.
     */
    @SuppressWarnings("deprecation")
    public static String getMacAddress(Context ctx) {
        if (ctx == null) {
            return null;
        }
        try {
            Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                return null;
            }
            WifiInfo info = wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (RuntimeException ex) {
            // SecurityException without ACCESS_WIFI_STATE
            w("UniSDK Utils", "getMacAddress: " + ex);
            return null;
        }
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, for example
     * "192.168.1.20". The context is not needed to read it.
     */
    public static String getIpAddress(Context ctx) {
        try {
            Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
            if (nets == null) {
                return null;
            }
            while (nets.hasMoreElements()) {
                NetworkInterface net = nets.nextElement();
                if (!net.isUp() || net.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addrs = net.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException ex) {
            w("UniSDK Utils", "getIpAddress: " + ex);
        }
        return null;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    /** The maker and the model, for example "Xiaomi MI 8". */
    public static String getMobileModel2() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The Android release, for example "14". */
    public static String getMobileVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionName(Context ctx) {
        if (ctx == null) {
            return null;
        }
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException ex) {
            w("UniSDK Utils", "getAppVersionName: " + ex);
            return null;
        }
    }

    /**
     * {width, height} in pixels of the display the context's resources describe; {0, 0} without
     * a context.
     */
    public static int[] getDisplayPixels(Context ctx) {
        if (ctx == null) {
            return new int[] {0, 0};
        }
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    /** True for a build signed with test keys or when an su binary is found in a usual place. */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            try {
                if (new File(path).exists()) {
                    return true;
                }
            } catch (SecurityException ex) {
                // a path we may not look at counts as absent
            }
        }
        return false;
    }

    private static TelephonyManager telephony(Context ctx) {
        if (ctx == null) {
            return null;
        }
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }
}

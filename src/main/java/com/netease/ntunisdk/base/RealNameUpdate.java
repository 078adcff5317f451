package com.netease.ntunisdk.base;

/**
 * Hands the REAL_NAME_VERIFIED prop to a listener.
 */
public class RealNameUpdate {

    public interface RealNameUpdateListener {
        /**
         * @param verified the REAL_NAME_VERIFIED prop, or -1 when it is unknown
         */
        void onRealNameUpdate(int verified);
    }

    /**
     * Calls the listener at once, on the calling thread. A null listener is ignored.
     */
    public static void checkRealName(SdkBase sdk, RealNameUpdateListener listener) {
        if (listener == null) {
            return;
        }
        listener.onRealNameUpdate(sdk.getPropInt("REAL_NAME_VERIFIED", -1));
    }
}

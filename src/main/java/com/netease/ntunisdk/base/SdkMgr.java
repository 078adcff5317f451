package com.netease.ntunisdk.base;

import android.content.Context;

import com.netease.ntunisdk.SdkBaidu;

/**
 * The game's entry point: init creates the product's channel once and keeps it.
 */
public class SdkMgr {
    private static SdkBase inst = null;

    public static void init(Context ctx) {
        if (inst == null) {
            inst = new SdkBaidu(ctx);
        }
    }

    public static GamerInterface getInst() {
        return inst;
    }
}

package com.netease.ntunisdk.base;

/**
 * What to share and where. The hub reads only the platform code.
 */
public class ShareInfo {

    private int shareChannel;

    /** The platform code; ShareTask sends 100–106, 117 and 118 to the ngshare channel. */
    public int getShareChannel() {
        return shareChannel;
    }
}

package com.netease.ntunisdk.base.protocol.data;

import android.content.Context;
import android.text.TextUtils;

import com.netease.ntunisdk.base.GamerInterface;
import com.netease.ntunisdk.base.SdkMgr;

/**
 * Global state shared by the protocol classes: the current language and the info shown with the
 * protocol.
 */
public class ProtocolGlobalManager {

    /** Current protocol language (the COMPACT_LAN prop); empty or null means the default one. */
    public static volatile String sLanguage;

    /**
     * Name of the default protocol text in assets: unisdk_protocol_default_txt, followed by
     * "_" + language when a language is set.
     */
    public static String getDefaultProtocolTextFileName() {
        String language = sLanguage;
        if (TextUtils.isEmpty(language)) {
            return ProtocolProvider.PROTOCOL_DEFAULT_FILE_NAME;
        }
        return ProtocolProvider.PROTOCOL_DEFAULT_FILE_NAME + "_" + language;
    }

    /**
     * Builds the info shown with the protocol from the hub props. The game name is GAME_NAME, or
     * APP_NAME when GAME_NAME is empty. Returns null when the hub does not exist yet.
     */
    public static GlobalInfo initGlobalInfo(Context context) {
        GamerInterface hub = SdkMgr.getInst();
        if (hub == null) {
            return null;
        }
        String gameName = hub.getPropStr("GAME_NAME");
        if (TextUtils.isEmpty(gameName)) {
            gameName = hub.getPropStr("APP_NAME");
        }
        return new GlobalInfo(gameName, sLanguage);
    }
}

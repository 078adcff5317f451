package com.netease.ntunisdk.base.protocol.data;

/**
 * Info shown with the protocol: the game name and the protocol language.
 */
public class GlobalInfo {

    private final String gameName;
    private final String language;

    public GlobalInfo(String gameName, String language) {
        this.gameName = gameName;
        this.language = language;
    }

    public String getGameName() {
        return gameName;
    }

    @Override
    public String toString() {
        return "GlobalInfo{gameName=" + gameName + ", language=" + language + "}";
    }
}

/*
 * Runnable that carries an access token and, when run, passes it unchanged to outer.antiAddiction.
 */
package com.netease.ntunisdk.base;

class AntiAddictionTask implements Runnable {
    final SdkBase outer;
    final String accessToken;
    AntiAddictionTask(SdkBase outer, String accessToken) {
        this.outer = outer;
        this.accessToken = accessToken;
    }
    @Override
    public void run() {
        outer.antiAddiction(accessToken);
    }
}

/*
 * Runnable that fans the game-login-success step out to every SdkBase in sdkInstMap and then to
 * outer. It calls gameLoginSuccess, queryInventory and anonymousLogin in that order on each, and
 * outer goes last.
 */
package com.netease.ntunisdk.base;

    //sdk管理类，游戏程序入口,调用GameLoginSuccess接口
    class GameLoginSuccessTask implements Runnable {
        final SdkBase outer;
        GameLoginSuccessTask(SdkBase outer) { this.outer = outer; }
        @Override
        public void run() {
            SdkBase sdkBase;
            //支持多渠道，将sdk都调用GameLoginSuccess
            for (String channel : outer.sdkInstMap.keySet()) {
                sdkBase = outer.sdkInstMap.get(channel);
                sdkBase.gameLoginSuccess();
                sdkBase.queryInventory();
                sdkBase.anonymousLogin();
            }
            outer.gameLoginSuccess();
            outer.queryInventory();
            outer.anonymousLogin();
            // requestLogin runs only when outer has a retrieve user.
            if (SdkBase.getRetrieveUser(outer) != null) {
                SdkBase.getRetrieveUser(outer).requestLogin();
            }
        }
    }

/*
 * Runnable that sets outer.loginStartTime to the current time in milliseconds before it calls
 * outer.login, so the time is recorded before login starts. It logs the thread id captured at
 * construction next to the id of the running thread.
 */
package com.netease.ntunisdk.base;

    class LoginTask implements Runnable {
        final SdkBase outer;
        final long curThread;
        LoginTask(SdkBase outer, long curThread) {
            this.outer = outer;
            this.curThread = curThread;
        }
        @Override
        public void run() {
            UniSdkUtils.d("UniSDK Base", "cur thread:" + curThread + ",ui thread:" + Thread.currentThread().getId());
            outer.loginStartTime = System.currentTimeMillis();
            outer.login();
        }
    }

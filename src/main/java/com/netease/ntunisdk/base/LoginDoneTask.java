package com.netease.ntunisdk.base;

    /**
     * Passes the login code to loginDoneListener.loginDone on whichever thread runs this. The
     * listener must be non-null.
     */
    class LoginDoneTask implements Runnable {
        final SdkBase outer;
        final int code;
        LoginDoneTask(SdkBase outer, int code) {
            this.outer = outer;
            this.code = code;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "runOnGLThread, loginDone: code=" + code + ", current thread=" + Thread.currentThread().getId());
            SdkBase.getLoginDoneListener(outer).loginDone(code);
        }
    }

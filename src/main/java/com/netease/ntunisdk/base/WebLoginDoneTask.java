package com.netease.ntunisdk.base;

    /**
     * Reports the web login code to altLoginDoneListener, not loginDoneListener. That listener must
     * be set before run.
     */
    class WebLoginDoneTask implements Runnable {
        final SdkBase outer;
        final int code;
        WebLoginDoneTask(SdkBase outer, int code) {
            this.outer = outer;
            this.code = code;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "runOnGLThread, web loginDone: code=" + code + ", current thread=" + Thread.currentThread().getId());
            SdkBase.getSecondLoginDoneListener(outer).loginDone(code);
        }
    }

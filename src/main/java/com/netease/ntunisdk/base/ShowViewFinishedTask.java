/*
 * Runnable that turns a callback name string into one call on the listener from
 * SdkBase.getShowViewListener, logging the running thread first.
 */
package com.netease.ntunisdk.base;

/*package*/class ShowViewFinishedTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final String cb;

    /*package*/ShowViewFinishedTask(SdkBase base, String cb) {
        this.base = base;
        this.cb = cb;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "showViewFinished, current thread=" + Thread.currentThread().getId());
        // cb must match exactly, parentheses included: "onRewarded()" calls onRewarded, while
        // "onRewarded", null or any other value calls nothing.
        if ("onRewarded()".equals(cb)) {
            SdkBase.getShowViewListener(base).onRewarded();
        }

        if ("onOpened()".equals(cb)) {
            SdkBase.getShowViewListener(base).onOpened();
        }

        if ("onFailed()".equals(cb)) {
            SdkBase.getShowViewListener(base).onFailed();
        }

        if ("onClosed()".equals(cb)) {
            SdkBase.getShowViewListener(base).onClosed();
        }

    }
}

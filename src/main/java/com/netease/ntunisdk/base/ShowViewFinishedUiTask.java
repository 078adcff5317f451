/*
 * Runnable that maps the callback name cb to one method on the getShowViewListener listener,
 * logging the current thread id under the showViewListener label.
 */
package com.netease.ntunisdk.base;

/*package*/class ShowViewFinishedUiTask implements Runnable {
    /*package*/final SdkBase base;
    /*package*/final String cb;

    /*package*/ShowViewFinishedUiTask(SdkBase base, String cb) {
        this.base = base;
        this.cb = cb;
    }

    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "showViewListener, current thread=" + Thread.currentThread().getId());
        // Matching is exact and case-sensitive: "onClosed()" reaches onClosed, but a name without
        // parentheses, null or any other string calls no listener method.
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

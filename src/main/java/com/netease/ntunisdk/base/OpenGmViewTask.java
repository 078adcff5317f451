/*
 * Runnable that calls outer.openGmView when run, with no arguments and no result.
 */
package com.netease.ntunisdk.base;

    class OpenGmViewTask implements Runnable {
        final SdkBase outer;
        OpenGmViewTask(SdkBase outer) { this.outer = outer; }
        @Override
        public void run() {
            outer.openGmView();
        }
    }

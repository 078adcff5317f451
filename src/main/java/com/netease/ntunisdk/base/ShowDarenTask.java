/*
 * Runnable that calls outer.showDaren when run, with no arguments and no result.
 */
package com.netease.ntunisdk.base;

    class ShowDarenTask implements Runnable {
        final SdkBase outer;
        ShowDarenTask(SdkBase outer) { this.outer = outer; }

        @Override
        public void run() {
            outer.showDaren();
        }
    }

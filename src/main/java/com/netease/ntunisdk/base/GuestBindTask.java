/*
 * Runnable that calls outer.guestBind on whichever thread executes it.
 */
package com.netease.ntunisdk.base;

class GuestBindTask implements Runnable {
    final SdkBase outer;
    GuestBindTask(SdkBase outer) { this.outer = outer; }
    @Override
    public void run() {
        outer.guestBind();
    }
}

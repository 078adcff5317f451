/*
 * Runnable that calls outer.doSdkRealNameRegister when run, with no arguments.
 */
package com.netease.ntunisdk.base;

class RealNameRegisterTask implements Runnable {
    final SdkBase outer;
    RealNameRegisterTask(SdkBase outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        outer.doSdkRealNameRegister();
    }
}

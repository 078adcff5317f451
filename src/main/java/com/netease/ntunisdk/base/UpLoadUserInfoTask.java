/*
 * Runnable that calls upLoadUserInfo on every SdkBase in sdkInstMap and then on outer, so each
 * channel instance uploads before outer does.
 */
package com.netease.ntunisdk.base;

class UpLoadUserInfoTask implements Runnable {
    final SdkBase outer;
    UpLoadUserInfoTask(SdkBase outer) {
        this.outer = outer;
    }
    @Override
    public void run() {
        SdkBase sdkBase;
        //支持多渠道，将sdk都调用upLoadUserInfo
        for (String channel : outer.sdkInstMap.keySet()) {
            sdkBase = outer.sdkInstMap.get(channel);
            sdkBase.upLoadUserInfo();
        }
        outer.upLoadUserInfo();
    }
}

package com.netease.ntunisdk.base;

/**
 * Does the same as StartupInitListener without the dialog: it stamps the end time, reports data 37
 * on code 0 or 2, otherwise data 7, then always forwards the code.
 */
class InitResultListener implements OnFinishInitListener {
    final SdkBase outer;
    final OnFinishInitListener listener;
    InitResultListener(SdkBase outer, OnFinishInitListener listener) {
        this.outer = outer;
        this.listener = listener;
    }
    @Override
    public void finishInit(int code) {
        outer.ntSdkInitEndTime = System.currentTimeMillis();
        UniSdkUtils.d("UniSDK Base"," ntInit code: " +code);
        if(code == 0 || code ==2){
            //上报统计yysdk
            outer.sendDetectData(outer.getDetectData(37));
        } else {
            //上报统计yysdk
            outer.sendDetectData(outer.getDetectData(7));
        }
        //调用上次的回调
        listener.finishInit(code);
    }
}

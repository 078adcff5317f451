package com.netease.ntunisdk.base;

/**
 * Wraps the init callback. On success it shows the second startup dialog and reports detect data
 * 37, on failure data 7. The wrapped listener always gets the original code.
 */
class StartupInitListener implements OnFinishInitListener {
    final SdkBase outer;
    final OnFinishInitListener listener;
    StartupInitListener(SdkBase outer, OnFinishInitListener listener) {
        this.outer = outer;
        this.listener = listener;
    }
    @Override
    public void finishInit(int code) {
        outer.ntSdkInitEndTime = System.currentTimeMillis();

        UniSdkUtils.d("UniSDK Base"," ntInit code: " +code);
        // Codes 0 and 2 both count as success.
        if(code == 0 || code ==2){
            UniSdkUtils.d("UniSDK Base", "StartupDialog.popStartupSecond");
            StartupDialog.popStartupSecond(outer.myCtx, new StartupDialog.UniStartupResultListener() {
                @Override
                public void onResult(int result) {

                    // The game report and the config request run only when the dialog returns 0.
                    // Any other result stops both.
                    if (result==0) {

                        //获取渠道的ngstatidata
                        String channel_satistics_data = outer.getDetectData(40);
                        UniSdkUtils.i("UniSDK Base", "channel_satistics_data " + channel_satistics_data);
                        // Detect data 40 goes into report field 41 only when it is non-null and
                        // non-empty.
                        if (channel_satistics_data != null && !channel_satistics_data.equals("")) {
                            outer.gamereportfield.put(41, channel_satistics_data);
                        }
                        outer.gamereport();

                        outer.requestDataFromCfg();
                    }
                    else{
                        UniSdkUtils.i("UniSDK Base","StartupInitListener: startup dialog ret: " + result + " should not continue");
                    }
                }
            });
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

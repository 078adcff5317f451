/*
 * Runnable that shares one ShareInfo through either the ngshare channel instance or outer. The
 * share channel code decides which one.
 */
package com.netease.ntunisdk.base;

    class ShareTask implements Runnable {
        final SdkBase outer;
        final ShareInfo shareInfo;
        ShareTask(SdkBase outer, ShareInfo shareInfo) {
            this.outer = outer;
            this.shareInfo = shareInfo;
        }

        @Override
        public void run() {
            int platform = shareInfo.getShareChannel();
            UniSdkUtils.d("UniSDK Base", "ntShare platform:" + platform);
            // ngshare is used only when sdkInstMap has an ngshare entry and the code is one of 100
            // to 106, 117 or 118. For example, 117 goes to ngshare. A code of 107, or any code
            // when ngshare is absent, goes to outer.share.
            if(!outer.sdkInstMap.isEmpty() && outer.sdkInstMap.containsKey("ngshare") &&
                    ((100 == platform) ||
                            (117 == platform) ||
                            (105 == platform) ||
                            (106 == platform) ||
                            (101 == platform) ||
                            (102 == platform) ||
                            (118 == platform) ||
                            (103 == platform) ||
                            (104 == platform))) {
                UniSdkUtils.d("UniSDK Base", "call ngshare");
                outer.sdkInstMap.get("ngshare").share(shareInfo);
            } else {
                outer.share(shareInfo);
            }
        }
    }

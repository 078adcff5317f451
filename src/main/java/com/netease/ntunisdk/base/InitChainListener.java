/*
 * Listener that moves an init chain forward and logs each code it gets. On code 0 or 2 it asks
 * callFinishInit to continue at index + 1, so index 3 becomes 4. Any other code reports 1 to the
 * final listener and does not move the chain forward.
 */
package com.netease.ntunisdk.base;

class InitChainListener implements OnFinishInitListener {
    final SdkBase outer;
    final int index;
    final OnFinishInitListener listener;
    InitChainListener(SdkBase outer, int index, OnFinishInitListener listener) {
        this.outer = outer;
        this.index = index;
        this.listener = listener;
    }
    @Override
    public void finishInit(int code) {
        UniSdkUtils.d("UniSDK Base"," ntInit code: " + code);

        if(code == 0 || code == 2){
            SdkBase.callFinishInit(outer, index + 1, listener);
        } else {
            listener.finishInit(1);
        }
    }
}

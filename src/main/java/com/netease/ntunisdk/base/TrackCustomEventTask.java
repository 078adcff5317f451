/*
 * Runnable that sends a custom event either to the ngadvert sub-channel alone or, when that key is
 * absent, to every sub-channel and then to the owner.
 */
package com.netease.ntunisdk.base;

class TrackCustomEventTask implements Runnable {
    final /* synthetic */ SdkBase this$0;
    final /* synthetic */ String val$eventName;
    final /* synthetic */ String val$json;

    TrackCustomEventTask(SdkBase this$0, String str, String str2) {
        this.this$0 = this$0;
        this.val$eventName = str;
        this.val$json = str2;
    }

    public void run() {
        // With keys {ngadvert, x}, only ngadvert is called and the owner is skipped; with {x}, x
        // and then the owner receive the event, and with an empty map only the owner does.
        if (this.this$0.sdkInstMap.isEmpty() || !this.this$0.sdkInstMap.containsKey("ngadvert")) {
            for (String channel : this.this$0.sdkInstMap.keySet()) {
                this.this$0.sdkInstMap.get(channel).trackCustomEvent(this.val$eventName, this.val$json);
            }
            this.this$0.trackCustomEvent(this.val$eventName, this.val$json);
            return;
        }
        UniSdkUtils.d("UniSDK Base", "call ngadvert");
        this.this$0.sdkInstMap.get("ngadvert").trackCustomEvent(this.val$eventName, this.val$json);
    }
}

package com.netease.ntunisdk.base;

class StateEventTask implements Runnable {
    final SdkBase owner;
    final PadEvent event;

    StateEventTask(SdkBase owner, PadEvent event) {
        this.owner = owner;
        this.event = event;
    }

    /**
     * Passes the pad state event to the listener from SdkBase.getControllerListener, logging the thread.
     */
    @Override
    public void run() {
        UniSdkUtils.i("UniSDK Base", "onStateEvent, current thread=" + Thread.currentThread().getId());
        SdkBase.getControllerListener(owner).onStateEvent(event);
    }
}

/*
 * Runs the owner's collectEvent for one stored event id, so the call can be posted as a Runnable.
 */
package com.netease.ntunisdk.base;

class CollectEventUiTask implements Runnable {
    final SdkBase owner;
    final String eventId;

    CollectEventUiTask(SdkBase owner, String eventId) {
        this.owner = owner;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        owner.collectEvent(eventId);
    }
}

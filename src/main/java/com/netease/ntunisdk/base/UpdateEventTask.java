/*
 * Runnable that forwards eventId and incrementAmount to updateEvent on each sub-channel instance
 * in sdkInstMap, then on the owner; the amount is passed as given, including zero or negative
 * values.
 */
package com.netease.ntunisdk.base;

class UpdateEventTask implements Runnable {
    final SdkBase owner;
    final String eventId;
    final int incrementAmount;

    UpdateEventTask(SdkBase owner, String eventId, int incrementAmount) {
        this.owner = owner;
        this.eventId = eventId;
        this.incrementAmount = incrementAmount;
    }

    @Override
    public void run() {
        for (String key : owner.sdkInstMap.keySet()) {
            SdkBase sdkInst = owner.sdkInstMap.get(key);
            sdkInst.updateEvent(eventId, incrementAmount);
        }
        owner.updateEvent(eventId, incrementAmount);
    }
}

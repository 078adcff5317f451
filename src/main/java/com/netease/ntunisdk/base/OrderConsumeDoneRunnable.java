/*
 * Holds an owner and a consumed order. When run, on whatever thread it is posted to, it reports
 * the order through the owner's order-check listener.
 */
package com.netease.ntunisdk.base;

class OrderConsumeDoneRunnable implements Runnable {
    final SdkBase owner;
    final OrderInfo orderInfo;

    OrderConsumeDoneRunnable(SdkBase owner, OrderInfo orderInfo) {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    /**
     * Reports the consumed order to the listener from SdkBase.getOrderCheckListener.
     */
    @Override
    public void run() {
        SdkBase.getOrderCheckListener(owner).orderConsumeDone(orderInfo);
    }
}

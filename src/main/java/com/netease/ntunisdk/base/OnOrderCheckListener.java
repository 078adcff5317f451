/*
 * Receives an order once after its check and once after its consumption.
 */
package com.netease.ntunisdk.base;

public interface OnOrderCheckListener {
    void orderCheckDone(OrderInfo order);
    void orderConsumeDone(OrderInfo order);
}

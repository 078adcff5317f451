package com.netease.ntunisdk.base;

class OrderCheckDoneTask
  implements Runnable
{
  final SdkBase owner;
  final OrderInfo orderInfo;

  OrderCheckDoneTask(SdkBase owner, OrderInfo orderInfo)
  {
    this.owner = owner;
    this.orderInfo = orderInfo;
  }

  /**
   * Reports the checked order to the listener from SdkBase.getOrderCheckListener.
   */
  public void run()
  {
    SdkBase.getOrderCheckListener(this.owner).orderCheckDone(this.orderInfo);
  }
}

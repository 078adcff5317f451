package com.netease.ntunisdk.base;

class SdkBase$13
  implements Runnable
{
  final SdkBase owner;
  final OrderInfo orderInfo;

  SdkBase$13(SdkBase owner, OrderInfo orderInfo)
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

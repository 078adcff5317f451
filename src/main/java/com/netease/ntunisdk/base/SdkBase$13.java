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
   * Reports the checked order to the listener from SdkBase.access$1000.
   */
  public void run()
  {
    SdkBase.access$1000(this.owner).orderCheckDone(this.orderInfo);
  }
}

package com.netease.ntunisdk.base;

class SdkBase$12
  implements Runnable
{
  final SdkBase owner;
  final OrderInfo orderInfo;

  SdkBase$12(SdkBase owner, OrderInfo orderInfo)
  {
    this.owner = owner;
    this.orderInfo = orderInfo;
  }

  /**
   * Reports the checked order to the listener from SdkBase.access$1100.
   */
  public void run()
  {
    SdkBase.access$1100(this.owner).orderCheckDone(this.orderInfo);
  }
}

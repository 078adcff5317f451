package com.netease.ntunisdk.base;

class SecondOrderCheckDoneTask
  implements Runnable
{
  final SdkBase owner;
  final OrderInfo orderInfo;

  SecondOrderCheckDoneTask(SdkBase owner, OrderInfo orderInfo)
  {
    this.owner = owner;
    this.orderInfo = orderInfo;
  }

  /**
   * Reports the checked order to the listener from SdkBase.getSecondOrderCheckListener.
   */
  public void run()
  {
    SdkBase.getSecondOrderCheckListener(this.owner).orderCheckDone(this.orderInfo);
  }
}

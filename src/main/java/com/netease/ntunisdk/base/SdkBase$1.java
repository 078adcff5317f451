package com.netease.ntunisdk.base;

class SdkBase$1
  implements Runnable
{
  final SdkBase owner;

  SdkBase$1(SdkBase owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    // Whichever thread runs this becomes uiThreadId, so run it there.
    this.owner.uiThreadId = Thread.currentThread().getId();
  }
}

/*
 * Runnable that stores the ID of whichever thread runs it in the owner's uiThreadId field.
 */
package com.netease.ntunisdk.base;

class UiThreadTask
  implements Runnable
{
  final SdkBase owner;

  UiThreadTask(SdkBase owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    this.owner.uiThreadId = Thread.currentThread().getId();
  }
}

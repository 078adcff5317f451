/*
 * Runnable that applies one float-button visibility flag to each sub-channel instance in the
 * owner's sdkInstMap through an explicit iterator, then to the owner last.
 */
package com.netease.ntunisdk.base;

import java.util.Iterator;

class SetFloatBtnVisibleTask
  implements Runnable
{
  final SdkBase owner;
  final boolean visible;

  SetFloatBtnVisibleTask(SdkBase owner, boolean visible)
  {
    this.owner = owner;
    this.visible = visible;
  }

  public void run()
  {
    Iterator<String> iterator = this.owner.sdkInstMap.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = iterator.next();
      this.owner.sdkInstMap.get(key).setFloatBtnVisible(this.visible);
    }
    this.owner.setFloatBtnVisible(this.visible);
  }
}

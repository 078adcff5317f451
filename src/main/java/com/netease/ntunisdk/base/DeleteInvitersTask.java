/*
 * Runs the owner's deleteInviters with a stored list of inviter player ids, letting the call be
 * posted as a Runnable.
 */
package com.netease.ntunisdk.base;

import java.util.List;

class DeleteInvitersTask implements Runnable {
    final SdkBase owner;
    final List inviterPlayerIDList;

    DeleteInvitersTask(SdkBase owner, List inviterPlayerIDList) {
        this.owner = owner;
        this.inviterPlayerIDList = inviterPlayerIDList;
    }

    @Override
    public void run() {
        owner.deleteInviters(inviterPlayerIDList);
    }
}

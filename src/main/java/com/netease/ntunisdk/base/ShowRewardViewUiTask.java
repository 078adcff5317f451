/*
 * Runnable that later passes the reward code list, as the reference it was given, to
 * showRewardView on the owner instance only.
 */
package com.netease.ntunisdk.base;

import java.util.List;

class ShowRewardViewUiTask implements Runnable {
    final SdkBase owner;
    final List rewardCodeList;

    ShowRewardViewUiTask(SdkBase owner, List rewardCodeList) {
        this.owner = owner;
        this.rewardCodeList = rewardCodeList;
    }

    @Override
    public void run() {
        owner.showRewardView(rewardCodeList);
    }
}

package com.netease.ntunisdk.base;

import java.util.List;

class SdkBase$112 implements Runnable {
    final SdkBase owner;
    final List rewardCodeList;

    SdkBase$112(SdkBase owner, List rewardCodeList) {
        this.owner = owner;
        this.rewardCodeList = rewardCodeList;
    }

    /**
     * Only the owner shows the reward view; the list is passed as given.
     */
    @Override
    public void run() {
        owner.showRewardView(rewardCodeList);
    }
}

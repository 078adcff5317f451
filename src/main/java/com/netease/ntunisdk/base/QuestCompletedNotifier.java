package com.netease.ntunisdk.base;

    /**
     * Same as QuestCompletedTask. The constructor's str argument is stored as reward.
     */
    class QuestCompletedNotifier implements Runnable {
        final SdkBase outer;
        final String reward;
        QuestCompletedNotifier(SdkBase outer, String str) {
            this.outer = outer;
            reward = str;
        }

        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQuestCompleted, current thread=" + Thread.currentThread().getId());
            SdkBase.getQuestListener(outer).onQuestCompleted(reward);
        }
    }

/*
 * Runnable that, when run, logs its thread id and passes the reward string to onQuestCompleted on
 * the quest listener taken from outer at that moment.
 */
package com.netease.ntunisdk.base;

    class QuestCompletedTask implements Runnable {
        final SdkBase outer;
        final String reward;
        QuestCompletedTask(SdkBase outer, String reward) {
            this.outer = outer;
            this.reward = reward;
        }
        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQuestCompleted, current thread=" + Thread.currentThread().getId());
            SdkBase.getQuestListener(outer).onQuestCompleted(reward);
        }
    }

/*
 * Logs the executing thread's id, then passes the reward string to onQuestCompleted on the quest
 * listener that getQuestListener returns from outer at run time.
 */
package com.netease.ntunisdk.base;

    /**
     * Same as QuestCompletedTask.
     */
    class QuestCompletedNotifier implements Runnable {
        final SdkBase outer;
        final String reward;
        QuestCompletedNotifier(SdkBase outer, String reward) {
            this.outer = outer;
            this.reward = reward;
        }

        @Override
        public void run() {
            UniSdkUtils.i("UniSDK Base", "onQuestCompleted, current thread=" + Thread.currentThread().getId());
            SdkBase.getQuestListener(outer).onQuestCompleted(reward);
        }
    }

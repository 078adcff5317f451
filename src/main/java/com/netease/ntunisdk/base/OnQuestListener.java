/*
 * Told that a quest was completed, together with its reward string.
 */
package com.netease.ntunisdk.base;

public interface OnQuestListener {
    void onQuestCompleted(String reward);
}

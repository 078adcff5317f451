/*
 * Callbacks for rank queries and for rank and achievement update results.
 */
package com.netease.ntunisdk.base;

import java.util.List;

public interface QueryRankListener {
    void queryRankFinished(List<AccountInfo> rankinfo);
    void updateRankFinished(boolean result);
    void updateAchievementFinished(boolean result);
}

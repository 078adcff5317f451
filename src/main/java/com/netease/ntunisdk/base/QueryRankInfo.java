package com.netease.ntunisdk.base;

/**
 * The arguments of a rank query. The hub only passes it on to the channels' queryRank, so it
 * carries no members yet.
 */
public class QueryRankInfo {
}

package com.netease.ntunisdk.base;

/**
 * One item's details from a SKU query. The hub only passes the list on to the listener, so it
 * carries no members yet.
 */
public class SkuDetailsInfo {
}

package com.netease.ntunisdk.base;

/**
 * A user account as the friend, invitee and rank queries report it. The hub only passes it on
 * to the listeners, so it carries no members yet.
 */
public class AccountInfo {
}

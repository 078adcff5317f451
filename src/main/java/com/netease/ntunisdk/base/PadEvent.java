package com.netease.ntunisdk.base;

/**
 * A game controller event. The hub only passes it on to the controller listener, so it carries
 * no members yet.
 */
public class PadEvent {
}

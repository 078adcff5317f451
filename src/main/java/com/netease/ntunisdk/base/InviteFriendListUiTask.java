/*
 * Runs the owner's inviteFriendList with a stored message and title, in that argument order, so
 * the call can be posted as a Runnable.
 */
package com.netease.ntunisdk.base;

class InviteFriendListUiTask implements Runnable {
    final SdkBase owner;
    final String message;
    final String title;

    InviteFriendListUiTask(SdkBase owner, String message, String title) {
        this.owner = owner;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run() {
        owner.inviteFriendList(message, title);
    }
}

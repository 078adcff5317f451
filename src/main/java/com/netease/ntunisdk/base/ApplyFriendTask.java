/*
 * Runnable that holds an account id and, when run, calls outer.applyFriend with that id.
 */
package com.netease.ntunisdk.base;

class ApplyFriendTask implements Runnable {
    final SdkBase outer;
    final String accountId;
    ApplyFriendTask(SdkBase outer, String accountId) {
        this.outer = outer;
        this.accountId = accountId;
    }
    @Override
    public void run() {
        outer.applyFriend(accountId);
    }
}

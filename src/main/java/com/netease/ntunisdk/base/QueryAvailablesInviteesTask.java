/*
 * Runnable that starts an invitee query by calling outer.queryAvailablesInvitees when run.
 */
package com.netease.ntunisdk.base;

class QueryAvailablesInviteesTask implements Runnable {
        final SdkBase outer;
        QueryAvailablesInviteesTask(SdkBase outer) { this.outer = outer; }
        @Override
        public void run() {
            outer.queryAvailablesInvitees();
        }
    }

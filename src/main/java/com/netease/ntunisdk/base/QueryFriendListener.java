/*
 * Callbacks for friend and account queries; each method receives one query's result, as a list of
 * accounts or invitee ids, a single account, or a boolean flag.
 */
package com.netease.ntunisdk.base;

import java.util.List;

public interface QueryFriendListener {
    void queryFriendListFinished(List<AccountInfo> friends);
    void queryFriendListInGameFinished(List<AccountInfo> friends);
    void queryAvailablesInviteesFinished(List<AccountInfo> friends);
    void queryMyAccountFinished(AccountInfo account);
    void applyFriendFinished(boolean result);
    void isDarenUpdatedFinished(boolean result);
    void inviterListFinished(List<AccountInfo> users);
    void onInviteFriendListFinished(List<String> inviteeIDList);
}

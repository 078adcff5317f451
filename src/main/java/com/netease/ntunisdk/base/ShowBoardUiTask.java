/*
 * Runnable that later opens a board on the owner instance alone, passing category, term ID and
 * title in the order the constructor took them.
 */
package com.netease.ntunisdk.base;

class ShowBoardUiTask implements Runnable {
    final SdkBase owner;
    final String category;
    final String termId;
    final String title;

    ShowBoardUiTask(SdkBase owner, String category, String termId, String title) {
        this.owner = owner;
        this.category = category;
        this.termId = termId;
        this.title = title;
    }

    @Override
    public void run() {
        owner.showBoard(category, termId, title);
    }
}

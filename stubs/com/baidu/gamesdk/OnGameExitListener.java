// Stand-in for the outside Baidu game SDK (not its code): told when the player confirms exit.
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}

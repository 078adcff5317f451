// Stand-in for the outside Baidu game SDK (not its code): the pause ad page. Coming back after a
// pause shows the page, which closes at once; no ad is fetched.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
    public interface Listener {
        void onClose();
    }

    private final Listener listener;
    private boolean paused;

    public ActivityAdPage(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void onPause() {
        paused = true;
    }

    public void onStop() {
        paused = true;
    }

    public void onResume() {
        if (paused) {
            paused = false;
            listener.onClose();
        }
    }

    public void onDestroy() {
        paused = false;
    }
}

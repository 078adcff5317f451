// Stand-in for the outside Baidu game SDK (not its code): its usage statistics, which send
// nothing here.
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAnalytics {
    public ActivityAnalytics(Activity activity) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}

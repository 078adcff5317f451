/*
 * Launcher that waits for the Baidu SDK init callback before moving on. The callback records
 * whether init succeeded, then opens the game activity whatever the result, so a failed init still
 * reaches the game.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.netease.ntunisdk.base.UniSdkUtils;

/**
 * The launcher: initialises the Baidu SDK, keeps its answer in initRlt for SdkBaidu.init, then
 * starts the game's activity, named by this activity's GAME_ACTIVITY meta-data, and finishes.
 */
public class WelcomActivity extends Activity {
    private static final String TAG = "UniSDK baidu";

    /**
     * Public and static so other classes can read the result without an instance; it stays false
     * until the init callback runs.
     */
    public static boolean initRlt = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BDGameSDK.init(this, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                UniSdkUtils.i(TAG, "init onResponse, resultCode=" + resultCode + ", resultDesc=" + resultDesc);
                // Only result code 0 counts as success.
                initRlt = resultCode == 0;
                startGame();
            }
        });
    }

    private void startGame() {
        try {
            String game = getPackageManager().getActivityInfo(new ComponentName(this, getClass()),
                    PackageManager.GET_META_DATA).metaData.getString("GAME_ACTIVITY");
            startActivity(new Intent().setClassName(this, game));
        } catch (PackageManager.NameNotFoundException e) {
            UniSdkUtils.e(TAG, "no GAME_ACTIVITY meta-data");
        }
        // The launcher finishes even when the game activity could not be resolved.
        finish();
    }
}

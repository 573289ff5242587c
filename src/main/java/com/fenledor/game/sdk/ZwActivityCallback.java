/*
 * Declares thirteen Activity-style calls (lifecycle, results, intents, back key, configuration,
 * permissions and focus), and an implementer must define all of them.
 */
package com.fenledor.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The activity lifecycle calls that ZwSDK forwards to a game's plugins.
 */
public interface ZwActivityCallback {
    /**
     * Unlike Activity.onCreate it takes no Bundle, so no saved state arrives through it.
     */
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);
}

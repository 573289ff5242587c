/*
 * Colours the status bar from a colour resource and picks dark or light icons by toggling one
 * system UI flag. Both mode setters go through setMode, which sets the colour and then flips that
 * flag on the decor view.
 */
package com.fenledor.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The window must draw system bar backgrounds for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ResUtils.getColor(activity, colorRes));
    }

    /**
     * Dark status bar icons, for a light bar colour.
     */
    public static void setStatusBarLightMode(Window window, int colorRes) {
        setMode(window, colorRes, true);
    }

    /**
     * Light status bar icons, for a dark bar colour.
     */
    public static void setStatusBarDarkMode(Window window, int colorRes) {
        setMode(window, colorRes, false);
    }

    private static void setMode(Window window, int colorRes, boolean light) {
        window.setStatusBarColor(ResUtils.getColor(window.getContext(), colorRes));
        View decorView = window.getDecorView();
        // Reads the current flags so that only the light-status-bar bit changes and the rest are
        // kept.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing the bit with an AND of its complement gives light icons.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}

package com.fenledor.utils;

import android.app.Activity;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.evvirex.yxsgh.R;

public class ActivityUtils {
    /**
     * isFullscreen only picks between two fixed flag sets for setSystemUiVisibility. The action
     * bar is hidden and the status bar recoloured in both cases.
     */
    public static void setFullscreen(AppCompatActivity context, boolean isFullscreen, int statusBarColor) {
        int uiVisibility;
        if (isFullscreen) {
            uiVisibility = 5124;
        } else {
            uiVisibility = 5120;
        }
        context.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        // This needs a support action bar, because getSupportActionBar returns null without one.
        context.getSupportActionBar().hide();
        setStatusBarColor(context, statusBarColor);
    }

    /**
     * This is the same as setFullscreen but with a different pair of flag sets, used for WebView
     * screens.
     */
    public static void setWebviewFullscreen(AppCompatActivity context, boolean isFullscreen, int statusBarColor) {
        int uiVisibility;
        if (isFullscreen) {
            uiVisibility = 5894;
        } else {
            uiVisibility = 5890;
        }
        context.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        context.getSupportActionBar().hide();
        setStatusBarColor(context, statusBarColor);
    }

    private static void setStatusBarColor(Activity context, int statusBarColor) {
        StatusBarUtils.setStatusBarColor(context, statusBarColor);
        // The value is passed to ResUtils.getColor, so the brightness test below works on the
        // resolved colour, not on the raw argument.
        int color = ResUtils.getColor(context, statusBarColor);
        // Light status bar text mode when the colour's luminance is high
        setStatusBarLightMode(context,
                (float) ((color & 16711680) >> 16) * 0.299 + (float) ((color & 65280) >> 8) * 0.587 + (float) (color & 255) * 0.114 >= 192.0d);
    }

    private static void setNavigationStatusColor(Activity context, int statusBarColor) {
        // Bar colours are only set from API 21 upward; older devices are left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            context.getWindow().addFlags(Integer.MIN_VALUE);
            context.getWindow().setNavigationBarColor(statusBarColor);
            context.getWindow().setStatusBarColor(statusBarColor);
        }
    }

    private static void setStatusBarLightMode(Activity context, boolean isLightMode) {
        if (isLightMode) {
            // The transparent colour is passed here whatever colour was chosen above.
            StatusBarUtils.setStatusBarLightMode(context.getWindow(), statusBarColor());
        } else {
            StatusBarUtils.setStatusBarDarkMode(context.getWindow(), statusBarColor());
        }
    }

    private static int statusBarColor() {
        return R.color.transparent;
    }
}

/*
 * Puts an AppCompat activity into an immersive layout and colours its status bar. Each public
 * method builds a system-UI flag mask, applies it to the decor view and hides the support action
 * bar. It then calls setStatusBarColor, which applies the colour through StatusBarUtils and picks
 * light or dark status-bar mode from the colour's brightness.
 */
package com.fenledor.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evvirex.yxsgh.R;

public class ActivityUtils {
    public static void setFullscreen(AppCompatActivity context, boolean isFullscreen, int statusBarColor) {
        int uiVisibility;
        // Both branches lay content out under the status bar; only the true branch adds
        // FULLSCREEN, which also hides the bar.
        if (isFullscreen) {
            uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        context.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        context.getSupportActionBar().hide();
        setStatusBarColor(context, statusBarColor);
    }

    public static void setWebviewFullscreen(AppCompatActivity context, boolean isFullscreen, int statusBarColor) {
        int uiVisibility;
        // Both branches here also hide the navigation bar and lay content out behind it;
        // isFullscreen decides only whether the status bar hides too.
        if (isFullscreen) {
            uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else {
            uiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        context.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        context.getSupportActionBar().hide();
        setStatusBarColor(context, statusBarColor);
    }

    private static void setStatusBarColor(Activity context, int statusBarColor) {
        StatusBarUtils.setStatusBarColor(context, statusBarColor);
        // The masks drop alpha, and the weights give a score from 0 to 255: white 0xFFFFFF scores
        // 255, so light mode; grey 0x808080 scores 128, below 192, so dark mode.
        int color = ResUtils.getColor(context, statusBarColor);
        // Light status bar text mode when the colour's luminance is high
        setStatusBarLightMode(context,
                ((color & 0xFF0000) >> 16) * 0.299 + ((color & 0xFF00) >> 8) * 0.587 + (color & 0xFF) * 0.114 >= 192.0d);
    }

    private static void setNavigationStatusColor(Activity context, int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            context.getWindow().setNavigationBarColor(statusBarColor);
            context.getWindow().setStatusBarColor(statusBarColor);
        }
    }

    private static void setStatusBarLightMode(Activity context, boolean isLightMode) {
        if (isLightMode) {
            // Both branches pass the same id from statusBarColor(); only the StatusBarUtils call
            // differs.
            StatusBarUtils.setStatusBarLightMode(context.getWindow(), statusBarColor());
        } else {
            StatusBarUtils.setStatusBarDarkMode(context.getWindow(), statusBarColor());
        }
    }

    private static int statusBarColor() {
        return R.color.transparent;
    }
}

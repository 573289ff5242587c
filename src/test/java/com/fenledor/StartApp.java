package com.fenledor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenledor.h5box.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app for a person to look at (README): the server stand-in, then the manifest's
 * launcher activity, and prints what its screen shows once the sign-in is done.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("SDK server stand-in on port " + server.port());
        SplashActivity splash = signedInSplash();
        System.out.println("Launcher activity: " + splash.getComponentName().getClassName());
        print(splash.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

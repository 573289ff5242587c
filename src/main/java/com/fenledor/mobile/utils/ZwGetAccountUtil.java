/*
 * Writes a login into the SDK prefs through ZwUtils; ZwLoginControl reads fenledor_user and
 * fenledor_token from there on the next sign-in.
 */
package com.fenledor.mobile.utils;

import android.content.Context;

/**
 * Saves the login that later launches sign in with ("fenledor_user" and "fenledor_token").
 */
public class ZwGetAccountUtil {

    public static void saveLoginInfo(Context context, String username, String password) {
        ZwUtils.setStringKeyForValue(context, "fenledor_user", username);
        ZwUtils.setStringKeyForValue(context, "fenledor_password", password);
    }

    public static void saveLoginInfo(Context context, String username, String password, String sdkToken, String userId) {
        // Writes the name and password keys first, then the token and user id; each write is an
        // asynchronous apply.
        saveLoginInfo(context, username, password);
        ZwUtils.setStringKeyForValue(context, "fenledor_token", sdkToken);
        ZwUtils.setStringKeyForValue(context, "fenledor_uid", userId);
    }
}

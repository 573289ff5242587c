/*
 * Wraps one private SharedPreferences file, fenledor_sdk, for the SDK's text values and flags.
 * fenledor_token, fenledor_user and fenledor_activate all live there. It also adds small lookups
 * for metadata, the version code, the target SDK and resource ids.
 */
package com.fenledor.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKTools;

public class ZwUtils {
    private static final String PREFS = "fenledor_sdk";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved text for the key, or "" when none is saved.
     */
    public static String getStringKeyForValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setStringKeyForValue(Context context, String key, String value) {
        // apply writes to disk asynchronously and reports no failure, unlike the commit in
        // Zwsp.AddString.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharePreferences(Context context, String key) {
        // Returns false for a missing key, so isActive stays false until something sets the flag.
        return prefs(context).getBoolean(key, false);
    }

    public static String getStringFromMetaData(Context context, String key) {
        return ZwSDKTools.getMetaData(context, key);
    }

    public static int getVersionCode(Context context) {
        try {
            // Falls back to 0 if the package manager does not know the app's own package.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * The id of the SDK's own resource of that type and name (0 when there is none).
     */
    public static int addRInfo(String type, String name) {
        // Uses the SDK's Application rather than a passed context, so it needs ZwSDK to hold the
        // application before it is called.
        Context context = ZwSDK.getInstance().getApplication();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

package com.fenledor.game.sdk;

import android.content.Context;

public class ZwSDKTools {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * The application meta-data value for the key as text, or "" when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        String value = new ZwSDKParams(ZwPluginFactory.getInstance().getMetaData(context)).getString(key);
        return value == null ? "" : value;
    }
}

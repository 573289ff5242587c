package com.fenledor.mobile.utils;

import android.content.Context;

public class Zwsp {

    /**
     * The text saved under the key in that file, or "_default_" when there is none.
     */
    public static String GetString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "_default_");
    }

    /**
     * True when the text was stored.
     */
    public static boolean AddString(Context context, String file, String key, String value) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}

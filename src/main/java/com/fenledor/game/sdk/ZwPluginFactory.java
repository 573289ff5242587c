/*
 * Reads the app's manifest meta-data and creates plugin objects by reflection. loadPluginInfo
 * fills a key-to-class-name map from the three known keys, and initPlugin later looks a key up
 * there. loadPluginInfo must therefore run first, or every initPlugin returns null.
 */
package com.fenledor.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the SDK settings from the application meta-data, and the plugin classes named there
 * (ZW_PLUGIN_PAY, ZW_PLUGIN_PUSH, ZW_PLUGIN_SHARE).
 */
public class ZwPluginFactory {
    /**
     * Only these keys are copied into plugins, and any other meta-data entry is ignored by
     * loadPluginInfo.
     */
    private static final String[] PLUGIN_KEYS = {"ZW_PLUGIN_PAY", "ZW_PLUGIN_PUSH", "ZW_PLUGIN_SHARE"};
    private static ZwPluginFactory instance;
    private final Map<String, String> plugins = new HashMap<>();

    public static ZwPluginFactory getInstance() {
        if (instance == null) {
            instance = new ZwPluginFactory();
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        // Cleared first, so a second load drops a key that the manifest no longer carries.
        plugins.clear();
        Bundle metaData = getMetaData(context);
        for (String key : PLUGIN_KEYS) {
            if (metaData.containsKey(key)) {
                plugins.put(key, metaData.getString(key));
            }
        }
    }

    /**
     * Creates the plugin class named for the key, or returns null when none is named.
     */
    public Object initPlugin(String key) {
        String className = plugins.get(key);
        if (className == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; a missing class or constructor ends in the
            // catch below and yields null.
            return Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            Log.e("ZwSDK", "plugin " + className + " failed", e);
            return null;
        }
    }

    public ZwSDKParams getSDKParams(Context context) {
        return new ZwSDKParams(getMetaData(context));
    }

    public ZwMarkParams getMarkParams(Context context) {
        return new ZwMarkParams(getMetaData(context));
    }

    /**
     * Never null: an empty bundle when the application has no meta-data.
     */
    public Bundle getMetaData(Context context) {
        try {
            // Each call asks the PackageManager again, so getSDKParams and getMarkParams each wrap
            // a new lookup.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ZwSDK", "no application info", e);
        }
        return new Bundle();
    }
}

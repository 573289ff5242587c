package com.fenledor.game.sdk.plugin;

import com.fenledor.game.sdk.ZwPluginFactory;

/**
 * Starts the push plugin class that the meta-data ZW_PLUGIN_PUSH names, if any.
 */
public class FenledorPush {
    private static FenledorPush instance;

    public static FenledorPush getInstance() {
        if (instance == null) {
            instance = new FenledorPush();
        }
        return instance;
    }

    public void init() {
        ZwPluginFactory.getInstance().initPlugin("ZW_PLUGIN_PUSH");
    }
}

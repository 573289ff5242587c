package com.fenledor.game.sdk.plugin;

import com.fenledor.game.sdk.ZwPluginFactory;

/**
 * Starts the share plugin class that the meta-data ZW_PLUGIN_SHARE names, if any.
 */
public class FenledorShare {
    private static FenledorShare instance;

    public static FenledorShare getInstance() {
        if (instance == null) {
            instance = new FenledorShare();
        }
        return instance;
    }

    public void init() {
        ZwPluginFactory.getInstance().initPlugin("ZW_PLUGIN_SHARE");
    }
}

package com.fenledor.game.sdk.plugin;

import com.fenledor.game.sdk.ZwPluginFactory;

/**
 * Starts the pay plugin class that the meta-data ZW_PLUGIN_PAY names, if any.
 */
public class FenledorPay {
    private static FenledorPay instance;

    public static FenledorPay getInstance() {
        if (instance == null) {
            instance = new FenledorPay();
        }
        return instance;
    }

    public void init() {
        ZwPluginFactory.getInstance().initPlugin("ZW_PLUGIN_PAY");
    }
}

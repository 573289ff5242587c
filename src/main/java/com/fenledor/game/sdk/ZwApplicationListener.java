package com.fenledor.game.sdk;

import android.content.res.Configuration;

/**
 * An Application proxy that a game names in the meta-data ZW_APPLICATION_PROXY_NAME.
 */
public interface ZwApplicationListener {
    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyTerminate();
}

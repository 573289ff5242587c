package com.fenledor.game.sdk;

import android.os.Bundle;

/**
 * The channel mark settings (ad_mark) from the application meta-data.
 */
public class ZwMarkParams {
    private final ZwSDKParams params;

    public ZwMarkParams(Bundle params) {
        this.params = new ZwSDKParams(params);
    }

    public boolean contains(String key) {
        return params.contains(key);
    }

    public String getString(String key) {
        return params.getString(key);
    }
}

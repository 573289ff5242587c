package com.fenledor.game.sdk;

import android.os.Bundle;

/**
 * The developer's settings: the application meta-data of the manifest.
 */
public class ZwSDKParams {
    private final Bundle params;

    public ZwSDKParams(Bundle params) {
        this.params = params;
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    /**
     * aapt stores a numeric meta-data value as a number, so every value is read as text.
     */
    public String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }
}

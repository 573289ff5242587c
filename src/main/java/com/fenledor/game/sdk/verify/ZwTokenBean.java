package com.fenledor.game.sdk.verify;

/**
 * The token check reply of ZW_AUTH_URL.
 */
public class ZwTokenBean {
    public int code;
    public ZwToken data;

    public ZwToken getData() {
        return data;
    }
}

package com.fenledor.mobile.net.bean;

/**
 * A JSON error body in place of an Alipay order string.
 */
public class ALiBaseData {
    private String message;

    public String getMessage() {
        return message;
    }
}

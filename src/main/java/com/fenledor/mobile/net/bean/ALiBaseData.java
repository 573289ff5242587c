package com.fenledor.mobile.net.bean;

/**
 * A JSON error body in place of an Alipay order string.
 */
public class ALiBaseData {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

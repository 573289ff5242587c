/*
 * Reply of token login and registration: a code, of which 200 means success, a message, and the
 * account under data.
 */
package com.fenledor.mobile.net.entity;

public class UserBean {
    private int code;
    private String message;
    private UserData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserData getData() {
        return data;
    }
}

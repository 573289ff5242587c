/*
 * Fields carry the server's JSON key names. ZwLoginControl saves the name, password, token and
 * user id, and parses user_id to a long for the login result.
 */
package com.fenledor.mobile.net.entity;

/**
 * A signed-in account as the server sends it.
 */
public class UserData {
    private String user_id;
    private String username;
    private String password;
    private String sdk_token;
    private int open_bind;
    private int is_idcard_check;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getSdk_token() {
        return sdk_token;
    }

    public int getOpen_bind() {
        return open_bind;
    }

    public int getIs_idcard_check() {
        return is_idcard_check;
    }

    /**
     * is_idcard_check is the only field with a setter; queryAntiAddiction treats 1 as a finished
     * real-name check.
     */
    public void setIs_idcard_check(int is_idcard_check) {
        this.is_idcard_check = is_idcard_check;
    }
}

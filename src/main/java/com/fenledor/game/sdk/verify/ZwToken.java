/*
 * Holds one account's id, name, tokens and flags. The first four fields have setters, while
 * password, is_newuser and suc can only be filled reflectively, as Gson does when ZwHttp parses a
 * ZwTokenBean reply.
 */
package com.fenledor.game.sdk.verify;

/**
 * A signed-in account as the SDK reports it to the game.
 */
public class ZwToken {
    /**
     * A long, so ids beyond the int range fit.
     */
    private long userID;
    private String username;
    private String token;
    private String sdkToken;
    private String password;
    /**
     * An int flag, not a boolean like suc, and it is 0 when the reply omits it.
     */
    private int is_newuser;
    private boolean suc;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public String getPassword() {
        return password;
    }

    public int getIs_newuser() {
        return is_newuser;
    }

    public boolean isSuc() {
        return suc;
    }
}

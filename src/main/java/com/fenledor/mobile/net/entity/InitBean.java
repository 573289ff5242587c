/*
 * Holds the parsed init reply: a status code and, under data, int flags for the SDK's own login
 * and pay, plus a forced-update version and the link to fetch it.
 */
package com.fenledor.mobile.net.entity;

/**
 * The server's init reply: which flows the SDK takes and the forced update, if any.
 */
public class InitBean {
    private int code;
    private InitData data;

    public int getCode() {
        return code;
    }

    public InitData getData() {
        return data;
    }

    public static class InitData {
        private int is_zw_login;
        private int is_zw_pay;
        private int force_update_version;
        private String force_update_url;

        public int getIs_zw_login() {
            return is_zw_login;
        }

        public int getIs_zw_pay() {
            return is_zw_pay;
        }

        public int getForce_update_version() {
            return force_update_version;
        }

        public String getForce_update_url() {
            return force_update_url;
        }
    }
}

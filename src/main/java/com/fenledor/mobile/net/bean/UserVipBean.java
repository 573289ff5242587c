/*
 * Reply of the user/vip call: a status code and message, with the VIP flag and the price under
 * data.
 */
package com.fenledor.mobile.net.bean;

public class UserVipBean {
    private int code;
    private String message;
    private VipData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public VipData getData() {
        return data;
    }

    public static class VipData {
        /**
         * The price stays as text, exactly as the server sends it.
         */
        private String amount;
        private int is_vip;

        public String getAmount() {
            return amount;
        }

        public int getIs_vip() {
            return is_vip;
        }
    }
}

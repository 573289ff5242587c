/*
 * Reply of pay/order: code 200 means the order was placed, and data.orderid is then sent to
 * pay/alipay and reported in the pay result.
 */
package com.fenledor.mobile.net.entity;

public class ZwOrderBean {
    private int code;
    private String message;
    private OrderData data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OrderData getData() {
        return data;
    }

    public static class OrderData {
        private String orderid;

        public String getOrderid() {
            return orderid;
        }
    }
}

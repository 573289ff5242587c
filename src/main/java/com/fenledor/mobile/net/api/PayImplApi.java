/*
 * Posts the two server calls of a payment through ZwHttp. The first places the order from the user
 * fields plus the game's product, role, server and its own order id. The second fetches the Alipay
 * order string for the order id that the first reply returns. ZwControlCenter.pay makes them in
 * that order, since the second call needs the first reply's id.
 */
package com.fenledor.mobile.net.api;

import android.content.Context;

import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.mobile.net.ZwHttp;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.entity.ZwOrderBean;

import java.util.Map;

public class PayImplApi {

    /**
     * Places the order for the signed-in account; the reply carries the server's order id.
     */
    public static void getOrder(Context context, ZwPayParams payParams, ZwHttpCallback<ZwOrderBean> callback) {
        Map<String, String> params = ZwHttp.userParams();
        // String.valueOf turns the price and role level into text; an int level of 30 goes out as
        // "30".
        params.put("price", String.valueOf(payParams.getPrice()));
        params.put("product_id", payParams.getProductId());
        params.put("product_name", payParams.getProductName());
        params.put("product_desc", payParams.getProductDesc());
        params.put("role_id", payParams.getRoleId());
        params.put("role_name", payParams.getRoleName());
        params.put("role_level", String.valueOf(payParams.getRoleLevel()));
        params.put("server_id", payParams.getServerId());
        params.put("server_name", payParams.getServerName());
        params.put("cp_order_id", payParams.getOrderID());
        params.put("extension", payParams.getExtension());
        ZwHttp.post("pay/order", params, ZwOrderBean.class, callback);
    }

    /**
     * The raw body: the Alipay order string of the order, or a JSON error.
     */
    public static void getAliInfo(Context context, String orderId, ZwHttpCallback<String> callback) {
        Map<String, String> params = ZwHttp.userParams();
        params.put("orderid", orderId);
        // Asking for String.class keeps the body as it is, so the caller must tell an order string
        // from a JSON error itself.
        ZwHttp.post("pay/alipay", params, String.class, callback);
    }
}

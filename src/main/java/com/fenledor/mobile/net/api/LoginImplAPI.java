/*
 * Builds the form fields for each account request and posts them through ZwHttp to a user/ path.
 * ZwHttp parses the reply into the given bean type and hands it to the callback. Token login sends
 * the game id from ZwBaseInfo with the given name and token. The other account calls start from
 * ZwHttp.userParams, so they act on whichever account those fields name.
 */
package com.fenledor.mobile.net.api;

import android.app.Activity;
import android.content.Context;

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.net.ZwHttp;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.bean.UserVipBean;
import com.fenledor.mobile.net.entity.CommonBean;
import com.fenledor.mobile.net.entity.UserBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginImplAPI {

    public static void tokenLogin(String username, String token, ZwHttpCallback<UserBean> callback) {
        // A LinkedHashMap keeps the fields in the order they are put: game_id, username, token.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("game_id", ZwBaseInfo.gGame_id);
        params.put("username", username);
        params.put("token", token);
        ZwHttp.post("user/token_login", params, UserBean.class, callback);
    }

    /**
     * Registers a new account for this device.
     */
    public static void quickLogin(Context context, ZwHttpCallback<UserBean> callback) {
        // Only the device fields from InitAPI.deviceParams go out; ZwLoginControl takes this path
        // when no token is saved.
        ZwHttp.post("user/register", InitAPI.deviceParams(context), UserBean.class, callback);
    }

    /**
     * The VIP state of the signed-in account, and the VIP price.
     */
    public static void getUserVip(Context context, ZwHttpCallback<UserVipBean> callback) {
        ZwHttp.post("user/vip", ZwHttp.userParams(), UserVipBean.class, callback);
    }

    public static void deleteAccount(Activity activity, ZwHttpCallback<CommonBean> callback) {
        ZwHttp.post("user/delete", ZwHttp.userParams(), CommonBean.class, callback);
    }

    /**
     * The real-name check of the signed-in account.
     */
    public static void bindCard(Context context, String realName, String idCard, ZwHttpCallback<CommonBean> callback) {
        // The user fields come first, so the check applies to the account they name; the name and
        // ID number are added to them.
        Map<String, String> params = ZwHttp.userParams();
        params.put("real_name", realName);
        params.put("id_card", idCard);
        ZwHttp.post("user/bind_card", params, CommonBean.class, callback);
    }
}

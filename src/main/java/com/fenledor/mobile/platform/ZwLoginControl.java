/*
 * Signs the player in with one of two requests: token login when a token is saved under
 * fenledor_token, registration otherwise. Both replies go through one callback. On code 200 the
 * account becomes ZwBaseInfo.gUser, is saved for the next launch and goes to the game as a JSON
 * string. Any other code, a request failure or a JSONException goes out as result 5.
 */
package com.fenledor.mobile.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.net.entity.UserData;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Fenledor login: the saved token, else a new account. The result goes out through
 * ZwSDK.onLoginResult, or ZwSDK.onResult(5) when the login fails.
 */
public class ZwLoginControl {
    private static ZwLoginControl instance;

    public static ZwLoginControl getInstance() {
        if (instance == null) {
            instance = new ZwLoginControl();
        }
        return instance;
    }

    public void sdkLogin(final Activity activity) {
        ZwHttpCallback<UserBean> callback = new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean.getCode() != 200) {
                    ZwSDK.getInstance().onResult(5, userBean.getMessage());
                    return;
                }
                UserData user = userBean.getData();
                // Set before saving and reporting, so code the game runs on the login result
                // already sees the account.
                ZwBaseInfo.gUser = user;
                // Saving the token makes the next sdkLogin take the token path instead of
                // registering again.
                ZwGetAccountUtil.saveLoginInfo(activity, user.getUsername(), user.getPassword(), user.getSdk_token(), user.getUser_id());
                try {
                    JSONObject result = new JSONObject();
                    // uid goes out as a number, so a user_id of "1024" becomes 1024 in the JSON.
                    result.put("uid", Long.parseLong(user.getUser_id()));
                    result.put("user_name", user.getUsername());
                    // access_token and sdk_token both carry the same SDK token.
                    result.put("access_token", user.getSdk_token());
                    result.put("sdk_token", user.getSdk_token());
                    ZwSDK.getInstance().onLoginResult(result.toString());
                } catch (JSONException e) {
                    ZwSDK.getInstance().onResult(5, e.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                ZwSDK.getInstance().onResult(5, errorMessage);
            }
        };
        // getStringKeyForValue returns "" for a missing key, so a first launch and a launch after
        // logout both take the registration path.
        String token = ZwUtils.getStringKeyForValue(activity, "fenledor_token");
        if (TextUtils.isEmpty(token)) {
            LoginImplAPI.quickLogin(activity, callback);
        } else {
            // Sends the username that was saved with the token.
            LoginImplAPI.tokenLogin(ZwUtils.getStringKeyForValue(activity, "fenledor_user"), token, callback);
        }
    }
}

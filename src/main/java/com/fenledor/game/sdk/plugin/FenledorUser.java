/*
 * Forwards login, logout, exit and role data to ZwLoginControl and ZwControlCenter, each time
 * using the activity that ZwSDK currently holds. It also queries the VIP price from the server and
 * reports it as a short toast. Init only reports a fixed message back through ZwSDK.onResult.
 */
package com.fenledor.game.sdk.plugin;

import android.app.Activity;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.bean.UserVipBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.platform.ZwControlCenter;
import com.fenledor.mobile.platform.ZwLoginControl;

/**
 * The Fenledor user flows for a partner build that turns Fenledor login on (is_zw_login == 1),
 * on the activity that ZwSDK holds.
 */
public class FenledorUser {
    private static FenledorUser instance;

    public static FenledorUser getInstance() {
        if (instance == null) {
            instance = new FenledorUser();
        }
        return instance;
    }

    /**
     * Read on each call instead of stored, so a later activity in ZwSDK is picked up.
     */
    private Activity activity() {
        return ZwSDK.getInstance().getContext();
    }

    public void init() {
        ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
    }

    public void login() {
        ZwLoginControl.getInstance().sdkLogin(activity());
    }

    public void logout() {
        ZwControlCenter.getInstance().sdkLogout(activity());
    }

    public void exit() {
        ZwControlCenter.getInstance().sdkExit(activity());
    }

    public void submitExtraData(ZwUserExtraData data) {
        ZwControlCenter.getInstance().submitExtraData(data);
    }

    /**
     * Shows the product on sale, the VIP pass, with its price from the server.
     */
    public void queryProducts() {
        // Captured once so both callbacks toast on the activity that started the query, even if
        // ZwSDK switches activity meanwhile.
        final Activity activity = activity();
        LoginImplAPI.getUserVip(activity, new ZwHttpCallback<UserVipBean>() {
            @Override
            public void onSuccess(UserVipBean userVipBean) {
                // Only code 200 counts as success; any other code shows the server message after
                // the failure prefix.
                if (userVipBean.getCode() == 200) {
                    ToastUtil.showShort(activity, "VIP会员：" + userVipBean.getData().getAmount() + "元");
                } else {
                    ToastUtil.showShort(activity, "查询商品失败：" + userVipBean.getMessage());
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // Reached on a failed request, and the error text follows the same failure prefix
                // as above.
                ToastUtil.showShort(activity, "查询商品失败：" + errorMessage);
            }
        });
    }
}

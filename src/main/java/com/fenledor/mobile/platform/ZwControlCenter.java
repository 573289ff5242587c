/*
 * Runs the SDK's account, pay, exit and role-report flows on top of the shared state in ZwBaseInfo
 * and the saved prefs. intTal copies the app info into ZwBaseInfo, where tokenLogin reads
 * gGame_id. Pay chains three steps: the server order, the Alipay order string, then PayTask on a
 * worker thread, whose result is posted back to the main thread. Logout, the real-name query and
 * role submission each read or reset ZwBaseInfo.gUser, which login sets.
 */
package com.fenledor.mobile.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.fenledor.bean.PayResult;
import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwAppInfo;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwLoadingDialog;
import com.fenledor.mobile.net.ZwHttp;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.api.PayImplApi;
import com.fenledor.mobile.net.entity.BaseResponse;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.net.entity.ZwOrderBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.utils.ZwUtils;

import java.util.Map;

/**
 * The Fenledor flows behind ZwConnectSDK's calls. Results go out through ZwSDK.onResult: 8 logout,
 * 10 paid, 11 not paid, 36 exit.
 */
public class ZwControlCenter {
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static ZwControlCenter instance;

    public static ZwControlCenter getInstance() {
        if (instance == null) {
            instance = new ZwControlCenter();
        }
        return instance;
    }

    /**
     * Copies the game id, package, partner id and ad mark into the static fields of ZwBaseInfo,
     * which the request builders read.
     */
    public void intTal(ZwAppInfo appInfo) {
        ZwBaseInfo.gGame_id = appInfo.getGame_id();
        ZwBaseInfo.gGame_pkg = appInfo.getGame_pkg();
        ZwBaseInfo.gPartner_id = appInfo.getPartner_id();
        ZwBaseInfo.gAd_mark = appInfo.getAd_mark();
    }

    /**
     * True once a first init has marked the app as activated.
     */
    public boolean isActive(Activity activity) {
        // Reads the boolean pref fenledor_activate, which is false when it was never set.
        return ZwUtils.getSharePreferences(activity, "fenledor_activate");
    }

    /**
     * Forgets the account, here and in the saved login, so the next login starts afresh.
     */
    public void sdkLogout(Activity activity) {
        // Clears the in-memory account and VIP flag before the result goes out, so code run on the
        // logout result no longer sees the old user.
        ZwBaseInfo.gUser = null;
        ZwBaseInfo.isUserVip = 0;
        ZwSDK.getInstance().setUserNull();
        // Only the token is blanked and the saved username stays. With an empty token, the next
        // ZwLoginControl.sdkLogin registers a new account instead of doing a token login.
        ZwUtils.setStringKeyForValue(activity, "fenledor_token", "");
        ZwSDK.getInstance().onResult(8, "logout");
    }

    /**
     * Asks for confirmation. Only the positive button sends result 36; the negative button has a
     * null listener and just closes the dialog.
     */
    public void sdkExit(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZwSDK.getInstance().onResult(36, "exit");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The partner's pay route.
     */
    public void sdkPay(Activity activity, ZwPayParams payParams) {
        // Both pay routes share pay, so any change there changes both.
        pay(activity, payParams);
    }

    /**
     * The Fenledor pay route (is_zw_pay == 1): the same order flow.
     */
    public void sdkAuthPay(Activity activity, ZwPayParams payParams) {
        pay(activity, payParams);
    }

    /**
     * Orders on the server, gets the order string and hands it to PayTask; 10 when paid, else 11.
     */
    private void pay(final Activity activity, ZwPayParams payParams) {
        // The loading dialog stays up across both requests and PayTask; every exit, whether
        // through payFailed or the final result, cancels it.
        ZwLoadingDialog.showDialogForLoading(activity);
        PayImplApi.getOrder(activity, payParams, new ZwHttpCallback<ZwOrderBean>() {
            @Override
            public void onSuccess(ZwOrderBean orderBean) {
                // Any code other than 200 ends here with result 11 and the server's message.
                if (orderBean.getCode() != 200) {
                    payFailed(activity, "下单失败：" + orderBean.getMessage());
                    return;
                }
                // The order id is both the pay/alipay parameter and the value in the final result
                // to the game.
                final String orderId = orderBean.getData().getOrderid();
                PayImplApi.getAliInfo(activity, orderId, new ZwHttpCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        // Trims the body and drops newlines, so "  abc\n" becomes "abc"; the check
                        // below then sees the first real character, and PayTask gets one line.
                        final String orderInfo = body.trim().replace("\n", "");
                        // A body that starts with a brace is a JSON error, not an order string,
                        // and it is passed on unchanged as the failure message.
                        if (orderInfo.startsWith("{")) {
                            payFailed(activity, orderInfo);
                            return;
                        }
                        // payV2 blocks until the Alipay flow ends, so it runs on its own thread
                        // rather than the callback's.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The true argument asks PayTask to show its own loading UI.
                                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                                // Only result status "9000" counts as paid; every other status
                                // reports 11.
                                final boolean paid = "9000".equals(new PayResult(result).getResultStatus());
                                // Goes back to the main thread to close the dialog and call the
                                // game's callback.
                                ZwSDK.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ZwLoadingDialog.cancelDialogForLoading();
                                        ZwSDK.getInstance().onResult(paid ? 10 : 11, orderId);
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        payFailed(activity, errorMessage);
                    }
                });
            }

            @Override
            public void onFailed(String errorMessage) {
                payFailed(activity, errorMessage);
            }
        });
    }

    /**
     * The shared failure path: closes the loading dialog, shows a generic toast, and reports 11
     * with the detail, which may be the server's text or a raw JSON body.
     */
    private void payFailed(Activity activity, String message) {
        ZwLoadingDialog.cancelDialogForLoading();
        ToastUtil.showShort(activity, "支付失败");
        ZwSDK.getInstance().onResult(11, message);
    }

    /**
     * Reads the account's real-name state from the server; an unchecked account goes to the ID
     * check screen.
     */
    public void queryAntiAddiction(final Activity activity) {
        // Without a signed-in account there is no name or token to query with, so it stops after a
        // toast.
        if (ZwBaseInfo.gUser == null) {
            ToastUtil.showShort(activity, "未登录");
            return;
        }
        // Repeats the token login with the in-memory name and token to get fresh account data,
        // including is_idcard_check.
        LoginImplAPI.tokenLogin(ZwBaseInfo.gUser.getUsername(), ZwBaseInfo.gUser.getSdk_token(), new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                if (userBean.getCode() != 200) {
                    ToastUtil.showShort(activity, "查询实名失败：" + userBean.getMessage());
                    return;
                }
                // The fresh account replaces ZwBaseInfo.gUser, so later calls see the updated
                // check flag.
                ZwBaseInfo.gUser = userBean.getData();
                // 1 means checked; any other value, 0 included, opens ZwSelectLoginActivity with
                // loginType "h5BoxCard".
                if (userBean.getData().getIs_idcard_check() == 1) {
                    ToastUtil.showShort(activity, "已实名认证");
                } else {
                    Intent intent = new Intent(activity, ZwSelectLoginActivity.class);
                    intent.putExtra("loginType", "h5BoxCard");
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                ToastUtil.showShort(activity, "查询实名失败：" + errorMessage);
            }
        });
    }

    /**
     * Reports the role data; the outcome is only logged and never passed to the game.
     */
    public void submitExtraData(ZwUserExtraData data) {
        Map<String, String> params = ZwHttp.userParams();
        params.put("type", String.valueOf(data.getDataType()));
        params.put("role_id", data.getRoleID());
        params.put("role_name", data.getRoleName());
        // The role level goes in as the String the data already holds, with no conversion.
        params.put("role_level", data.getRoleLevel());
        params.put("server_id", data.getServerID());
        params.put("server_name", data.getServerName());
        ZwHttp.post("role/submit", params, BaseResponse.class, new ZwHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                Log.d("fenledor", "submitExtraData code " + response.getCode());
            }

            @Override
            public void onFailed(String errorMessage) {
                Log.e("fenledor", "submitExtraData failed " + errorMessage);
            }
        });
    }
}

/*
 * Routes a game's SDK calls (init, login, logout, anti-addiction query, extra-data submission,
 * exit, pay and account deletion) either to FenledorUser or to ZwControlCenter and ZwLoginControl.
 * The choice depends on isFenledor() and on the is_zw_login and is_zw_pay flags in the init data
 * held by ZwSDK. Initialization runs in two stages. First, setAppInfo resolves a device ID on
 * Android Q and later and caches it in a per-game store. Then init sends InitAPI.initSDK, and
 * ZwSDK keeps the reply only on success. Results from ZwSDK come back through sdkListener, which
 * turns numeric codes into calls on the ZwInitListener saved by cpInitSDK, so the routing methods
 * assume init has already succeeded.
 */
package com.fenledor.mobile.platform;

import android.app.Activity;
import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKListener;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.game.sdk.plugin.FenledorUser;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.mobile.base.ZwAppInfo;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwNewVersionDialog;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.InitAPI;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.BaseResponse;
import com.fenledor.mobile.net.entity.CommonBean;
import com.fenledor.mobile.net.entity.InitBean;
import com.fenledor.mobile.net.utils.ToastUtil;
import com.fenledor.mobile.utils.DeviceUtil;
import com.fenledor.mobile.utils.MiitHelper210;
import com.fenledor.mobile.utils.UUIDAppIdsUpdater;
import com.fenledor.mobile.utils.ZwUtils;
import com.fenledor.mobile.utils.Zwsp;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point the game calls. Each call goes either to the partner's own SDK or to the Fenledor
 * flow, chosen by isFenledor() and the flags in the server init data. There is one shared instance,
 * created on first use.
 */
public class ZwConnectSDK {
    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static ZwConnectSDK mInstance;
    /**
     * Set only by cpInitSDK and read back through getActivity; the other methods use the activity
     * passed to them.
     */
    private Activity activity;
    /**
     * Receives the translated results from sdkListener; it is assigned only in cpInitSDK, and only
     * when the caller passes a non-null listener.
     */
    private ZwInitListener listener;
    /**
     * 1 when ZwControlCenter reports the app as not active, otherwise 0; computed in init, sent
     * with the server init request, checked in initGame, and passed on in onInitResult.
     */
    private int install;
    private int status;
    private int sixCount;
    private int bigSixCount;
    private boolean isUpload;

    public static ZwConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new ZwConnectSDK();
        }

        return mInstance;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Runs the same device-ID and server init path as cpInitSDK with the caller's listener, but
     * does not set activity, register sdkListener or start ZwSDK.
     */
    public void initSDK(final Activity activity, ZwSDKInitListener listener) {
        Log.e("fenledor", "fenledor initSDK");
        setAppInfo(activity, listener);
    }

    /**
     * The order matters: app info goes to ZwControlCenter first, the listener must be non-null,
     * and ZwSDK is initialised and created before setAppInfo starts the server request.
     */
    public void cpInitSDK(final Activity activity, ZwInitListener listener) {
        Log.e("fenledor", "研发 initSDK");
        this.activity = activity;
        String packageName = ZwUtils.getStringFromMetaData(activity, "zw_game_pkg");

        ZwAppInfo zwAppInfo = new ZwAppInfo();
        zwAppInfo.setCtx(activity);
        zwAppInfo.setGame_id(ZwSDKTools.getMetaData(activity, "zw_game_id"));
        zwAppInfo.setGame_pkg(packageName);
        zwAppInfo.setPartner_id(ZwSDKTools.getMetaData(activity, "zw_partner_id"));
        zwAppInfo.setAd_mark(ZwSDK.getInstance().getMarkID());

        //初始化数据拓展
        ZwControlCenter.getInstance().intTal(zwAppInfo);

        // With a null listener the method stops here, so ZwSDK is never initialised and no init
        // request is sent.
        if (listener != null) {
            this.listener = listener;
        } else {
            Log.d("fenledor", "ZwInitListener must be not null.");
            return;
        }

        // Registered before initGame, which later calls ZwSDK.onResult with code 1 or 2.
        ZwSDK.getInstance().setSDKListener(sdkListener);
        ZwSDK.getInstance().init(activity);
        ZwSDK.getInstance().onCreate();

        // The callbacks are empty because initGame also reports success or failure through
        // ZwSDK.onResult, and that is how results leave this path.
        setAppInfo(activity, new ZwSDKInitListener() {
            @Override
            public void initSuccess() {

            }

            @Override
            public void initFailed() {

            }
        });
    }

    /**
     * Needs successful init first: init data is stored only on the success paths of initGame.
     * Partners for which isFenledor() is true always use ZwLoginControl; the others choose by
     * is_zw_login == 1.
     */
    public void loginSDK(final Activity activity) {
        ZwSDK.getInstance().setContext(activity);

        // For partner IDs 211 and 162, or an empty ID that isFenledor turns into 162, the
        // is_zw_login flag is never read.
        if (!isFenledor()) {

            if (ZwSDK.getInstance().getInitData().getData().getIs_zw_login() == 1) {
                //走纵玩登录
                switchLogin(activity);
            } else {
                //走渠道或第三方登录
                ZwLoginControl.getInstance().sdkLogin(activity);
            }
        } else
            ZwLoginControl.getInstance().sdkLogin(activity);
    }

    /**
     * Runs on the main thread with the same routing as loginSDK: is_zw_login == 1 goes to
     * FenledorUser, and every other value goes to ZwControlCenter.
     */
    public void logout(final Activity activity) {
        ZwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFenledor()) {

                    if (ZwSDK.getInstance().getInitData().getData().getIs_zw_login() == 1) {
                        //走纵玩退出
                        FenledorUser.getInstance().logout();
                    } else {
                        //走渠道或第三方退出
                        ZwControlCenter.getInstance().sdkLogout(activity);
                    }
                } else
                    ZwControlCenter.getInstance().sdkLogout(activity);
            }
        });
    }

    /**
     * With is_zw_login == 1 the request becomes FenledorUser.queryProducts; every other case goes
     * to ZwControlCenter.queryAntiAddiction with the activity.
     */
    public void queryAntiAddiction(final Activity activity) {
        ZwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFenledor()) {

                    if (ZwSDK.getInstance().getInitData().getData().getIs_zw_login() == 1) {
                        //走纵玩查询商品
                        FenledorUser.getInstance().queryProducts();
                    } else {
                        //走渠道或第三方查询
                        ZwControlCenter.getInstance().queryAntiAddiction(activity);
                    }
                } else
                    ZwControlCenter.getInstance().queryAntiAddiction(activity);
            }
        });
    }

    /**
     * The same data object goes unchanged to whichever handler the partner and is_zw_login select.
     */
    public void submitExtraData(final ZwUserExtraData data) {
        ZwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFenledor()) {

                    if (ZwSDK.getInstance().getInitData().getData().getIs_zw_login() == 1) {
                        //走纵玩数据上报
                        FenledorUser.getInstance().submitExtraData(data);
                    } else {
                        //走渠道或第三方数据上报
                        ZwControlCenter.getInstance().submitExtraData(data);
                    }
                } else
                    ZwControlCenter.getInstance().submitExtraData(data);
            }
        });
    }

    /**
     * Exit follows the login routing: FenledorUser.exit when is_zw_login == 1, otherwise
     * ZwControlCenter.sdkExit.
     */
    public void exitSDK(final Activity activity) {
        Log.e("fenledor", "研发 exit");
        ZwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFenledor()) {

                    if (ZwSDK.getInstance().getInitData().getData().getIs_zw_login() == 1) {
                        //走纵玩退出
                        FenledorUser.getInstance().exit();
                    } else {
                        //走渠道或第三方退出
                        ZwControlCenter.getInstance().sdkExit(activity);
                    }
                } else
                    ZwControlCenter.getInstance().sdkExit(activity);
            }
        });
    }

    /**
     * Unlike the other calls, pay decides by is_zw_pay. For a non-Fenledor partner, value 1 goes
     * to sdkAuthPay and any other value goes to sdkPay. Fenledor partners always use sdkPay. The
     * context is set right away, before the main-thread hop.
     */
    public void pay(final Activity activity, final ZwPayParams data) {

        ZwSDK.getInstance().setContext(activity);

        ZwSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (!isFenledor()) {

                    if (ZwSDK.getInstance().getInitData().getData().getIs_zw_pay() == 1) {
                        //走纵玩支付
                        ZwControlCenter.getInstance().sdkAuthPay(activity, data);
                    } else {
                        //走渠道或第三方支付
                        ZwControlCenter.getInstance().sdkPay(activity, data);
                    }
                } else
                    ZwControlCenter.getInstance().sdkPay(activity, data);
            }
        });
    }

    /**
     * On API 29 and later, init waits for the asynchronous ID lookup. Both callbacks end by
     * calling init, so the server request is sent whether the lookup succeeds or fails. Below API
     * 29 it is sent at once, with no ID lookup.
     */
    private void setAppInfo(final Activity activity, final ZwSDKInitListener listener) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            //华为和魅族获取不到OAID
            MiitHelper210 miitHelper210 = new MiitHelper210(new UUIDAppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid) {
                    Log.e("fenledor", "oaid: " + oaid);
                    if (!TextUtils.isEmpty(oaid)) {
                        //有缓存不去获取
                        if (Zwsp.GetString(activity, ZwBaseInfo.gGame_pkg + "fenledor_device_id_cache", "oaid").equals("_default_")) {
                            //没有缓存，需要获取
                            if (oaid.equals("00000000-0000-0000-0000-000000000000")) {
                                //华为生成uuid
                                Log.e("fenledor", "HUAWEI要生成UUID");
                                String uuid = DeviceUtil.getMediaDrmID();
                                if (uuid != null) {
                                    //缓存oaid
                                    if (Zwsp.AddString(activity, ZwBaseInfo.gGame_pkg + "fenledor_device_id_cache", "oaid", uuid)) {
                                        Log.e("fenledor", "缓存生成的UUID 成功");
                                    } else {
                                        //uuid缓存失败:
                                        InitAPI.crashCacheUUIDLog(activity, "uuid Cache failed：", new ZwHttpCallback<BaseResponse>() {
                                            @Override
                                            public void onSuccess(BaseResponse baseResponse) {
                                                Log.e("fenledor", "code" + baseResponse.getCode());
                                            }

                                            @Override
                                            public void onFailed(String msg) {
                                                Log.e("fenledor", "code" + msg);
                                            }
                                        });
                                    }
                                }
                            } else if (oaid.equals("00000000000000000000000000000000")) {
                                //魅族生成uuid
                                Log.e("fenledor", "MEiZU要生成UUID");
                                setZwUUID(activity);
                            } else {
                                //oaid获取成功：
                                if (Zwsp.AddString(activity, ZwBaseInfo.gGame_pkg + "fenledor_device_id_cache", "oaid", oaid)) {
                                    Log.e("fenledor", "缓存OAID 成功");
                                } else {
                                    //oaid缓存失败:
                                    InitAPI.crashCacheOAIDLog(activity, "oaid Cache failed：", new ZwHttpCallback<BaseResponse>() {
                                        @Override
                                        public void onSuccess(BaseResponse baseResponse) {
                                            Log.e("fenledor", "code" + baseResponse.getCode());
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            Log.e("fenledor", "code" + msg);
                                        }
                                    });
                                }
                            }
                        } else {
                            //有缓存oaid/uuid 不去获取
                            Log.e("fenledor", "缓存oaid/uuid：" + Zwsp.GetString(activity, ZwBaseInfo.gGame_pkg + "fenledor_device_id_cache", "oaid"));
                        }
                    } else {
                        // For an empty or null OAID, a UUID is generated and cached first, then
                        // the missing OAID is reported to the server.
                        setZwUUID(activity);
                        //oaid 为空：生成uuid并上报
                        InitAPI.crashNotGetOAIDLog(activity, "oaid can't get：" + oaid, new ZwHttpCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                Log.e("fenledor", "code" + baseResponse.getCode());
                            }

                            @Override
                            public void onFailed(String msg) {
                                Log.e("fenledor", "code" + msg);
                            }
                        });
                    }

                    //OAID获取成功、失败、设备不支持 都需要走初始化接口
                    init(activity, listener);
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    Log.e("fenledor", "errorCode: " + errorCode + " msg：" + msg);
                    // Any error code except 1008616 triggers UUID generation; that code skips
                    // generation but is still reported below.
                    if (errorCode != 1008616) {
                        //oaid获取失败，需要生成uuid
                        setZwUUID(activity);
                    }
                    //oaid获取失败 错误信息上报
                    InitAPI.crashOAIDLog(activity, "oaid get failed：" + errorCode, new ZwHttpCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            Log.e("fenledor", "code" + baseResponse.getCode());
                        }

                        @Override
                        public void onFailed(String msg) {
                            Log.e("fenledor", "code" + msg);
                        }
                    });
                    //OAID获取成功、失败 都需要走初始化接口
                    init(activity, listener);
                }
            });
            // Starts the lookup; the result arrives through OnIdsAvalid or onFailed above.
            miitHelper210.getDeviceIds(activity);
        } else {
            init(activity, listener);
        }
    }

    /**
     * Reads the deviceUniqueId property from a MediaDrm built for the fixed scheme UUID. It takes
     * the first 16 bytes as two big-endian longs and formats them as a UUID string prefixed with
     * "zw", giving "zw" plus the usual 36-character form. Unlike the branch in setAppInfo, it
     * writes the cache without checking for an existing entry.
     */
    private void setZwUUID(final Activity activity) {
        UUID MEDIA_DRM_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(MEDIA_DRM_UUID);
            byte[] deviceUniqueId = mediaDrm.getPropertyByteArray("deviceUniqueId");
            // An array shorter than 16 bytes makes getLong throw BufferUnderflowException, which
            // is not caught here and reaches the caller.
            ByteBuffer bb = ByteBuffer.wrap(deviceUniqueId);
            long high = bb.getLong();
            long low = bb.getLong();
            String uuid = new UUID(high, low).toString();
            uuid = "zw" + uuid;
            Log.e("fenledor", "uuid：" + uuid);
            //缓存uuid
            if (Zwsp.AddString(activity, ZwBaseInfo.gGame_pkg + "fenledor_device_id_cache", "oaid", uuid)) {
                Log.e("fenledor", "缓存生成的UUID 成功");
            } else {
                //uuid缓存失败:
                InitAPI.crashCacheUUIDLog(activity, "uuid Cache failed：", new ZwHttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        Log.e("fenledor", "code" + baseResponse.getCode());
                    }

                    @Override
                    public void onFailed(String msg) {
                        Log.e("fenledor", "code" + msg);
                    }
                });
            }
        } catch (UnsupportedSchemeException e) {
            e.printStackTrace();
        } finally {
            // Released in finally, so the MediaDrm is freed whether the read succeeds or throws.
            if (mediaDrm != null) {
                mediaDrm.release();
            }
        }
    }

    /**
     * An empty or null global partner ID is overwritten with "162" as a side effect, so from then
     * on this returns true. Only "211" and "162" count as Fenledor.
     */
    public boolean isFenledor() {
        if (TextUtils.isEmpty(ZwBaseInfo.gPartner_id)) {
            ZwBaseInfo.gPartner_id = "162";
        }
        return ZwBaseInfo.gPartner_id.equals("211") || ZwBaseInfo.gPartner_id.equals("162");
    }

    /**
     * isActive false means first run, so install becomes 1. After a first-run success, initGame
     * stores fenledor_activate = true.
     */
    public void init(final Activity activity, final ZwSDKInitListener listener) {

        Log.e("fenledor", "init: " + ZwControlCenter.getInstance().isActive(activity));

        if (!ZwControlCenter.getInstance().isActive(activity))
            install = 1;
        else
            install = 0;

        initGame(activity, listener);
    }

    private void initGame(final Activity activity, final ZwSDKInitListener listener) {
        InitAPI.initSDK(activity, install, new ZwHttpCallback<InitBean>() {

            @Override
            public void onSuccess(InitBean initBean) {
                // Only code 200 counts as success. Any other code, and a network failure, show a
                // toast, call initFailed and report ZwSDK code 2.
                if (initBean.getCode() == 200) {
                    // On first run the data is stored and success is reported without any version
                    // check.
                    if (install == 1) {
                        ZwSDK.getInstance().setInitData(initBean);
                        //首次启动
                        ZwUtils.setSharePreferences(activity, "fenledor_activate", true);
                        listener.initSuccess();
                        ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
                    } else {
                        Log.e("fenledor", "版本号: " + ZwUtils.getVersionCode(activity));
                        // A nonzero force_update_version above the installed versionCode shows the
                        // update dialog, and then nothing is stored and the listener is not
                        // called. For example, 12 against installed 10 blocks init, while 0 or 10
                        // lets it through.
                        if (initBean.getData().getForce_update_version() != 0 && initBean.getData().getForce_update_version() > ZwUtils.getVersionCode(activity)) {
                            ZwNewVersionDialog.showDialog(activity, initBean.getData().getForce_update_url());
                        } else {
                            ZwSDK.getInstance().setInitData(initBean);
                            listener.initSuccess();
                            ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
                        }
                    }
                } else {
                    ToastUtil.showShort(activity, "内部初始化失败！");
                    listener.initFailed();
                    ZwSDK.getInstance().onResult(2, "fenledor sdk init fail");
                }
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(activity, "内部初始化失败！");
                listener.initFailed();
                ZwSDK.getInstance().onResult(2, "fenledor sdk init fail");
            }
        });
    }

    /**
     * Turns ZwSDK result codes into game callbacks: 1 and 2 are init results carrying install, 8
     * is logout, 5 is login failure, 10 and 11 are pay results, and 36 is exit. Other codes are
     * dropped. Only onResult posts to the main thread; the login callbacks call listener on the
     * thread they are called on.
     */
    private ZwSDKListener sdkListener = new ZwSDKListener() {

        @Override
        public void onResult(final int code, final String msg) {
            ZwSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    switch (code) {
                        case 1:
                            //sdk初始化成功
                            listener.onInitResult(1, install, msg);
                            break;
                        case 2:
                            //sdk初始化失败
                            listener.onInitResult(2, install, msg);
                            break;
                        case 8:
                            //sdk切换账号
                            listener.onLogout();
                            break;
                        case 5:
                            listener.onLoginResult(5, null);
                            break;
                        case 10:
                            listener.onPayResult(10, msg);
                            break;
                        case 11:
                            listener.onPayResult(11, msg);
                            break;
                        case 36:
                            listener.onExitSDK(36, null);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onLoginResult(String result) {
            // If any key is missing or the JSON is invalid, the token is not stored in ZwSDK and the
            // login is reported as failed: code 5 with a null token.
            ZwToken zwToken = new ZwToken();
            try {
                JSONObject jsonObject = new JSONObject(result);
                zwToken.setUserID(jsonObject.getLong("uid"));
                zwToken.setUsername(jsonObject.getString("user_name"));
                zwToken.setToken(jsonObject.getString("access_token"));
                zwToken.setSdkToken(jsonObject.getString("sdk_token"));
                // The token goes into ZwSDK only after all four keys are read; a missing key stops
                // at that setter, and the partly filled token is then discarded.
                ZwSDK.getInstance().setZWToken(zwToken);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onLoginResult(5, null);
                return;
            }
            // Code 4 is login success and carries the parsed token.
            listener.onLoginResult(4, zwToken);
        }

        @Override
        public void onAuthResult(ZwToken zwToken) {
            // isSuc decides the result: false gives code 5 with null, and true gives code 4 with
            // the same token. Unlike onLoginResult, this does not store the token in ZwSDK.
            Log.d("fenledor", "suc: " + zwToken.isSuc());

            if (!zwToken.isSuc())
                listener.onLoginResult(5, null);
            else
                listener.onLoginResult(4, zwToken);
        }

        @Override
        public void onLogout() {

        }
    };

    /**
     * Delegates to ZwUtils with the given context.
     */
    public int getTargetSdkVersion(Context context) {
        return ZwUtils.getTargetSdkVersion(context);
    }

    /**
     * On success, is_zw_login == 1 hands off to FenledorUser.init. Otherwise success is announced
     * directly. A failure only shows a toast.
     */
    public void channelInit(final Activity activity) {
        setAppInfo(activity, new ZwSDKInitListener() {
            @Override
            public void initSuccess() {

                // Init data is present here, because initGame calls setInitData before it calls
                // initSuccess on both success paths.
                if (ZwSDK.getInstance().getInitData().getData().getIs_zw_login() == 1) {
                    //走纵玩初始化
                    FenledorUser.getInstance().init();
                } else {
                    ZwSDK.getInstance().onResult(1, "fenledor sdk init success");
                }

            }

            @Override
            public void initFailed() {
                ToastUtil.showShort(activity, "WW初始化失败！");
            }
        });
    }

    /**
     * The Fenledor login path, used by loginSDK for non-Fenledor partners with is_zw_login == 1;
     * the activity is not passed on.
     */
    private void switchLogin(Activity activity) {
        //走纵玩登录
        FenledorUser.getInstance().login();
    }

    /**
     * Plain stored value; in this class it is only read here and written by setStatus.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Code 200 shows a toast and then calls logout, which follows the usual partner and flag
     * routing. Other codes show the code and message, and a network failure shows its message.
     */
    public void deleteAccount(final Activity activity) {
        LoginImplAPI.deleteAccount(activity, new ZwHttpCallback<CommonBean>() {
            @Override
            public void onSuccess(CommonBean commonBean) {
                if (commonBean.getCode() == 200) {
                    ToastUtil.showShort(activity, "删除成功");
                    logout(activity);
                } else
                    ToastUtil.showShort(activity, "删除账号失败：code=" + commonBean.getCode() + "  , msg=" + commonBean.getMsg());
            }

            @Override
            public void onFailed(String msg) {
                ToastUtil.showShort(activity, "删除账号失败" + msg);
            }
        });
    }

}

/*
 * Singleton the game talks to: it holds configuration read at attach time and fans application,
 * activity and result events out to listener lists, keeping the authenticated user's token.
 * zwOnAppAttachBaseContext clears and rebuilds the application listeners from the
 * ZW_APPLICATION_PROXY_NAME metadata, so it must precede zwOnAppcreate. On login, onLoginResult
 * notifies listeners and may send the login JSON to auth. There, a 200 reply stores user ID, name
 * and token, then reports code 39 for new users or 4 otherwise; other replies and failures report
 * 5.
 */
package com.fenledor.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenledor.game.sdk.net.ZwProxyImplApi;
import com.fenledor.game.sdk.plugin.FenledorPay;
import com.fenledor.game.sdk.plugin.FenledorPush;
import com.fenledor.game.sdk.plugin.FenledorShare;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.game.sdk.verify.ZwTokenBean;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.entity.InitBean;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.utils.ZwGetAccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 纵玩SDK
 */
public class ZwSDK {
    /**
     * 以"."开头的代理类名所补全的默认包名
     */
    private static final String DEFAULT_PKG_NAME = "com.fenledor.mobile";

    /**
     * Application代理类配置的元数据键
     */
    private static final String APP_PROXY_NAME = "ZW_APPLICATION_PROXY_NAME";
    /**
     * Filled in zwOnAppAttachBaseContext; until then it is null, which is why every getter checks
     * it and falls back to a default.
     */
    private ZwSDKParams developInfo;
    private Bundle metaData;
    private ZwMarkParams markInfo;

    /**
     * Set only by onAuthResult; setUserNull clears tokenData but leaves this and sdkUserName
     * holding the previous user.
     */
    private String sdkUserID = null;//验证后的用户ID
    private String sdkUserName = null;//验证后的用户名
    private ZwToken tokenData = null;

    /**
     * Bound to the main looper in the constructor and never reassigned, so runOnMainThread always
     * takes its first branch.
     */
    private Handler mainThreadHandler;
    /**
     * Each register method skips null and anything already in its list by equals, so registering
     * one listener twice keeps a single entry.
     */
    private List<ZwSDKListener> listeners;
    private List<ZwActivityCallback> activityCallbacks;
    private List<ZwApplicationListener> applicationListeners;
    private Application application;

    /**
     * Set by init or setContext; used as the fallback in runOnMainThread and as the context for
     * saving login info.
     */
    private Activity context;
    private InitBean data;

    private ZwSDK() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        listeners = new ArrayList<ZwSDKListener>();
        activityCallbacks = new ArrayList<ZwActivityCallback>(1);
        applicationListeners = new ArrayList<ZwApplicationListener>(2);
    }

    private static ZwSDK instance;

    /**
     * Created lazily on the first call; every later call returns the same object.
     */
    public static ZwSDK getInstance() {
        if (instance == null)
            instance = new ZwSDK();
        return instance;
    }

    /**
     * 获得开发者在在manifiest中添加的信息
     *
     * @return
     */
    public ZwSDKParams getSdkParams() {
        return this.developInfo;
    }

    /**
     * 获得在标签中的元数据
     *
     * @return
     */
    public Bundle getBundle() {
        return metaData;
    }


    public void setZWToken(ZwToken tokenData) {
        this.tokenData = tokenData;
    }

    /**
     * 获取用户ID
     *
     * @return
     */
    public String getSDKUserID() {
        return sdkUserID;
    }

    /**
     * 用户登录时的用户名
     *
     * @return
     */
    public String getUserName() {
        return sdkUserName;
    }

    /**
     * 获取登录验证后的Token
     *
     * @return
     */
    public ZwToken getZWToken() {
        return tokenData;
    }

    /**
     * Only the token is cleared; getSDKUserID and getUserName still return the last authenticated
     * values.
     */
    public void setUserNull() {
        this.tokenData = null;
    }


    public void setInitData(InitBean data){
        this.data = data;
    }

    public InitBean getInitData(){
        return  this.data;
    }

    /**
     * 返回子渠道参数编号
     *
     * @return
     */
    public String getSubChannel() {
        // Returns "" when no configuration is loaded or the key is absent.
        if (developInfo != null && developInfo.contains("ZW_Sub_Channel")) {
            return developInfo.getString("ZW_Sub_Channel");
        } else {
            return "";
        }
    }

    /**
     * Returns 0 when no configuration is loaded or the key is absent.
     */
    public int getCurrChannel() {
        if (developInfo != null && developInfo.contains("ZW_Channel")) {
            return developInfo.getInt("ZW_Channel");
        } else {
            return 0;
        }
    }

    /**
     * 获取投放标识参数的值，如果没有返回official
     *
     * @return
     */
    public String getMarkID() {
        if (markInfo != null && markInfo.contains("ad_mark")) {
            return markInfo.getString("ad_mark");
        }
        return "official";
    }


    /**
     * 获取是否使用统计
     *
     * @return
     */
    public boolean isUseAnalytics() {
        // Compared case-insensitively, so "TRUE" enables analytics and any other value, including
        // an empty one, disables it.
        if (developInfo != null && developInfo.contains("ZW_ANALYTICS")) {
            String value = developInfo.getString("ZW_ANALYTICS");
            return "true".equalsIgnoreCase(value);
        } else {
            return false;// 默认不启用统计
        }

    }


    /**
     * True whenever getAuthURL finds a non-null ZW_AUTH_URL value.
     */
    public boolean isAuth() {
        return getAuthURL() != null;
    }

    public String getAuthURL() {
        if (developInfo != null && developInfo.contains("ZW_AUTH_URL")) {
            return developInfo.getString("ZW_AUTH_URL");
        } else {
            return null;// 没有设置验证地址
        }

    }

    /**
     * 获得sdk的版本号
     *
     * @return
     */
    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("ZW_SDK_VERSION_CODE")) {
            return developInfo.getString("ZW_SDK_VERSION_CODE");
        }
        return "";
    }

    /**
     * 设置sdk回调接口
     *
     * @param listener
     */

    public void setSDKListener(ZwSDKListener listener) {
        if (!listeners.contains(listener) && listener != null)
            this.listeners.add(listener);

    }

    public void setActivityCallback(ZwActivityCallback listener) {
        if (!activityCallbacks.contains(listener) && listener != null)
            this.activityCallbacks.add(listener);

    }

    public Application getApplication() {
        return application;
    }

    /**
     * Application 创建
     *
     * @param application
     */
    public void zwOnAppcreate(Application application) {
        // Notifies only the listeners built during zwOnAppAttachBaseContext; without that call the
        // list is empty and nothing runs.
        this.application = application;

        for (ZwApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    /**
     * Application实例化前的回调
     *
     * @param application
     * @param base
     */
    public void zwOnAppAttachBaseContext(ZwApplication application, Context base) {
        this.application = application;
        // Cleared first so a repeated attach rebuilds the list instead of adding duplicate
        // proxies.
        applicationListeners.clear();

        // 辅助信息加载
        ZwPluginFactory.getInstance().loadPluginInfo(base);
        // These three reads come from the factory after loadPluginInfo has run on the same base
        // context.
        developInfo = ZwPluginFactory.getInstance().getSDKParams(base);
        markInfo = ZwPluginFactory.getInstance().getMarkParams(base);
        metaData = ZwPluginFactory.getInstance().getMetaData(base);

        // 实例化元数据中配置的Application代理监听
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String proxyClassNames = metaData.getString(APP_PROXY_NAME);
            // The value is comma-separated, e.g. ".a.FooProxy,,com.x.Bar"; the empty piece between
            // the commas is skipped, and ".a.FooProxy" becomes com.fenledor.mobile.a.FooProxy.
            String[] proxyClassNameArray = proxyClassNames.split(",");

            for (String proxyClassName : proxyClassNameArray) {
                if (TextUtils.isEmpty(proxyClassName))
                    continue;

                Log.d("ZwSDK", "add a new application listener:" + proxyClassName);
                // A null result means the class could not be loaded or built; that name is logged
                // above and dropped.
                ZwApplicationListener listener = newApplicationInstance(application, proxyClassName);
                if (listener != null)
                    applicationListeners.add(listener);
            }
        }

    }

    /**
     * Configuration改变
     */
    public void zwOnAppConfigurationChanged(ZwApplication application, Configuration newConfig) {
        for (ZwApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    /**
     * Application 关闭
     */
    public void zwOnTerminate() {
        for (ZwApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }

    /**
     * Names starting with "." get DEFAULT_PKG_NAME prepended, and the class is built through its
     * no-argument constructor. ClassNotFound, Instantiation and IllegalAccess failures print a
     * stack trace and return null.
     */
    private ZwApplicationListener newApplicationInstance(Application application, String classname) {
        ZwApplicationListener listener = null;
        if (classname == null || ZwSDKTools.isNullOrEmpty(classname)) {
            return listener;
        }

        if (classname.startsWith(".")) {
            classname = DEFAULT_PKG_NAME + classname;
        }

        try {
            Class<?> clazz = Class.forName(classname);
            listener = (ZwApplicationListener) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return listener;
    }

    /**
     * 初始化推送、支付、分享插件
     */
    public void init(Activity context) {
        // Stored before plugin setup so it is kept even if a plugin init throws.
        this.context = context;
        try {
            isUseAnalytics();
            //初始化推送SDK
            FenledorPush.getInstance().init();
            FenledorPay.getInstance().init();
            FenledorShare.getInstance().init();
        } catch (Exception e) {
            // 未添加相应的sdk，此处直接进行下一步。
        }
    }

    /**
     * 支持后台线程中调用的必要时刻的主线程更新操作；
     * 即后台线程中调用后，在主线程中执行;
     *
     * @param runnable
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
            return;
        } else if (context != null) {
            context.runOnUiThread(runnable);
            return;
        }

    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return this.context;
    }

    /**
     * 发生方法回调
     *
     * @param code
     * @param msg
     */
    public void onResult(final int code, final String msg) {
        // Runs on the caller's thread; auth reports 4, 39 and 5 through here.
        for (ZwSDKListener listener : listeners) {
            listener.onResult(code, msg);
        }
    }

    //当前用户登录的方法
    public void onLoginResult(String result) {
        // Listeners see the raw login result before any verification starts.
        for (ZwSDKListener listener : listeners) {
            listener.onLoginResult(result);
        }
        // Server verification runs only when ZwConnectSDK reports status 2.
        if (ZwConnectSDK.getInstance().getStatus() == 2) {
            auth(result);
        }
    }

    private void onAuthResult(ZwToken token) {
        // Updates the ID, name and token before notifying listeners, so getters called inside
        // onAuthResult already return the new user.
        this.sdkUserID = String.valueOf(token.getUserID());
        this.sdkUserName = token.getUsername();
        this.tokenData = token;
        for (ZwSDKListener listener : listeners) {
            listener.onAuthResult(token);
        }
    }

    // Activity的生命周期回调
    public void onCreate() {
        // Callbacks run in registration order; the same holds for every lifecycle forwarder below.
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onCreate();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onStart();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onResume();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onPause();
            }
        }

    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onStop();
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onRestart();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onDestroy();
            }
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onNewIntent(final Intent data) {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onNewIntent(data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onBackPressed();
            }
        }
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (activityCallbacks != null) {
            for (ZwActivityCallback listener : activityCallbacks) {
                listener.onWindowFocusChanged(hasFocus);
            }
        }
    }



    private void auth(String loginJson) {
        // ZwProxyImplApi sends the login JSON; one of the two methods below handles the reply.
        ZwProxyImplApi.zwAuth(loginJson, new ZwHttpCallback<ZwTokenBean>() {
            @Override
            public void onSuccess(ZwTokenBean tokenBean) {
                if (tokenBean.code == 200) {
                    onAuthResult(tokenBean.data);
                    // For a new user with ID 1001, listeners get onResult(39, "1001") and the
                    // username and password are saved with the current Activity; existing users
                    // get code 4.
                    if (tokenBean.getData().getIs_newuser() == 1) {
                        ZwSDK.getInstance().onResult(39, tokenBean.getData().getUserID()+"");
                        ZwGetAccountUtil.saveLoginInfo(ZwSDK.this.getContext(),tokenBean.getData().getUsername(),tokenBean.getData().getPassword());
                    }else {
                        ZwSDK.getInstance().onResult(4, tokenBean.getData().getUserID()+"");
                    }
                } else {
                    // Non-200 replies and request failures both report code 5 with a null message,
                    // so listeners cannot tell them apart.
                    ZwSDK.getInstance().onResult(5, null);
                }
            }

            @Override
            public void onFailed(String msg) {
                ZwSDK.getInstance().onResult(5, null);
            }
        });
    }

}

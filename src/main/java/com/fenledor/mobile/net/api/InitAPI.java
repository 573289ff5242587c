/*
 * Builds parameter maps for two server paths. initSDK adds launch details to the shared game and
 * device fields and posts to sdk/init. Four report methods each post a fixed type tag with a
 * message to log/device. The shared fields come from ZwBaseInfo statics, so those must be set
 * before any call.
 */
package com.fenledor.mobile.net.api;

import android.app.Activity;

import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.net.ZwHttp;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.entity.BaseResponse;
import com.fenledor.mobile.net.entity.InitBean;
import com.fenledor.mobile.utils.ZwUtils;
import com.fenledor.mobile.utils.Zwsp;

import java.util.LinkedHashMap;
import java.util.Map;

public class InitAPI {

    /**
     * Tells the server that the game starts (install 1 on a first launch) and gets the init data.
     */
    public static void initSDK(Activity activity, int install, ZwHttpCallback<InitBean> callback) {
        // Order is kept: game_id, partner_id, device_id, then game_pkg, ad_mark, install and
        // version_code.
        Map<String, String> params = deviceParams(activity);
        params.put("game_pkg", ZwBaseInfo.gGame_pkg);
        params.put("ad_mark", ZwBaseInfo.gAd_mark);
        // Sent as text, e.g. 1 becomes "1", and this method does not limit it to 0 or 1.
        params.put("install", String.valueOf(install));
        params.put("version_code", String.valueOf(ZwUtils.getVersionCode(activity)));
        ZwHttp.post("sdk/init", params, InitBean.class, callback);
    }

    public static void crashCacheUUIDLog(Activity activity, String message, ZwHttpCallback<BaseResponse> callback) {
        report(activity, "uuid_cache", message, callback);
    }

    public static void crashCacheOAIDLog(Activity activity, String message, ZwHttpCallback<BaseResponse> callback) {
        report(activity, "oaid_cache", message, callback);
    }

    public static void crashNotGetOAIDLog(Activity activity, String message, ZwHttpCallback<BaseResponse> callback) {
        report(activity, "oaid_empty", message, callback);
    }

    public static void crashOAIDLog(Activity activity, String message, ZwHttpCallback<BaseResponse> callback) {
        report(activity, "oaid_failed", message, callback);
    }

    /**
     * The game, partner and the device id cached by ZwConnectSDK ("_default_" while none is).
     */
    static Map<String, String> deviceParams(android.content.Context context) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("game_id", ZwBaseInfo.gGame_id);
        params.put("partner_id", ZwBaseInfo.gPartner_id);
        // The cache key is the game package joined with a suffix, so "demo" gives
        // "demofenledor_device_id_cache" and an unset package gives
        // "nullfenledor_device_id_cache".
        params.put("device_id", Zwsp.GetString(context, ZwBaseInfo.gGame_pkg + "fenledor_device_id_cache", "oaid"));
        return params;
    }

    private static void report(Activity activity, String type, String message, ZwHttpCallback<BaseResponse> callback) {
        Map<String, String> params = deviceParams(activity);
        params.put("type", type);
        // A null message is sent empty, as post turns null values into "".
        params.put("message", message);
        ZwHttp.post("log/device", params, BaseResponse.class, callback);
    }
}

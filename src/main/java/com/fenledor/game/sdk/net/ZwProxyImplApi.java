package com.fenledor.game.sdk.net;

import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.verify.ZwTokenBean;
import com.fenledor.mobile.net.ZwHttp;
import com.fenledor.mobile.net.ZwHttpCallback;

public class ZwProxyImplApi {

    /**
     * Has the server check the login JSON (uid, access_token…) at ZW_AUTH_URL.
     */
    public static void zwAuth(String loginJson, ZwHttpCallback<ZwTokenBean> callback) {
        ZwHttp.send(ZwSDK.getInstance().getAuthURL(), loginJson, "application/json", ZwTokenBean.class, callback);
    }
}

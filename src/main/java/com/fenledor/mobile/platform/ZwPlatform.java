package com.fenledor.mobile.platform;

import android.app.Activity;

import com.fenledor.mobile.dialog.ZwWebViewDialog;
import com.fenledor.mobile.net.ZwHttp;

/**
 * The box's entry to the SDK.
 */
public class ZwPlatform {
    private static ZwPlatform instance;

    public static ZwPlatform getInstance() {
        if (instance == null) {
            instance = new ZwPlatform();
        }
        return instance;
    }

    public void init(Activity activity, ZwInitListener listener) {
        ZwConnectSDK.getInstance().cpInitSDK(activity, listener);
    }

    /**
     * Shows the user agreement, or for type 2 the privacy policy, from the SDK's server.
     */
    public void getUserAndPrivacy(Activity activity, int type) {
        ZwWebViewDialog.showDialog(activity, ZwHttp.url(type == 2 ? "agreement/privacy" : "agreement/user"));
    }
}

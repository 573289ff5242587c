/*
 * Application subclass that forwards process lifecycle events to the ZwSDK singleton.
 * attachBaseContext runs first and lets the SDK load its configuration and build proxy listeners.
 * onCreate then notifies those listeners, installs the crash handler and loads the native library
 * msaoaidsec.
 */
package com.fenledor.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.fenledor.mobile.log.CrashHandler;

public class ZwApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ZwSDK.getInstance().zwOnAppcreate(this);
        CrashHandler.getInstance().init(getApplicationContext());
        System.loadLibrary("msaoaidsec");
    }

    @Override
    public void attachBaseContext(Context base) {
        // super runs first so the base context is attached before ZwSDK reads configuration from
        // it.
        super.attachBaseContext(base);
        ZwSDK.getInstance().zwOnAppAttachBaseContext(this,base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZwSDK.getInstance().zwOnAppConfigurationChanged(this,newConfig);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        ZwSDK.getInstance().zwOnTerminate();
    }

}

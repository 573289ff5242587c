package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics SDK: it sends nothing, and logs its start when logging is on.
 */
public class AppLog {

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        if (config.logEnable && config.logger != null) {
            config.logger.log("AppLog started for app " + config.appId + " on channel " + config.channel, null);
        }
    }
}

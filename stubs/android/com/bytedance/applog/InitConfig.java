package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's settings: it only keeps what it is given.
 */
public class InitConfig {
    final String appId;
    final String channel;
    ILogger logger;
    boolean logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * Ignored here, like the IMEI, auto-track and play flags, which the real InitConfig keeps.
     */
    public void setUriConfig(int uriConfig) {
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
        this.logEnable = enable;
    }

    public void setEnablePlay(boolean enable) {
    }
}

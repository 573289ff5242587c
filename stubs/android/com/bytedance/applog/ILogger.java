package com.bytedance.applog;

/**
 * Stand-in for the analytics SDK's logger interface.
 */
public interface ILogger {
    void log(String msg, Throwable t);
}

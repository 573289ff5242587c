/*
 * Callback for the SDK init outcome, with one method for success and one for failure.
 */
package com.fenledor.mobile.platform;

public interface ZwSDKInitListener {
    void initSuccess();

    void initFailed();
}

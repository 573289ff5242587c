package com.fenledor.mobile.platform;

import com.fenledor.game.sdk.verify.ZwToken;

/**
 * What a game hears from the SDK: init (1 success, 2 failure), login (4, or 5 on failure), pay
 * (10 paid, 11 not), exit (36) and logout.
 */
public interface ZwInitListener {
    void onInitResult(int status, int install, String msg);

    void onLoginResult(int loginCode, ZwToken token);

    void onPayResult(int payCode, String zwOrderID);

    void onExitSDK(int exitCode, String msg);

    void onLogout();
}

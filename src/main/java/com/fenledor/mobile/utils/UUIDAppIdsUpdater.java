package com.fenledor.mobile.utils;

/**
 * The outcome of MiitHelper210's device id lookup.
 */
public interface UUIDAppIdsUpdater {
    void OnIdsAvalid(String oaid);

    void onFailed(int errorCode, String msg);
}

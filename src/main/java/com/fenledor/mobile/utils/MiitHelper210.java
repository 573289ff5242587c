package com.fenledor.mobile.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Looks up the device OAID through the MSA OAID SDK and reports it to the updater: the id ("" when
 * the device gives none), or the SDK's error code.
 */
public class MiitHelper210 implements IIdentifierListener {
    private final UUIDAppIdsUpdater updater;

    public MiitHelper210(UUIDAppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // With OK or DELAY the id comes through OnSupport; any other code is a failure.
        if (code != MdidSdkHelper.INIT_INFO_RESULT_OK && code != MdidSdkHelper.INIT_INFO_RESULT_DELAY) {
            updater.onFailed(code, "OAID SDK init failed");
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String oaid = isSupport && supplier != null ? supplier.getOAID() : "";
        updater.OnIdsAvalid(oaid == null ? "" : oaid);
    }
}

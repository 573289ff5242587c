package com.fenledor.mobile.dialog;

import android.app.Dialog;
import android.app.Activity;

import com.fenledor.view.LoadingDialog;

/**
 * The SDK's loading dialog: LoadingDialog's SDK-styled one (fenledor_dialog_loading), closed by
 * the inherited cancelDialogForLoading().
 */
public class ZwLoadingDialog extends LoadingDialog {

    public static Dialog showDialogForLoading(Activity activity) {
        return showYYBDialogForLoading(activity);
    }
}

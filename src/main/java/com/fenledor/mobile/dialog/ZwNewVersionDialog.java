/*
 * Builds a styled, non-cancelable dialog whose one button opens the given address in a viewer app.
 */
package com.fenledor.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenledor.mobile.utils.ZwUtils;

/**
 * The forced update: it cannot be closed, and its button opens the download address.
 */
public class ZwNewVersionDialog {

    public static void showDialog(final Activity activity, final String url) {
        Dialog dialog = new Dialog(activity, ZwUtils.addRInfo("style", "fenledor_CustomDialog"));
        dialog.setContentView(ZwUtils.addRInfo("layout", "fenledor_dialog_new_version"));
        // The back key and outside touches do not close it.
        dialog.setCancelable(false);
        dialog.findViewById(ZwUtils.addRInfo("id", "fenledor_btn_update")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it is still shown on return from the
                // download page.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        dialog.show();
    }
}

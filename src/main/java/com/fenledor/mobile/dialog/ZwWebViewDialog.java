/*
 * Shows a URL in a WebView inside a styled dialog that fills the screen and closes from its
 * button.
 */
package com.fenledor.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenledor.mobile.utils.ZwUtils;

/**
 * A full-screen page (agreements, VIP service) with a close button.
 */
public class ZwWebViewDialog {

    public static void showDialog(Activity activity, String url) {
        final Dialog dialog = new Dialog(activity, ZwUtils.addRInfo("style", "fenledor_CustomDialog"));
        dialog.setContentView(ZwUtils.addRInfo("layout", "fenledor_dialog_webview"));
        WebView webView = dialog.findViewById(ZwUtils.addRInfo("id", "fenledor_webview"));
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        dialog.findViewById(ZwUtils.addRInfo("id", "fenledor_btn_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Set after show(), so the full-screen size replaces the window size taken from the dialog
        // style.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

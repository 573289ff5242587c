/*
 * Full-screen page that loads the link from the "gameLink" extra into an X5 WebView, with
 * JavaScript, DOM storage and multiple windows enabled and zoom disabled. While a page loads, a
 * background image and a loading dialog cover it, and both are removed when that page finishes.
 * The close icon and the back key both go through exitGame, which asks for confirmation and
 * finishes the activity only from the neutral exit button. onDestroy detaches and destroys the
 * WebView before the activity is torn down.
 */
package com.fenledor.h5box;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.evvirex.yxsgh.R;
import com.fenledor.utils.ActivityUtils;
import com.fenledor.view.LoadingDialog;

public class H5GameActivity extends BaseActivity {

    private final String TAG = "H5GameActivity";
    private WebView webView;
    private RelativeLayout webMain;
    private ImageView ivClose, ivBg;

    /**
     * Shared by the close icon so that it behaves exactly like the back key.
     */
    private View.OnClickListener onClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            exitGame();
        }
    };


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window mode is set before setContentView, so the layout is inflated into the full-screen
        // window.
        ActivityUtils.setWebviewFullscreen(this, false, R.color.black);
        setContentView(R.layout.activity_h5_game);
        webMain = findViewById(R.id.web_main);
        ivClose = findViewById(R.id.iv_close);
        ivBg = findViewById(R.id.iv_h5_bg);
        String gameLink = getIntent().getStringExtra("gameLink");
        initWebView(gameLink);
        // The listener is attached after loading starts, but it only opens the confirm dialog, so
        // the order does not matter.
        ivClose.setOnClickListener(onClose);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(String gameLink) {
        webView = findViewById(R.id.game_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);// 不支持缩放
        webSettings.setBuiltInZoomControls(false);//不显示缩放按钮
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        webSettings.setDefaultTextEncodingName("utf-8");
        // With the wide viewport off, the page is laid out to the WebView's own width and not to a
        // desktop-width viewport.
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        // DOM storage lets games keep localStorage data between sessions.
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Each page start shows the cover and dialog, and each page finish hides them again, so
        // redirects repeat the pair.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The view and dialog changes are posted through runOnUiThread so they run on the
                // main thread whatever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivBg.setVisibility(View.VISIBLE);
                        LoadingDialog.showDialogForLoading(H5GameActivity.this, "正在启动游戏中，请稍候……");
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivBg.setVisibility(View.GONE);
                        LoadingDialog.cancelDialogForLoading();
                    }
                });
            }
        });

        webView.loadUrl(gameLink);
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container and emptied before destroy, so no parent
        // still holds a destroyed view.
        webMain.removeAllViews();
        webView.removeAllViews();
        webView.destroy();
        // super.onDestroy runs last, after the WebView's own cleanup.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it neither finishes the activity directly nor steps back
        // through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitGame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定退出游戏吗？");
        // A cancelable dialog means back or an outside tap just dismisses it and play continues.
        builder.setCancelable(true);
        // The positive button has no action; pressing it only dismisses the dialog, which keeps
        // the game running.
        builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

}

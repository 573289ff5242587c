/*
 * Exercises the box app's screens: MainActivity with its game and user tabs, and H5GameActivity
 * showing a game link in a WebView. signedInMain, inherited from AppTestBase, supplies a main
 * screen after sign-in. shownTab reads whichever fragment sits in fragment_layout. gameItem forces
 * the hot game list to lay out, so a row's view exists before it is clicked. Tests check what each
 * screen starts through nextStarted, which toasts and dialogs show, and that switching tabs keeps
 * the same fragment views.
 */
package com.fenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvirex.yxsgh.R;
import com.fenledor.h5box.GameFragment;
import com.fenledor.h5box.H5GameActivity;
import com.fenledor.h5box.MainActivity;
import com.fenledor.h5box.UserFragment;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.utils.ZwUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SdkServer;

public class MainActivityTest extends AppTestBase {
    /**
     * The link that the first list row opens; the game screen test loads it as well.
     */
    private static final String FIRST_GAME = "https://games.example/h5/zombie-duck-tower-defence/index.html";

    private static Fragment shownTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /**
     * Package-private so that IdCheckTest can tap list rows too.
     */
    static View gameItem(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_hot_game);
        // A RecyclerView creates row views only once it has been measured and laid out; fixing it
        // at 1080 by 1920 pixels lets findViewHolderForAdapterPosition return a holder for the
        // requested row instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void signsInWithSavedLoginThenBuildsTabs() {
        MainActivity main = signedInMain();
        assertTrue(shownTab(main) instanceof GameFragment);
        // The mask leaves only the fullscreen bit, so other UI flags don't affect the comparison.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(onlyAccount().user_id, ZwBaseInfo.gUser.getUser_id());
        // The latest dialog is the loading view, recognised by its message view, and it must be
        // hidden once sign-in is done.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_loadview_msg")) != null);
        assertFalse(loading.isShowing());
        // A second MainActivity also shows the game tab, yet the server still counts a single init
        // request.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shownTab(again) instanceof GameFragment);
        assertEquals(1, server.inits.size());
    }

    @Test
    public void failedLoginBuildsNoTabs() {
        // Built directly instead of through signedInMain, this screen fails to sign in, shows a
        // toast and adds no tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("登录失败！");
        assertNull(shownTab(main));
        // In the second case the token login endpoint answers HTTP 500, with the same toast, no
        // tab and the loading dialog hidden.
        server.override("/user/token_login", 500, "");
        ShadowToast.reset();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForToast("登录失败！");
        assertNull(shownTab(offline));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gameListOpensGamesAndSendsUncheckedAccountsToIdCheck() {
        // With this setting at 0 the first tap opens the game directly; after it is set to 1 and
        // sign-in is repeated, a tap opens the ID check with loginType h5BoxCard.
        server.setNewAccountOpenBind(0);
        MainActivity main = signedInMain();
        RecyclerView list = main.findViewById(R.id.rv_hot_game);
        assertEquals(6, list.getAdapter().getItemCount());
        View item = gameItem(main, 0);
        assertEquals("飚速狂人", ((TextView) item.findViewById(R.id.item_tv_game_name)).getText().toString());
        // The cover image arrives after a delay, so the test waits for a drawable before clicking.
        waitFor("cover", () -> ((ImageView) item.findViewById(R.id.item_iv_cover)).getDrawable() != null);
        item.findViewById(R.id.item_bt_open).performClick();
        Intent game = nextStarted(main);
        assertEquals(H5GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(FIRST_GAME, game.getStringExtra("gameLink"));

        // The global user is cleared before signing in again with the changed server setting.
        ZwBaseInfo.gUser = null;
        server.setNewAccountOpenBind(1);
        MainActivity checked = signedInMain();
        gameItem(checked, 1).findViewById(R.id.item_bt_open).performClick();
        Intent check = nextStarted(checked);
        assertEquals(ZwSelectLoginActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("h5BoxCard", check.getStringExtra("loginType"));
    }

    @Test
    public void gameScreenLoadsTheLinkAndAsksBeforeLeaving() {
        Intent intent = new Intent(app, H5GameActivity.class).putExtra("gameLink", FIRST_GAME);
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, intent).setup().get();
        // Unlike MainActivity, the game screen has no fullscreen flag.
        assertEquals(0, game.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The layout holds an X5 WebView from the Tencent library; getView returns the Android
        // WebView inside it, which Robolectric can shadow.
        com.tencent.smtt.sdk.WebView x5 = game.findViewById(R.id.game_webview);
        WebView webView = (WebView) x5.getView();
        assertEquals(FIRST_GAME, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calls the client's page callbacks directly: while the page loads, the background image
        // and a loading dialog show, and once it finishes both go away.
        client.onPageStarted(webView, FIRST_GAME, null);
        idle();
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_h5_bg).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageFinished(webView, FIRST_GAME);
        idle();
        assertEquals(View.GONE, game.findViewById(R.id.iv_h5_bg).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The positive button of the close prompt leaves the game open; only the neutral button in
        // the back key's prompt finishes the screen.
        game.findViewById(R.id.iv_close).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(game.isFinishing());
        // onKeyDown must return true, so the back key is consumed and the confirm dialog is shown
        // instead.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", confirm.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void userTabShowsAccountAndTabsKeepTheirViews() {
        MainActivity main = signedInMain();
        SdkServer.Account account = onlyAccount();
        // The game tab's view is kept so that later tab switches can be checked for reusing it
        // rather than recreating it.
        View gameView = shownTab(main).getView();
        ((RadioButton) main.findViewById(R.id.rb_user)).setChecked(true);
        idle();
        assertTrue(shownTab(main) instanceof UserFragment);
        assertTrue(main.findViewById(R.id.rb_user).isSelected());
        assertEquals(account.username, ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("UID：" + account.user_id, ((TextView) main.findViewById(R.id.tv_uid)).getText().toString());
        main.findViewById(R.id.tv_privacy_agreement).performClick();
        // The privacy link points at the test server's local port, not at a fixed host.
        assertEquals("http://localhost:" + server.port() + "/agreement/privacy", urlInLatestDialog());
        View userView = shownTab(main).getView();

        ((RadioButton) main.findViewById(R.id.rb_game)).setChecked(true);
        idle();
        // assertSame shows that switching back reuses each tab's existing view.
        assertSame(gameView, shownTab(main).getView());
        ((RadioButton) main.findViewById(R.id.rb_user)).setChecked(true);
        idle();
        assertSame(userView, shownTab(main).getView());

        // The same event is sent twice: the first press shows a toast and keeps main open, and the
        // second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        waitForToast("再按一次退出");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}

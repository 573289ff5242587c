/*
 * Covers SplashActivity: registration and sign-in against the server object from AppTestBase, the
 * VIP offer or the move to MainActivity, error toasts, forced update, the game banner, background
 * music, agreement dialogs and the double-back exit. Tests set up server data or saved preferences
 * first, then launch the splash and wait with waitFor or waitForToast. They then read the server's
 * recorded requests, the saved values and the views. later moves the clock on for the banner's
 * paging.
 */
package com.fenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evvirex.yxsgh.R;
import com.fenledor.h5box.H5GameActivity;
import com.fenledor.h5box.MainActivity;
import com.fenledor.h5box.SplashActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.utils.ZwUtils;
import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchRegistersAndOffersVip() {
        // The first init request carries install 1 and a device ID other than "_default_", and the
        // new account's name and token are saved under fenledor_user and fenledor_token.
        SplashActivity splash = signedInSplash();
        assertEquals("0.02元", ((TextView) splash.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("1", server.inits.get(0).get("install"));
        assertNotEquals("_default_", server.inits.get(0).get("device_id"));
        assertEquals(onlyAccount().user_id, ZwBaseInfo.gUser.getUser_id());
        assertEquals(onlyAccount().username, ZwUtils.getStringKeyForValue(app, "fenledor_user"));
        assertEquals(onlyAccount().sdk_token, ZwUtils.getStringKeyForValue(app, "fenledor_token"));
        // The splash stays open, with a click handler on its main area.
        assertTrue(splash.findViewById(R.id.rl_main).hasOnClickListeners());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void laterLaunchOfVipAccountGoesToMain() {
        standin.SdkServer.Account account = savedAccount();
        // A saved account marked VIP makes the splash finish and start MainActivity; here the init
        // request carries install 0.
        server.setVip(account.user_id, true);
        SplashActivity splash = launch().get();
        waitFor("splash to finish", splash::isFinishing);
        assertEquals("0", server.inits.get(0).get("install"));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void loginAndVipCheckErrorsAreShown() {
        standin.SdkServer.Account account = savedAccount();
        // A stale saved token makes sign-in fail; after the real token is restored, /user/vip
        // returns code 401 inside a 200 response, and the toast joins that code and message.
        ZwUtils.setStringKeyForValue(app, "fenledor_token", "stale");
        launch();
        waitForToast("登录失败！");
        assertNull(ZwBaseInfo.gUser);
        ZwUtils.setStringKeyForValue(app, "fenledor_token", account.sdk_token);
        server.override("/user/vip", 200, "{\"code\":401,\"message\":\"未登录\"}");
        launch();
        waitForToast("检查VIP失败401未登录");
    }

    @Test
    public void serverInitFailureStopsSignIn() {
        // Failure is tested both as an error code inside a 200 response and as HTTP 503; the first
        // shows no dialog, and the second creates no account.
        server.override("/sdk/init", 200, "{\"code\":500,\"message\":\"down\"}");
        launch();
        waitForToast("内部初始化失败！");
        assertNull(ShadowDialog.getLatestDialog());
        org.robolectric.shadows.ShadowToast.reset();
        server.override("/sdk/init", 503, "");
        launch();
        waitForToast("内部初始化失败！");
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void forceUpdateShowsOnlyTheUpdateDialog() {
        savedAccount();
        // Force update version 5 with a download URL makes the splash show only the update dialog:
        // its button opens the URL with ACTION_VIEW, no user gets signed in and the price text
        // stays empty.
        server.setInitData("force_update_version", 5);
        server.setInitData("force_update_url", "https://download.example/box.apk");
        SplashActivity splash = launch().get();
        int button = ZwUtils.addRInfo("id", "fenledor_btn_update");
        // Waits for a dialog that holds the update button, since a different dialog may be the
        // latest one at first.
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(button) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        Intent download = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://download.example/box.apk", download.getDataString());
        assertNull(ZwBaseInfo.gUser);
        assertEquals("", ((TextView) splash.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void bannerShowsSixGamesAndPagesWhileVisible() {
        ActivityController<SplashActivity> controller = launch();
        SplashActivity splash = controller.get();
        // The XBanner's first child is the ViewPager that holds the pages.
        ViewPager pager = (ViewPager) ((XBanner) splash.findViewById(R.id.splash_banner)).getChildAt(0);
        TextView title = splash.findViewById(R.id.tv_banner_title);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("飚速狂人", title.getText().toString());
        waitFor("banner picture", () -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        // Five seconds later the banner shows the second game, and the splash background and the
        // title image switch to the green drawables.
        later(Duration.ofSeconds(5));
        assertEquals("王国的冒险", title.getText().toString());
        assertTrue(((TextView) splash.findViewById(R.id.tv_banner_content)).getText().toString().startsWith("王国需要你的"));
        assertEquals(R.drawable.splash_bg_green, shadowOf(splash.findViewById(R.id.rl_main).getBackground()).getCreatedFromResId());
        ImageView titleBg = splash.findViewById(R.id.iv_banner_title_bg);
        assertEquals(R.drawable.banner_title_green, shadowOf(titleBg.getDrawable()).getCreatedFromResId());

        // After pause and stop, ten more seconds leave the title unchanged, so paging only runs
        // while the screen is visible.
        controller.pause().stop();
        later(Duration.ofSeconds(10));
        assertEquals("王国的冒险", title.getText().toString());
    }

    @Test
    public void musicPlaysPausesAndResumes() {
        ActivityController<SplashActivity> controller = launch();
        // Waits until the player exists and is playing before the lifecycle steps.
        waitFor("music", () -> music(controller.get()) != null && music(controller.get()).isPlaying());
        MediaPlayer mp = music(controller.get());
        controller.pause();
        assertFalse(mp.isPlaying());
        // Restarting after the stop makes the same player play again.
        controller.stop().restart();
        assertTrue(mp.isPlaying());
    }

    @Test
    public void agreementsOpenInWebDialog() {
        SplashActivity splash = launch().get();
        splash.findViewById(R.id.tv_user_vip_server).performClick();
        // The VIP agreement opens a fixed percent-encoded CDN address, while the privacy link uses
        // the test server's port.
        assertEquals("https://cdn.gamebox.example/html/%E4%BC%9A%E5%91%98%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html", urlInLatestDialog());
        splash.findViewById(R.id.tv_privacy).performClick();
        assertEquals("http://localhost:" + server.port() + "/agreement/privacy", urlInLatestDialog());
    }

    @Test
    public void backTwiceFinishesEveryActivity() {
        SplashActivity splash = launch().get();
        // A game screen is opened as well, so the test can show that the second back press
        // finishes it along with the splash.
        H5GameActivity game = Robolectric.buildActivity(H5GameActivity.class, new Intent().putExtra("gameLink", "about:blank")).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        waitForToast("再按一次退出");
        assertFalse(splash.isFinishing());
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(splash.isFinishing());
        assertTrue(game.isFinishing());
    }
}

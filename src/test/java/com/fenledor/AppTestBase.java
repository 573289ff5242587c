/*
 * Shared base for Robolectric tests of the app. It starts SdkServer once on the port of the
 * manifest's ZW_SERVER_URL and resets it before each test. After each test it wipes the app's
 * static fields, so no state leaks into the next test. Helpers run the main looper while requests
 * run on their own threads, and seed the prefs a previous launch would leave.
 */
package com.fenledor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;



import com.bumptech.glide.Glide;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.h5box.MainActivity;
import com.fenledor.h5box.SplashActivity;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.SdkServer;

/**
 * Runs the app under Robolectric against the server stand-in, at the address the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The app's process-wide state, which a new process would start without. */
    private static final String[] STATIC_STATE = {
            "com.fenledor.game.sdk.ZwSDK", "com.fenledor.mobile.platform.ZwConnectSDK",
            "com.fenledor.mobile.base.ZwBaseInfo", "com.fenledor.utils.ButtonUtils",
            "com.fenledor.utils.AtyContainer", "com.fenledor.view.LoadingDialog"};
    /**
     * One server serves the whole test JVM; the first test starts it and every test resets it.
     */
    protected static SdkServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (server == null) {
            // The port comes from the URL in the app's metadata, so the app's requests reach this
            // server unchanged.
            server = SdkServer.start(URI.create(ZwSDKTools.getMetaData(app, "ZW_SERVER_URL")).getPort());
        }
        server.reset();
        // Makes every MediaPlayer source look like a 1000 ms clip with no preparation delay, so
        // the splash music can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void clearProcessState() throws Exception {
        // Runs queued main-thread work first, so pending callbacks finish before the fields are
        // wiped.
        idle();
        // Glide keeps its own singleton, so it is torn down separately.
        Glide.tearDown();
        for (String name : STATIC_STATE) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only static, non-final fields are reset; final fields are left as they are.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                    field.setAccessible(true);
                    // Object fields become null; an int field gets 0 and any other primitive a
                    // boxed 0L.
                    field.set(null, field.getType().isPrimitive() ? (field.getType() == int.class ? (Object) 0 : (Object) 0L) : null);
                }
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the requests run on their threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Gives up after 10000 ms, sleeping 5 ms between runs of the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    protected static void later(Duration duration) {
        // Advances the paused main looper's clock, running every task due within the duration.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Starts the app as the launcher does. */
    protected ActivityController<SplashActivity> launch() {
        // The launcher intent from the package manager, so SplashActivity starts as it would from
        // the home screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** A first launch that registers an account and ends on the splash's VIP offer. */
    protected SplashActivity signedInSplash() {
        SplashActivity splash = launch().get();
        TextView money = splash.findViewById(com.evvirex.yxsgh.R.id.tv_money);
        // The amount text filling in shows that the VIP reply has arrived.
        waitFor("VIP amount", () -> money.getText().length() > 0);
        return splash;
    }

    /** What an earlier launch left: the app activated and an account's login saved. */
    protected SdkServer.Account savedAccount() {
        SdkServer.Account account = server.register();
        // Sets the flag isActive reads and the keys sdkLogin reads, so the app takes the token
        // path with this account.
        ZwUtils.setSharePreferences(app, "fenledor_activate", true);
        ZwGetAccountUtil.saveLoginInfo(app, account.username, account.password, account.sdk_token, account.user_id);
        return account;
    }

    /** MainActivity after it signed in with the saved login and built its tabs. */
    protected MainActivity signedInMain() {
        savedAccount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fragment in fragment_layout marks that sign-in finished and the tabs were built.
        waitFor("game tab", () -> main.getSupportFragmentManager().findFragmentById(com.evvirex.yxsgh.R.id.fragment_layout) != null);
        return main;
    }

    protected static void tapAfterInterval(View view) throws InterruptedException {
        // Waits out the 1000 ms gap in ButtonUtils, so the click is not dropped as a repeat.
        Thread.sleep(1000);
        view.performClick();
    }

    /** The splash's background music player (null until init has succeeded). */
    protected static android.media.MediaPlayer music(SplashActivity splash) {
        try {
            // Reads the private field mp by reflection.
            Field field = SplashActivity.class.getDeclaredField("mp");
            field.setAccessible(true);
            return (android.media.MediaPlayer) field.get(splash);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static SdkServer.Account onlyAccount() {
        // Returns the first of the server's accounts, which is the only one when just one was
        // registered.
        return server.accounts.values().iterator().next();
    }

    protected static String urlInLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the dialog's view tree depth-first for the first WebView.
        WebView webView = findWebView(dialog.getWindow().getDecorView());
        // Robolectric's WebView shadow records the last URL the view loaded.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes and returns the next intent the activity started, so each call yields a later
        // one, or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }
}

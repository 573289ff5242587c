/*
 * Drives the ZwConnectSDK instance the way a game does, from an H5GameActivity built by
 * Robolectric, and checks what reaches the game through its ZwInitListener and what the server
 * object inherited from AppTestBase records. Each callback appends a short text such as "login 4"
 * to a shared list. The await helper waits until one exact text is present. Helpers build on each
 * other: initialisedGame runs cpInitSDK and waits for its init event, and signedInGame adds
 * loginSDK on top. Most tests therefore start from a signed-in game before calling pay, logout or
 * other SDK methods.
 */
package com.fenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.fenledor.game.sdk.ZwApplication;
import com.fenledor.game.sdk.ZwApplicationListener;
import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDK;
import com.fenledor.game.sdk.ZwSDKListener;
import com.fenledor.game.sdk.ZwUserExtraData;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.h5box.H5GameActivity;
import com.alipay.sdk.app.PayTask;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.platform.ZwConnectSDK;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.platform.ZwSDKInitListener;
import com.fenledor.mobile.utils.ZwUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A game's calls to ZwConnectSDK, from the game screen of the app.
 */
public class ConnectSdkTest extends AppTestBase {
    /**
     * A copy-on-write list lets await read the events while a callback adds one, even if that
     * callback runs on another thread; each entry is the callback's word followed by its codes
     * separated by spaces.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds the last token handed to onLoginResult; it stays null until a login reports, and each
     * later login overwrites it.
     */
    private ZwToken token;
    private final ZwConnectSDK sdk = ZwConnectSDK.getInstance();

    /**
     * Records every callback as text: init adds status and install flag, login, pay and exit add
     * their code, and logout adds only the word, so an expected string such as "init 1 1" must
     * match these formats exactly.
     */
    private final ZwInitListener listener = new ZwInitListener() {
        public void onInitResult(int status, int install, String msg) {
            events.add("init " + status + " " + install);
        }

        public void onLoginResult(int loginCode, ZwToken zwToken) {
            events.add("login " + loginCode);
            // Kept so that loginReportsTokenAndAuthMarksNewUser can compare the token's fields
            // with the server's account.
            token = zwToken;
        }

        public void onPayResult(int payCode, String zwOrderID) {
            events.add("pay " + payCode);
        }

        public void onExitSDK(int exitCode, String msg) {
            events.add("exit " + exitCode);
        }

        public void onLogout() {
            events.add("logout");
        }
    };

    /**
     * Waits until the exact string is in the list; an identical entry left from an earlier call
     * satisfies it at once, which is why some tests clear events before repeating a call.
     */
    private void await(String event) {
        waitFor(event, () -> events.contains(event));
    }

    private Activity initialisedGame() {
        // The gameLink extra gives the game screen a blank page, so the activity can be set up
        // without a real game.
        Activity game = Robolectric.buildActivity(H5GameActivity.class, new Intent().putExtra("gameLink", "about:blank")).setup().get();
        sdk.cpInitSDK(game, listener);
        // The first init in a test is expected to report status 1 with install flag 1.
        await("init 1 1");
        return game;
    }

    private Activity signedInGame() {
        Activity game = initialisedGame();
        sdk.loginSDK(game);
        // The login is expected to report code 4 before the game is handed back.
        await("login 4");
        return game;
    }

    /**
     * A fixed order with price 6, product gem60 and game order ID cp-1;
     * payReportsElevenUnpaidAndTenPaid reads product_id back from the server's stored orders.
     */
    private static ZwPayParams order() {
        ZwPayParams params = new ZwPayParams();
        params.setPrice(6f);
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setOrderID("cp-1");
        return params;
    }

    /**
     * Role data of type 3 for role knight on server s1; submitExtraDataPostsTheRole checks
     * role_name and user_id in what the server received.
     */
    private static ZwUserExtraData role() {
        ZwUserExtraData data = new ZwUserExtraData();
        data.setDataType(3);
        data.setRoleID("r1");
        data.setRoleName("knight");
        data.setRoleLevel("12");
        data.setServerID("s1");
        data.setServerName("north");
        return data;
    }

    private static void confirmExit() {
        // The exit prompt may appear after a delay, so this waits for Robolectric's latest alert
        // dialog before pressing its positive button; pressing earlier would fail on a null
        // dialog.
        waitFor("exit dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A game's Application proxy, as a game names it in ZW_APPLICATION_PROXY_NAME. */
    public static class GameProxy implements ZwApplicationListener {
        /**
         * Counts onProxyCreate calls across all instances; it is static because the SDK creates
         * the instances from the class name, so the test can only read the count here, and it must
         * be reset before each use.
         */
        static int created;

        public void onProxyCreate() {
            created++;
        }

        public void onProxyConfigurationChanged(Configuration newConfig) {
        }

        public void onProxyTerminate() {
        }
    }

    @Test
    public void applicationStartsEachProxyThatLoads() {
        String proxy = GameProxy.class.getName();
        // Writes the proxy list into the app's manifest meta-data through Robolectric's package
        // manager shadow: this class twice, with a name that does not load between them, so a
        // count of 2 shows that both loadable entries ran and the missing one did not stop the
        // rest.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("ZW_APPLICATION_PROXY_NAME", proxy + ",com.game.MissingProxy," + proxy);
        // Reset because a static count keeps its value across tests in the same JVM.
        GameProxy.created = 0;
        // Called in the Application's own order, attach before create; the cast requires the test
        // app to be a ZwApplication.
        ZwSDK.getInstance().zwOnAppAttachBaseContext((ZwApplication) app, app);
        ZwSDK.getInstance().zwOnAppcreate(app);
        assertEquals(2, GameProxy.created);
    }

    @Test
    public void initReportsResultAndInstallFlag() {
        Activity game = initialisedGame();
        boolean[] success = new boolean[1];
        sdk.initSDK(game, new ZwSDKInitListener() {
            public void initSuccess() {
                success[0] = true;
            }

            public void initFailed() {
            }
        });
        // initSDK reports through its own listener, so success is kept in a one-slot array that
        // the anonymous class can write.
        waitFor("initSDK", () -> success[0]);
        // Index 1 is the second init request the server saw, after the one from initialisedGame,
        // and it must carry install 0.
        assertEquals("0", server.inits.get(1).get("install"));
        // Cleared so that the earlier "init 1 1" cannot satisfy the next await.
        events.clear();
        sdk.channelInit(game);
        // channelInit reports through the shared listener, this time with install flag 0.
        await("init 1 0");
    }

    @Test
    public void initFailureReportsTwo() {
        // With /sdk/init answering HTTP 500 and an empty body, the init callback is expected to
        // report status 2 while the install flag stays 1, and a toast is shown.
        server.override("/sdk/init", 500, "");
        Activity game = Robolectric.buildActivity(H5GameActivity.class, new Intent().putExtra("gameLink", "about:blank")).setup().get();
        sdk.cpInitSDK(game, listener);
        await("init 2 1");
        waitForToast("内部初始化失败！");
    }

    @Test
    public void loginReportsTokenAndAuthMarksNewUser() {
        signedInGame();
        // The token stores the user ID as a long and the account stores it as text, hence the
        // parse; both token fields must equal the account's sdk_token.
        standin.SdkServer.Account account = onlyAccount();
        assertEquals(Long.parseLong(account.user_id), token.getUserID());
        assertEquals(account.username, token.getUsername());
        assertEquals(account.sdk_token, token.getToken());
        assertEquals(account.sdk_token, token.getSdkToken());

        List<Integer> codes = new CopyOnWriteArrayList<>();
        ZwSDK.getInstance().setSDKListener(new ZwSDKListener() {
            public void onResult(int code, String msg) {
                codes.add(code);
            }

            public void onLoginResult(String result) {
            }

            public void onAuthResult(ZwToken zwToken) {
            }

            public void onLogout() {
            }
        });
        events.clear();
        // After status 2 is set, loginSDK is called with ZwSDK's stored context, and the test
        // waits for ZwSDKListener to receive code 39.
        sdk.setStatus(2);
        sdk.loginSDK(ZwSDK.getInstance().getContext());
        waitFor("auth", () -> codes.contains(39));
        // Exactly two events are expected on the init listener after the clear, and the saved
        // password and the SDK user ID must match the account.
        assertEquals(2, events.size());
        assertEquals(account.password, ZwUtils.getStringKeyForValue(app, "fenledor_password"));
        assertEquals(account.user_id, ZwSDK.getInstance().getSDKUserID());
    }

    @Test
    public void logoutClearsTheUser() {
        Activity game = signedInGame();
        sdk.logout(game);
        await("logout");
        // Logout must also clear the global user in ZwBaseInfo, not only fire the callback.
        assertNull(ZwBaseInfo.gUser);
    }

    @Test
    public void antiAddictionSendsUncheckedAccountToIdCheck() {
        Activity game = signedInGame();
        sdk.queryAntiAddiction(game);
        // The check screen may start after a delay, so the test only peeks first and then takes
        // the intent with nextStarted.
        waitFor("ID check", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent check = nextStarted(game);
        assertEquals(ZwSelectLoginActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("h5BoxCard", check.getStringExtra("loginType"));
        // Once the server's account is marked checked, the second query shows a toast instead of
        // starting a screen; a null from nextStarted confirms that nothing new was started.
        onlyAccount().is_idcard_check = 1;
        sdk.queryAntiAddiction(game);
        waitForToast("已实名认证");
        assertNull(nextStarted(game));
    }

    @Test
    public void submitExtraDataPostsTheRole() {
        signedInGame();
        sdk.submitExtraData(role());
        waitFor("role", () -> !server.roles.isEmpty());
        assertEquals("knight", server.roles.get(0).get("role_name"));
        // The user_id sent with the role must be the signed-in account's ID.
        assertEquals(onlyAccount().user_id, server.roles.get(0).get("user_id"));
    }

    @Test
    public void exitAsksThenReports36() {
        // exitSDK only needs an initialised game; exit code 36 arrives after the prompt's positive
        // button is pressed.
        sdk.exitSDK(initialisedGame());
        confirmExit();
        await("exit 36");
    }

    @Test
    public void payReportsElevenUnpaidAndTenPaid() {
        Activity game = signedInGame();
        sdk.pay(game, order());
        // With no answer queued on PayTask, the first payment reports 11.
        await("pay 11");
        // Queues the shown string as PayTask's next answer, after which the second payment reports
        // 10.
        PayTask.answerNext("9000");
        sdk.pay(game, order());
        await("pay 10");
        // Both payments leave an order on the server, the unpaid one as well as the paid one.
        assertEquals(2, server.orders.size());
        assertEquals("gem60", server.orders.values().iterator().next().get("product_id"));
    }

    @Test
    public void deleteAccountLogsOutAndShowsRefusal() {
        Activity game = signedInGame();
        // The first delete shows a toast, fires the logout callback and leaves the server with no
        // accounts.
        sdk.deleteAccount(game);
        waitForToast("删除成功");
        await("logout");
        assertTrue(server.accounts.isEmpty());
        // The second delete runs with no account left, and the toast shows the server's 401 code
        // and message word for word.
        sdk.deleteAccount(game);
        waitForToast("删除账号失败：code=401  , msg=未登录或登录已失效");
    }

    @Test
    public void fenledorRouteReachesTheSameFlows() {
        // These init settings, together with partner ID 300, select the route this test covers;
        // the steps below repeat login, anti-addiction, role, pay, exit and logout on it and
        // expect the same codes.
        server.setInitData("is_zw_login", 1);
        server.setInitData("is_zw_pay", 1);
        Activity game = initialisedGame();
        // Set after the first init and before channelInit, which reports install 0 here too.
        ZwBaseInfo.gPartner_id = "300";
        sdk.channelInit(game);
        await("init 1 0");
        sdk.loginSDK(game);
        await("login 4");
        sdk.queryAntiAddiction(game);
        // On this route anti-addiction shows a VIP price toast instead of opening the ID check
        // screen.
        waitForToast("VIP会员：0.02元");
        sdk.submitExtraData(role());
        waitFor("role", () -> !server.roles.isEmpty());
        sdk.pay(game, order());
        await("pay 11");
        sdk.exitSDK(game);
        confirmExit();
        await("exit 36");
        sdk.logout(game);
        await("logout");
        assertNull(ZwBaseInfo.gUser);
    }
}

package com.fenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.evvirex.yxsgh.R;
import com.fenledor.h5box.MainActivity;
import com.fenledor.h5box.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class VipPurchaseTest extends AppTestBase {

    /**
     * Gives an empty string when there is no dialog or the dialog has no such view, so polling
     * never meets null.
     */
    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_loadview_msg);
        return message == null ? "" : message.getText().toString();
    }

    private static void waitForPayResult() {
        waitFor("pay result", () -> latestDialogText().equals("支付查询中……"));
    }

    @Test
    public void unpaidThenPaidPurchaseThroughPayTask() throws Exception {
        SplashActivity splash = signedInSplash();
        View pay = splash.findViewById(R.id.rl_main);
        pay.performClick();
        pay.performClick();
        waitForPayResult();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two clicks in a row made only one order. With no answerNext set, the stub answers 6001,
        // so no toast appears and the splash stays open with its music playing.
        assertEquals(1, server.orders.size());
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(music(splash).isPlaying());
        assertFalse(splash.isFinishing());

        // With 9000 and a VIP account on the server, the dialog stays up, and three seconds later
        // the splash finishes and starts MainActivity.
        PayTask.answerNext("9000");
        server.setVip(onlyAccount().user_id, true);
        tapAfterInterval(splash.findViewById(R.id.bt_activate_now));
        waitForPayResult();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        later(Duration.ofSeconds(3));
        waitFor("VIP check", splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void failedPaymentShowsStatusAndMemo() {
        SplashActivity splash = signedInSplash();
        PayTask.answerNext("4000");
        splash.findViewById(R.id.bt_activate_now).performClick();
        waitForToast("支付失败，resultStatus：4000，momo：stand-in: not paid");
    }

    @Test
    public void payIsRefusedWithoutLoginOrForVip() throws Exception {
        // A 503 on init means no sign-in follows, so a tap on pay is refused with a toast.
        server.override("/sdk/init", 503, "");
        SplashActivity splash = launch().get();
        waitForToast("内部初始化失败！");
        splash.findViewById(R.id.bt_activate_now).performClick();
        waitForToast("登录失败或者未登录");

        server.override("/sdk/init", 0, null);
        // The saved account is made VIP before the relaunch, so the splash finishes on its VIP
        // check and a tap makes no order.
        server.setVip(savedAccount().user_id, true);
        SplashActivity vipSplash = launch().get();
        waitFor("VIP check", vipSplash::isFinishing);
        tapAfterInterval(vipSplash.findViewById(R.id.bt_activate_now));
        waitForToast("您已经是Vip用户");
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void orderAndPayInfoErrorsAreShown() throws Exception {
        SplashActivity splash = signedInSplash();
        View pay = splash.findViewById(R.id.bt_activate_now);
        // An error code inside an HTTP 200 reply and a bare HTTP 500 both give the same toast. The
        // reset clears the first toast before the same text is awaited again.
        server.override("/pay/order", 200, "{\"code\":500,\"message\":\"closed\"}");
        pay.performClick();
        waitForToast("下单失败，请重试或者联系客服。");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowToast.reset();
        server.override("/pay/order", 500, "");
        tapAfterInterval(pay);
        waitForToast("下单失败，请重试或者联系客服。");

        server.override("/pay/order", 0, null);
        server.override("/pay/alipay", 200, "{\"code\":404,\"message\":\"订单不存在\"}");
        tapAfterInterval(pay);
        waitForToast("订单不存在");
        server.override("/pay/alipay", 500, "");
        tapAfterInterval(pay);
        waitForToast("拉起支付失败");
    }
}

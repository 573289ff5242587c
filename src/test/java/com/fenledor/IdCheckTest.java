/*
 * Covers the ID check screen, from opening it off the game tab to the result it hands back to
 * MainActivity. openFromGameTab signs in, taps a game's open button, captures the started intent
 * and builds ZwSelectLoginActivity from that intent. submit fills the name and ID card fields and
 * presses submit. Tests then feed the screen's result back into main with receiveResult to see
 * whether main starts the game.
 */
package com.fenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evvirex.yxsgh.R;
import com.fenledor.h5box.H5GameActivity;
import com.fenledor.h5box.MainActivity;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.utils.ZwUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IdCheckTest extends AppTestBase {
    /**
     * Set by openFromGameTab and used afterwards to receive the check screen's result.
     */
    private MainActivity main;

    /** The ID check screen, as the game tab opens it for an unchecked account. */
    private ZwSelectLoginActivity openFromGameTab(Intent[] started) {
        main = signedInMain();
        // For the unchecked account, a tap on the open button of row 2 starts the check screen
        // instead of the game.
        MainActivityTest.gameItem(main, 2).findViewById(R.id.item_bt_open).performClick();
        // The intent goes back through the array so that tests can pass this same request to
        // receiveResult.
        started[0] = nextStarted(main);
        return Robolectric.buildActivity(ZwSelectLoginActivity.class, started[0]).setup().get();
    }

    /**
     * Views are found by resource name through ZwUtils.addRInfo, not through R fields.
     */
    private static void submit(Activity screen, String name, String idCard) {
        ((EditText) screen.findViewById(ZwUtils.addRInfo("id", "fenledor_et_real_name"))).setText(name);
        ((EditText) screen.findViewById(ZwUtils.addRInfo("id", "fenledor_et_id_card"))).setText(idCard);
        screen.findViewById(ZwUtils.addRInfo("id", "fenledor_btn_bind_submit")).performClick();
    }

    @Test
    public void acceptedCheckAnswersSuccessAndOpensTheGame() {
        Intent[] started = new Intent[1];
        ZwSelectLoginActivity check = openFromGameTab(started);
        submit(check, "张三", "11010519491231002X");
        waitFor("check to finish", check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        Intent reply = shadowOf(check).getResultIntent();
        assertEquals("success", reply.getStringExtra("UserBindCard"));
        assertEquals(1, onlyAccount().is_idcard_check);

        // Delivers the OK reply as the result of the original request; main then starts the game
        // with the tapped row's link, and the global user now counts as checked.
        shadowOf(main).receiveResult(started[0], Activity.RESULT_OK, reply);
        Intent game = nextStarted(main);
        assertEquals(H5GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("https://games.example/h5/Car-Craft-Race/index.html", game.getStringExtra("gameLink"));
        assertEquals(1, ZwBaseInfo.gUser.getIs_idcard_check());
    }

    @Test
    public void badEntriesAreRefusedAndBackCancels() {
        Intent[] started = new Intent[1];
        ZwSelectLoginActivity check = openFromGameTab(started);
        // An empty name is refused first, then a ten-digit ID; the screen stays open and the
        // account stays unchecked.
        submit(check, "", "11010519491231002X");
        waitForToast("请输入真实姓名");
        // Cleared so that the next wait only sees the toast from the second submit.
        ShadowToast.reset();
        submit(check, "张三", "1101051949");
        waitForToast("身份证号码格式不正确");
        assertFalse(check.isFinishing());
        assertEquals(0, onlyAccount().is_idcard_check);

        // Back cancels the screen, and a cancelled result makes main start nothing.
        check.onBackPressed();
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
        shadowOf(main).receiveResult(started[0], Activity.RESULT_CANCELED, shadowOf(check).getResultIntent());
        assertNull(nextStarted(main));
    }
}

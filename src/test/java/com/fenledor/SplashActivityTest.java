package com.fenledor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evvirex.yxsgh.R;
import com.fenledor.h5box.SplashActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.utils.ZwUtils;

import org.junit.Test;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void firstLaunchRegistersAndOffersVip() {
        SplashActivity splash = signedInSplash();
        assertEquals("0.02元", ((TextView) splash.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("1", server.inits.get(0).get("install"));
        assertNotEquals("_default_", server.inits.get(0).get("device_id"));
        assertEquals(onlyAccount().user_id, ZwBaseInfo.gUser.getUser_id());
        assertEquals(onlyAccount().sdk_token, ZwUtils.getStringKeyForValue(app, "fenledor_token"));
        assertTrue(splash.findViewById(R.id.rl_main).hasOnClickListeners());
        assertFalse(splash.isFinishing());
    }
}

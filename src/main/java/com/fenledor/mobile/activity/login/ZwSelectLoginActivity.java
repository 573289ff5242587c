package com.fenledor.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenledor.mobile.activity.login.fragment.ZwBindCardFragment;
import com.fenledor.mobile.utils.ZwUtils;

/**
 * The SDK's account screen. With loginType "h5BoxCard" it shows the ID check, and answers
 * RESULT_OK with "UserBindCard" = "success" once the server accepts it.
 */
public class ZwSelectLoginActivity extends AppCompatActivity implements ZwBindCardFragment.BindCardSuccessListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ZwUtils.addRInfo("layout", "fenledor_activity_select_login"));
        if (savedInstanceState == null && "h5BoxCard".equals(getIntent().getStringExtra("loginType"))) {
            getSupportFragmentManager().beginTransaction()
                    .replace(ZwUtils.addRInfo("id", "fenledor_fl_container"), new ZwBindCardFragment())
                    .commit();
        }
    }

    @Override
    public void bindCardSuccess() {
        Intent data = new Intent();
        data.putExtra("UserBindCard", "success");
        setResult(RESULT_OK, data);
        finish();
    }
}

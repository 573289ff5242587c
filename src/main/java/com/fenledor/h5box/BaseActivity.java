package com.fenledor.h5box;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenledor.utils.AtyContainer;

/**
 * Keeps every screen in AtyContainer while it lives, so the double-back exit can finish them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AtyContainer.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AtyContainer.getInstance().removeActivity(this);
    }
}

/*
 * Entry screen that hosts GameFragment and UserFragment behind a two-button radio bar. When no
 * global user exists, it initialises ZwPlatform, shows a loading dialog and logs in with the
 * username and token saved in preferences. Only a response with code 200 stores the user in
 * ZwBaseInfo.gUser, saves the account, starts the X5 environment and builds the fragments; if a
 * user already exists, those last two steps run at once. Fragments are created only after a user
 * is set, because both read ZwBaseInfo.gUser. Back must be pressed twice within 2 seconds to close
 * all activities.
 */
package com.fenledor.h5box;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.smtt.sdk.QbSdk;
import com.evvirex.yxsgh.R;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwLoadingDialog;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwUtils;
import com.fenledor.utils.ActivityUtils;
import com.fenledor.utils.AtyContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    private final String TAG = "MainActivity";
    private RadioGroup rgGroup;
    private RadioButton rbGame;
    private RadioButton rbUser;
    /**
     * Index 0 holds GameFragment and index 1 holds UserFragment, matching the values written to
     * position.
     */
    private List<Fragment> fragments;
    private int position = 0;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long firstPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setFullscreen(this, true, R.color.black);
        setContentView(R.layout.activity_main);


        // The fragments need gUser, so without a user they are built only later, in login's
        // success path.
        if (ZwBaseInfo.gUser == null) {
            // 初始化sdk
            initZWSDK();
        } else {
            initX5WebView();
            initFragment();
        }

    }

    /**
     * 盒子初始化方法
     */
    private void initZWSDK() {
        // The status and install values are only logged; login starts on every init result.
        ZwPlatform.getInstance().init(this, new ZwInitListener() {
            @Override
            public void onInitResult(int status, int install, String msg) {
                Log.e(TAG, "onInitResult: " + install);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog shown here is cancelled in both of login's callbacks.
                        ZwLoadingDialog.showDialogForLoading(MainActivity.this);
                    }
                });
                login();
            }

            @Override
            public void onLoginResult(int code, ZwToken zwToken) {}

            @Override
            public void onPayResult(int code, String msg) {

            }

            @Override
            public void onExitSDK(int code, String msg) {

            }

            @Override
            public void onLogout() {

            }
        });
    }

    private void login() {
        // These keys are read from the same preference store the account is saved to on success.
        String username = ZwUtils.getStringKeyForValue(MainActivity.this, "fenledor_user");
        String saveToken = ZwUtils.getStringKeyForValue(MainActivity.this, "fenledor_token");
        LoginImplAPI.tokenLogin(username, saveToken, new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                // Hops to the main thread because the dialog, the toast and the fragment setup all
                // touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZwLoadingDialog.cancelDialogForLoading();
                        // Any code other than 200 counts as failure: the user stays null and no
                        // fragments are built.
                        if (bean.getCode() == 200) {
                            ZwBaseInfo.gUser = bean.getData();
                            //保存账号信息
                            ZwGetAccountUtil.saveLoginInfo(MainActivity.this, bean.getData().getUsername(), bean.getData().getPassword(), bean.getData().getSdk_token(), bean.getData().getUser_id());
                            // The X5 environment is started before the fragments are built, so it
                            // is initialising by the time a game page opens.
                            initX5WebView();
                            initFragment();
                        } else {
                            Toast.makeText(MainActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

            @Override
            public void onFailed(String msg) {
                ZwLoadingDialog.cancelDialogForLoading();
                Toast.makeText(MainActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registration login; any failure sets the "activityRegister" preference flag to true along
     * with the toast.
     */
    private void quickLogin() {
        LoginImplAPI.quickLogin(this, new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) {
                ZwLoadingDialog.cancelDialogForLoading();
                if (bean.getCode() == 200) {
                    ZwBaseInfo.gUser = bean.getData();
                    //保存账号信息
                    ZwGetAccountUtil.saveLoginInfo(MainActivity.this, bean.getData().getUsername(), bean.getData().getPassword(), bean.getData().getSdk_token(), bean.getData().getUser_id());
                } else {
                    Toast.makeText(MainActivity.this, "注册失败，请重新打开app试试!", Toast.LENGTH_SHORT).show();
                    ZwUtils.setSharePreferences(MainActivity.this, "activityRegister", true);
                }
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(MainActivity.this, "注册失败，请重新打开app试试!", Toast.LENGTH_SHORT).show();
                ZwUtils.setSharePreferences(MainActivity.this, "activityRegister", true);
            }
        });
    }

    /**
     * 初始化fragments
     */
    private void initFragment() {
        rgGroup = findViewById(R.id.radio_group);
        rbGame = findViewById(R.id.rb_game);
        rbUser = findViewById(R.id.rb_user);
        // The listener is attached before setChecked, so checking rb_game can trigger the first
        // fragment swap.
        rgGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        fragments = new ArrayList<>();
        fragments.add(new GameFragment());
        fragments.add(new UserFragment());

        rbGame.setChecked(true);
        // Commits fragment 0 even when setChecked fires no change event, for example if rb_game
        // already starts checked in the layout.
        defaultFragment();
    }

    /**
     * 初始化X5内核
     */
    private void initX5WebView() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // TBS settings are handed over before initX5Environment starts the core.
        QbSdk.initTbsSettings(map);
        // Allows the X5 core to download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(MainActivity.this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });
    }

    /**
     * Each tab swaps the shared container to the kept fragment instance, so its cached view is
     * reused. It also moves the selected state, which is separate from the checked state, to the
     * chosen button.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (checkedId) {
                case R.id.rb_game:
                    position = 0;
                    transaction.replace(R.id.fragment_layout, fragments.get(position));
                    setSelected();
                    rbGame.setSelected(true);
                    break;
                case R.id.rb_user:
                    position = 1;
                    transaction.replace(R.id.fragment_layout, fragments.get(position));
                    // Both buttons are cleared first so that only the chosen one ends up selected.
                    setSelected();
                    rbUser.setSelected(true);
                    break;
                default:
                    break;
            }
            // Commits in every branch; for an unknown id the transaction is empty.
            transaction.commit();
        }
    };

    private void defaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_layout, fragments.get(0));
        transaction.commit();
    }

    private void setSelected() {
        rbGame.setSelected(false);
        rbUser.setSelected(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 0 ms and 1500 ms: the gap is under 2000, so every activity closes.
            // Presses at 0 ms and 2500 ms: the toast shows again and the timer restarts from the
            // second press.
            if (System.currentTimeMillis() - firstPressedTime < 2000) {
                AtyContainer.getInstance().finishAllActivity();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                firstPressedTime = System.currentTimeMillis();
            }
            // Back is always consumed, so the activity never finishes through the default back
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

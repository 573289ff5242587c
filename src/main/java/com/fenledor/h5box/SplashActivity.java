/*
 * Shows a splash screen with a six-page game carousel, looping background music and a button that
 * buys VIP access, and sends VIP users on to MainActivity. onCreate builds the views, sets up
 * AppLog analytics and then the SDK. A status-1 init logs in, either by quick registration when
 * install is 1 or with stored credentials, and then calls getUserIsVip, which opens MainActivity
 * and finishes once is_vip is 1. Payment places an order, fetches an Alipay order string and runs
 * PayTask on a worker thread; mHandler gets the result back on the main thread and rechecks VIP
 * status. The click handlers read the login and VIP state kept in ZwBaseInfo.gUser and
 * ZwBaseInfo.isUserVip.
 */
package com.fenledor.h5box;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.stx.xhb.xbanner.XBanner;
import com.evvirex.yxsgh.R;
import com.fenledor.bean.PayResult;
import com.fenledor.game.sdk.ZwPayParams;
import com.fenledor.game.sdk.ZwSDKTools;
import com.fenledor.game.sdk.verify.ZwToken;
import com.fenledor.gsonlibrary.Gson;
import com.fenledor.mobile.activity.login.fragment.ZwBindCardFragment;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.dialog.ZwWebViewDialog;
import com.fenledor.mobile.net.ZwHttpCallback;
import com.fenledor.mobile.net.api.LoginImplAPI;
import com.fenledor.mobile.net.api.PayImplApi;
import com.fenledor.mobile.net.bean.ALiBaseData;
import com.fenledor.mobile.net.bean.UserVipBean;
import com.fenledor.mobile.net.entity.UserBean;
import com.fenledor.mobile.net.entity.ZwOrderBean;
import com.fenledor.mobile.platform.ZwInitListener;
import com.fenledor.mobile.platform.ZwPlatform;
import com.fenledor.mobile.utils.ZwGetAccountUtil;
import com.fenledor.mobile.utils.ZwUtils;
import com.fenledor.utils.ActivityUtils;
import com.fenledor.utils.AnimationUtils;
import com.fenledor.utils.AtyContainer;
import com.fenledor.utils.ButtonUtils;
import com.fenledor.utils.TextGradientUtils;
import com.fenledor.view.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementing BindCardSuccessListener lets bindCardSuccess rerun the same VIP check that a
 * finished payment triggers.
 */
public class SplashActivity extends BaseActivity implements ZwBindCardFragment.BindCardSuccessListener {
    private XBanner banner;
    /**
     * images, titletext and contentText are parallel lists indexed by carousel position, so
     * onPageSelected needs each text list to hold at least as many entries as there are images.
     */
    private List<Integer> images;
    private List<String> titletext;
    private List<String> contentText;
    private Button btActivateNow;
    private LinearLayout lvTextVip;
    private TextView tvTitle, tvContent, tvUserVipServer, tvUserPrivacy, tvMoney, tvOpenSee;
    /**
     * mp is created only in initBGM, which runs after a status-1 SDK init; until then it is null,
     * which the lifecycle methods check for.
     */
    private MediaPlayer mp;
    private ImageView ivBannerTitleBg;
    private RelativeLayout rlMain;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * can never exit.
     */
    private long firstPressedTime;
    /**
     * Copy of the install flag from SDK init, read by quickLogin when deciding whether rlMain
     * becomes a pay target.
     */
    private int install;
    private static String TAG = SplashActivity.class.getSimpleName();
    /**
     * Last order string passed to alipay.
     */
    private String orderInfo;
    /**
     * Order id from the most recent successful getOrder response.
     */
    private String zwOrderId;
    private int notBindCard;
    /**
     * Launcher for activities whose result can report a bound card; it is registered in onCreate.
     */
    private ActivityResultLauncher<Intent> register;

    //处理支付的回调
    private final static int SDK_PAY_FLAG = 1;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, which is the
     * main thread for activity fields, so pay results posted from the worker thread are handled on
     * the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //处理支付结果的回调
                case SDK_PAY_FLAG: {
                    // Restarts the music that alipay paused before opening the payment screen.
                    mp.start();
                    LoadingDialog.showDialogForLoading(SplashActivity.this, "支付查询中……");
                    // msg.obj is the Map that payV2 returned on the pay thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();//支付结果状态码
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 延时后查询VIP状态
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 3000 ms after a success status; the "支付查询中" dialog shown
                                // above stays open until getUserIsVip's callback cancels it.
                                getUserIsVip();
                            }
                        }, 3000);

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // For this status the dialog just closes with no message; any other status
                        // also shows a toast with the status and memo.
                        LoadingDialog.cancelDialogForLoading();
                    } else {
                        LoadingDialog.cancelDialogForLoading();
                        Toast.makeText(SplashActivity.this, "支付失败，resultStatus：" +
                                resultStatus + "，momo：" + payResult.getMemo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setFullscreen(this, true, R.color.transparent);
        setContentView(R.layout.activity_splash);
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why the registration sits in onCreate.
        register = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Log.e(TAG, "onActivityResult: ");
                // Only a RESULT_OK result with a data Intent whose "UserBindCard" extra equals
                // "success" triggers the VIP recheck; anything else is ignored.
                if (result == null) return;
                Intent data = result.getData();
                if (data == null) return;
                int resultCode = result.getResultCode();
                if (resultCode == RESULT_OK) {
                    String userBindCard = data.getStringExtra("UserBindCard");
                    if (userBindCard != null && userBindCard.equals("success")){
                        notBindCard = 0;
                        getUserIsVip();
                    }
                }

            }
        });
        // initView runs before initZWSDK because the login and VIP callbacks write to rlMain and
        // tvMoney, which it looks up.
        initView();
        initToutiao();
        initZWSDK();
    }

    /**
     * Opens the bundled mp3 from assets, prepares it synchronously and starts it at once.
     */
    private void initBGM() {
        AssetFileDescriptor bgm = null;
        try {
            bgm = getAssets().openFd("raw/splash_bg.mp3");

            mp = new MediaPlayer();
            mp.setDataSource(bgm.getFileDescriptor(), bgm.getStartOffset(), bgm.getLength());
            // The descriptor can be closed right after setDataSource returns, since MediaPlayer no
            // longer needs the caller's copy.
            bgm.close();
            mp.prepare();
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                // On the first completion this restarts playback and turns looping on; after that
                // the player repeats by itself and this listener is not reached again.
                public void onCompletion(MediaPlayer mp) {
                    if (mp == null) return;
                    mp.start(); //开始播放 或 重新开始播放（在重复播放时）
                    mp.setLooping(true); // 无限重复播放
                }

            });
        } catch (IOException e) {
            // If openFd throws, mp stays null and the null checks in onRestart, onPause and
            // onDestroy skip it.
            e.printStackTrace();
        }
    }

    /**
     * Only status 1 shows the loading dialog, and goes on to a login call whose callbacks close it.
     */
    private void initZWSDK() {
        //Fenledor SDK 初始化方法
        ZwPlatform.getInstance().init(this, new ZwInitListener() {
            @Override
            public void onInitResult(int status, int install, String errorMsg) {
                if (status == 1) {
                    LoadingDialog.showDialogForLoading(SplashActivity.this, "加载中……");
                    //SDK初始化成功
                    //如果 install ==1     则快速注册登录
                    //否则                 使用本地保存的token登录
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // runOnUiThread runs initBGM at once when the callback is already on
                            // the UI thread, and posts it otherwise.
                            initBGM();
                        }
                    });
                    Log.e(TAG, "onInitResult: " + install);
                    // The parameter hides the field of the same name, so the field is set through
                    // the qualified SplashActivity.this.install.
                    SplashActivity.this.install = install;
                    if (install == 1) {
                        quickLogin();
                    } else {
                        // Reads the token and user name stored under these keys for a login
                        // without registering again.
                        String zwToken = ZwUtils.getStringKeyForValue(SplashActivity.this, "fenledor_token");
                        String username = ZwUtils.getStringKeyForValue(SplashActivity.this, "fenledor_user");
                        LoginImplAPI.tokenLogin(username, zwToken, new ZwHttpCallback<UserBean>() {
                            @Override
                            public void onSuccess(UserBean userBean) {
                                LoadingDialog.cancelDialogForLoading();
                                // Only code 200 counts as a login; any other code, like onFailed,
                                // ends in the "登录失败" toast.
                                if (userBean.getCode() == 200) {
                                    ZwBaseInfo.gUser = userBean.getData();
                                    ZwGetAccountUtil.saveLoginInfo(SplashActivity.this, userBean.getData().getUsername(), userBean.getData().getPassword(), userBean.getData().getSdk_token(), userBean.getData().getUser_id());

                                    // The VIP check runs only after gUser is set, so a later tap
                                    // on the pay button passes goPay's login check.
                                    getUserIsVip();
                                } else {
                                    Toast.makeText(SplashActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailed(String errorMessage) {
                                LoadingDialog.cancelDialogForLoading();
                                Toast.makeText(SplashActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            //登录回调
            @Override
            public void onLoginResult(int loginCode, ZwToken mToken) {

            }

            // These remaining listener callbacks have empty bodies; login and payment go through
            // LoginImplAPI and PayImplApi calls instead.
            @Override
            public void onPayResult(int payCode, String zwOrderID) {
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onExitSDK(int exitCode, String msg) {
            }
        });
    }

    private void initToutiao() {
        // The app id comes from the manifest meta-data entry "tt_appid".
        String appId = ZwSDKTools.getMetaData(this, "tt_appid");
        InitConfig init = new InitConfig(appId, "toutiao");
        init.setUriConfig(0);
        init.setLogger(new ILogger() {

            @Override
            public void log(String msg, Throwable e) {
                Log.d(TAG, msg, e);
            }

        });
        // IMEI collection is turned off; auto-tracking is set twice, and the later
        // setAutoTrackEnabled(true) is the value that holds.
        init.setImeiEnable(false);
        init.setAutoTrackEnabled(false);
        init.setLogEnable(false); // message回执日志
        init.setEnablePlay(true); // 小玩法能力开关
        init.setAutoTrackEnabled(true); // 开启无埋点事件全埋点
        //数据打通延时加密逻辑
        AppLog.setEncryptAndCompress(true);
        // Encryption is switched on before init so it covers the reporting that init starts.
        AppLog.init(this, init, SplashActivity.this);
    }

    private void getUserIsVip() {
        // Some callers show the loading dialog first and some do not; both callbacks cancel it
        // either way.
        LoginImplAPI.getUserVip(SplashActivity.this, new ZwHttpCallback<UserVipBean>() {
            @Override
            public void onSuccess(UserVipBean userVipBean) {
                LoadingDialog.cancelDialogForLoading();
                // The amount label is filled from the response's data, when it has one, before its
                // code is looked at.
                if (userVipBean.getData() != null) {
                    tvMoney.setText(userVipBean.getData().getAmount() + "元");
                }
                // Only code 200 touches the music and the VIP flag; any other code shows the code
                // and message in a toast.
                if (userVipBean.getCode() == 200) {
                    // Resumes the music if something paused it, for example the pause in alipay
                    // before payment.
                    if (!mp.isPlaying()) {
                        mp.start();
                    }
                    // Stores is_vip globally so the pay listener can refuse a second purchase.
                    ZwBaseInfo.isUserVip = userVipBean.getData().getIs_vip();
                    // Only is_vip == 1 leaves the splash screen; finish removes it, so back from
                    // MainActivity does not return here.
                    if (userVipBean.getData().getIs_vip() == 1) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(SplashActivity.this, "检查VIP失败" + userVipBean.getCode() + userVipBean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                LoadingDialog.cancelDialogForLoading();
                Toast.makeText(SplashActivity.this, "检查VIP失败" + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void quickLogin() {
        LoginImplAPI.quickLogin(SplashActivity.this, new ZwHttpCallback<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                LoadingDialog.cancelDialogForLoading();
                // A 200 code saves the new account and goes straight to the VIP check; anything
                // else asks the user to reopen the app.
                if (userBean.getCode() == 200) {
                    ZwBaseInfo.gUser = userBean.getData();
                    ZwGetAccountUtil.saveLoginInfo(SplashActivity.this, userBean.getData().getUsername(), userBean.getData().getPassword(), userBean.getData().getSdk_token(), userBean.getData().getUser_id());
                    getUserIsVip();
                    if (install == 1) {
                        // After a first-install registration, a tap anywhere on rlMain starts
                        // payment through the same listener as the activate button.
                        rlMain.setOnClickListener(goPay);
                    }
                } else {
                    Toast.makeText(SplashActivity.this, "注册失败，请重新打开app试试!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                LoadingDialog.cancelDialogForLoading();
                Toast.makeText(SplashActivity.this, "注册失败，请重新打开app试试!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        btActivateNow = findViewById(R.id.bt_activate_now);
        lvTextVip = findViewById(R.id.lv_text_vip);
        tvUserVipServer = findViewById(R.id.tv_user_vip_server);
        tvUserPrivacy = findViewById(R.id.tv_privacy);
        tvMoney = findViewById(R.id.tv_money);
        tvOpenSee = findViewById(R.id.tv_open_see);
        ivBannerTitleBg = findViewById(R.id.iv_banner_title_bg);
        rlMain = findViewById(R.id.rl_main);

        // The activate button and the VIP text get their animations here; onDestroy clears both.
        btActivateNow.startAnimation(AnimationUtils.scaleAnimation());
        lvTextVip.startAnimation(AnimationUtils.animTranslate());

        // One goPay listener instance serves the button and, after quick login, rlMain, so the
        // fast-click and login checks apply to both.
        btActivateNow.setOnClickListener(goPay);
        tvUserVipServer.setOnClickListener(goVipServer);
        tvUserPrivacy.setOnClickListener(goPrivacy);
        initBanner(); //初始化轮播图
        initTv();   //初始化字体和渐变效果
    }

    private View.OnClickListener goPay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The click goes ahead only when ButtonUtils.isFastClick returns true.
            if (ButtonUtils.isFastClick()) {
                // gUser stays null until a token login or quick login callback succeeds with code
                // 200.
                if (ZwBaseInfo.gUser == null) {
                    Toast.makeText(SplashActivity.this, "登录失败或者未登录", Toast.LENGTH_SHORT).show();
                } else {
                    // isUserVip holds the is_vip value from the last successful VIP check.
                    if (ZwBaseInfo.isUserVip == 1) {
                        Toast.makeText(SplashActivity.this, "您已经是Vip用户", Toast.LENGTH_SHORT).show();
                    } else {
                        goPay();
                    }
                }

            }
        }
    };

    private View.OnClickListener goVipServer = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the membership service agreement page in a web view dialog.
            ZwWebViewDialog.showDialog(SplashActivity.this, "https://cdn.gamebox.example/html/%E4%BC%9A%E5%91%98%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE.html");
        }
    };

    private View.OnClickListener goPrivacy = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the user agreement and privacy screen that ZwPlatform provides.
            ZwPlatform.getInstance().getUserAndPrivacy(SplashActivity.this, 2);
        }
    };

    private void initTv() {
        // All three views get the custom font, but only tvOpenSee and tvMoney also get a gradient.
        TextGradientUtils.setFont(this, tvOpenSee);
        TextGradientUtils.setFont(this, tvMoney);
        TextGradientUtils.setFont(this, btActivateNow);

        TextGradientUtils.setTextViewStyles(tvOpenSee, 0.4f, 0.6f, 1.0f);
        TextGradientUtils.setTextViewStyles(tvMoney, 0, 0.3f, 0.5f);
    }

    private void initBanner() {

        tvTitle = findViewById(R.id.tv_banner_title);
        tvContent = findViewById(R.id.tv_banner_content);
        //存放图片的集合
        images = new ArrayList<>();
        titletext = new ArrayList<>();
        contentText = new ArrayList<>();
        //添加数据源
        images.add(R.drawable.horizon_chase2);
        images.add(R.drawable.kingdoms_merge_build);
        images.add(R.drawable.lego_brawls);
        images.add(R.drawable.pocket_build);
        images.add(R.drawable.riptide_gp_renegade);
        images.add(R.drawable.simon_cat_story_time);

        titletext.add("飚速狂人");
        titletext.add("王国的冒险");
        titletext.add("宇宙大乱斗");
        titletext.add("创造小世界");
        titletext.add("激流竞速");
        titletext.add("猫咪的花园");

        contentText.add("适合大众的游乐场型竞速《飚速狂人》是获奖竞速游戏的再次进化。生来就具有大型游戏机的灵魂，这款游戏能满足你对沉浸感和飙速的需求。这是大型赛车游戏机黄金时代完全进化的现代游戏体验。");
        contentText.add("王国需要你的\u8aac\u660e！在阿切博尔德国王外出时，一股神秘的魔法力量摧毁了王国。现在，艾德华王子、戴斯蒙德、梅根和其他伙伴需要重建王国，让荣耀重归这片土地。踏上冒险之旅，揭开疑云背后的秘密。");
        contentText.add("（宇宙大乱斗）是一款乐高题材的多人大乱斗游戏，你将在乐高宇宙中的不同场景和你的对手格斗，让积木飞一会儿。玩家可以创造自己的角色，与队友合作，一人牵制一人制造乐高机甲，并为获胜而战斗。");
        contentText.add("有没有想过创造自己的小小奇幻世界？一个农场，某种城堡，或是史诗般的奇幻城市？袖珍建造是一款开放世界游戏，你可以在无限制或有限制的情况下建造。建造你喜欢的一切，随时随地、随心所欲。尽享无限可能！");
        contentText.add("体验非法水力喷射赛车的未来，装甲骑手在巨大的瀑布上进行惊险的特技表演，在公共水道中躲避警察，并在汹涌的海浪中以惊人的速度加速。");
        contentText.add("《猫咪的花园》又回来踏上最新的精彩冒险了！在三消关卡中获胜，发掘隐藏在花园中的秘密祖先关联。制造强大的连击并使用特殊棋子来成为菁英猫！");

        // Page 0's colours and texts are set here by hand because ViewPager does not call
        // onPageSelected for the page it first shows.
        rlMain.setBackgroundResource(R.drawable.splash_bg_pink);
        ivBannerTitleBg.setImageResource(R.drawable.banner_title_pink);
        tvTitle.setText(titletext.get(0));
        tvContent.setText(contentText.get(0));

        //轮播图
        banner = findViewById(R.id.splash_banner);
        banner.setAutoPlayAble(true);
        // Banner data are drawable resource ids, which Glide loads into each page's ImageView in
        // loadBanner.
        banner.setBannerData(images);
        //加载广告图片
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Integer model, View view, int position) {
                ImageView imageView = (ImageView) view;
                Glide.with(SplashActivity.this).load(model).into(imageView);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position runs from 0 to 5 for the six images, e.g. page 2 shows "宇宙大乱斗" with the
                // purple background.
                tvTitle.setText(titletext.get(position));
                tvContent.setText(contentText.get(position));
                // Each of the six pages has its own colour pair; a position outside 0 to 5 would
                // keep the previous colours.
                switch (position) {
                    case 0:
                        rlMain.setBackgroundResource(R.drawable.splash_bg_pink);
                        ivBannerTitleBg.setImageResource(R.drawable.banner_title_pink);
                        break;
                    case 1:
                        rlMain.setBackgroundResource(R.drawable.splash_bg_green);
                        ivBannerTitleBg.setImageResource(R.drawable.banner_title_green);
                        break;
                    case 2:
                        rlMain.setBackgroundResource(R.drawable.splash_bg_purple);
                        ivBannerTitleBg.setImageResource(R.drawable.banner_title_purple);
                        break;
                    case 3:
                        rlMain.setBackgroundResource(R.drawable.splash_bg_brown);
                        ivBannerTitleBg.setImageResource(R.drawable.banner_title_brown);
                        break;
                    case 4:
                        rlMain.setBackgroundResource(R.drawable.splash_bg_blue);
                        ivBannerTitleBg.setImageResource(R.drawable.banner_title_bule);
                        break;
                    case 5:
                        rlMain.setBackgroundResource(R.drawable.splash_bg_yellow);
                        ivBannerTitleBg.setImageResource(R.drawable.banner_title_yellow);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the carousel stops while the screen
        // is hidden.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    protected void onRestart() {
        // Music paused in onPause resumes here, that is, only when returning from a stopped state.
        super.onRestart();
        if (mp != null) {
            mp.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mp != null) {
            mp.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Views are cleaned up and the player is stopped and released before super.onDestroy
        // finishes the teardown.
        btActivateNow.clearAnimation();
        lvTextVip.clearAnimation();
        banner.destroyDrawingCache();
        if (mp != null) {
            mp.stop();
            mp.release();
        }
        super.onDestroy();
    }

    private void goPay() {

        ZwPayParams payParams = new ZwPayParams();
        // The price, server, product and level values are fixed; only the role fields come from
        // the logged-in user.
        payParams.setPrice(0.02f);//设置金额
        payParams.setRoleId(ZwBaseInfo.gUser.getUser_id());//设置角色ID
        payParams.setRoleName(ZwBaseInfo.gUser.getUsername());//设置角色名称
        payParams.setRoleLevel(1);//设置角色等级
        payParams.setServerId("1");//设置区服ID
        payParams.setServerName("h5盒子服");//设置区服名称
        payParams.setProductId("1");//设置商品ID
        payParams.setProductName("dingyue");//设置商品名称
        payParams.setProductDesc("gameDingYue");//设置商品描述
        // The order ID is the current Unix time in whole seconds, as a string.
        payParams.setOrderID(System.currentTimeMillis() / 1000 + "");//设置唯一订单号
        payParams.setExtension("");//设置透传信息
        // After a successful order, this dialog closes only inside the getAliInfo callbacks; every
        // failure path closes it itself.
        LoadingDialog.showDialogForLoading(SplashActivity.this, "支付拉起中，请稍后……");
        PayImplApi.getOrder(SplashActivity.this, payParams, new ZwHttpCallback<ZwOrderBean>() {
            @Override
            public void onSuccess(ZwOrderBean zwOrderBean) {
                if (zwOrderBean.getCode() == 200) {
                    zwOrderId = zwOrderBean.getData().getOrderid();
                    PayImplApi.getAliInfo(SplashActivity.this, zwOrderBean.getData().getOrderid(), new ZwHttpCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LoadingDialog.cancelDialogForLoading();
                            // The response is trimmed and its newlines removed; text starting with
                            // "{" is read as an ALiBaseData error whose message is shown, and
                            // anything else is passed to alipay as the order string.
                            if (s.trim().replace("\n", "").startsWith("{")) {
                                ALiBaseData aLiBaseData = new Gson().fromJson(s.trim().replace("\n", ""), ALiBaseData.class);
                                Toast.makeText(SplashActivity.this, aLiBaseData.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                alipay(s.trim().replace("\n", ""));
                            }

                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            LoadingDialog.cancelDialogForLoading();
                            Toast.makeText(SplashActivity.this, "拉起支付失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    LoadingDialog.cancelDialogForLoading();
                    Toast.makeText(SplashActivity.this, "下单失败，请重试或者联系客服。", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                LoadingDialog.cancelDialogForLoading();
                Toast.makeText(SplashActivity.this, "下单失败，请重试或者联系客服。", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void alipay(String payInfo) {
        // The music is paused for the payment screen; mHandler's SDK_PAY_FLAG case starts it
        // again.
        mp.pause();
        orderInfo = payInfo;
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until payment ends, so it runs on a new thread; its true argument
                // asks the Alipay SDK to show its own loading view.
                PayTask alipay = new PayTask(SplashActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back to the main thread through mHandler as SDK_PAY_FLAG.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // A second back press within 2000 ms closes every activity in AtyContainer; e.g.
                // presses at t and t+1500 exit, while t and t+2500 show the hint again and reset
                // the timer.
                if ((System.currentTimeMillis() - firstPressedTime) < 2000) {
                    AtyContainer.getInstance().finishAllActivity();
                } else {
                    firstPressedTime = System.currentTimeMillis();
                    Toast.makeText(SplashActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                }
                // Back is always consumed here, so the default finish never runs; other keys fall
                // through to super.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void bindCardSuccess() {
        // Reruns the VIP check without opening a loading dialog, so the payment button updates as
        // soon as the bound card counts.
        getUserIsVip();
    }
}

/*
 * Shows a fixed list of six hot H5 games in a vertical RecyclerView and starts the game whose row
 * is opened. A tap stores that row's link in gameLink and runs the real-name check against the
 * global user. If the bind switch is on and the ID check is not done, the login activity opens in
 * "h5BoxCard" mode through the registered result launcher. A returned "success" marks the user as
 * checked and plays the stored link; in every other case the link goes straight to H5GameActivity.
 * The layout, list and launcher are built once per fragment instance and reused when the view is
 * requested again.
 */
package com.fenledor.h5box;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvirex.yxsgh.R;
import com.fenledor.adapter.HotGameAdapter;
import com.fenledor.bean.HotGameBean;
import com.fenledor.mobile.activity.login.ZwSelectLoginActivity;
import com.fenledor.mobile.base.ZwBaseInfo;
import com.fenledor.mobile.net.entity.UserData;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends Fragment {

    private String TAG = "GameFragment";
    /**
     * Cached root view, returned on later onCreateView calls so that re-showing the same instance
     * keeps its list and launcher instead of rebuilding them.
     */
    private View view;
    /**
     * Filled by initData before the adapter is created; the adapter's row positions index into
     * this list.
     */
    private List<HotGameBean> datas;
    /**
     * Only set on the first onCreateView, so isBindCard depends on the view having been created
     * first.
     */
    private ActivityResultLauncher<Intent> register;
    /**
     * Link of the most recently tapped game, kept while the real-name activity runs so the result
     * callback can start that same game.
     */
    private String gameLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration sits inside this guard so the launcher is registered only once, while the
        // fragment is not yet started, as registerForActivityResult requires.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_game, container, false);
            register = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Log.e(TAG, "onActivityResult: ");
                    if (result != null) {
                        // 接收返回的数据
                        Intent reIntent = result.getData();
                        // Only RESULT_OK with returned data counts; a cancel or back press from
                        // the login activity leaves the user on the list without starting a game.
                        if (reIntent != null && result.getResultCode() == Activity.RESULT_OK) {
                            String status = reIntent.getStringExtra("UserBindCard");
                            if (status != null && status.equals("success")) {
                                // Updating the shared user lets later taps pass the check in
                                // isBindCard and play directly.
                                ZwBaseInfo.gUser.setIs_idcard_check(1);
                                playGame(gameLink);
                            }
                        }
                    }
                }
            });
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        RecyclerView rvHotGame = view.findViewById(R.id.rv_hot_game);
        // Rows are laid out in one vertical column.
        rvHotGame.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before the adapter is built, because the adapter is handed the datas list.
        initData();
        HotGameAdapter hotGameAdapter = new HotGameAdapter(getContext(), datas, new HotGameAdapter.OpenGameListener() {
            @Override
            public void openGame(int position) {
                // The position comes from the adapter and indexes the same datas list, so it maps
                // to the tapped row's link.
                gameLink = datas.get(position).getLink();
                isBindCard(gameLink, ZwBaseInfo.gUser);
            }
        });
        rvHotGame.setAdapter(hotGameAdapter);
    }

    private void playGame(String link) {
        Intent intent2H5Game = new Intent(getContext(), H5GameActivity.class);
        intent2H5Game.putExtra("gameLink", link);
        // The game is started from the host activity rather than the fragment, so its result is
        // not routed back here.
        getActivity().startActivity(intent2H5Game);
    }

    /**
     * 检查是否开启实名验证
     * 开启且未实名时跳转实名认证，结果在 onActivityResult 中处理；否则直接进入游戏
     */
    private void isBindCard(String link, UserData user) {
        // open_bind 1 with is_idcard_check 0 opens the login activity; open_bind 1 with check 1
        // plays at once; any open_bind other than 1 plays regardless of the check value.
        if (user.getOpen_bind() == 1){
            if (user.getIs_idcard_check() == 0) {
                Intent intent = new Intent(getContext(), ZwSelectLoginActivity.class);
                intent.putExtra("loginType", "h5BoxCard");
                register.launch(intent);
            } else {
                playGame(link);
            }
        } else {
            playGame(link);
        }

    }

    /**
     * 获取热门游戏数据
     */
    private void initData() {
        // Builds a new list each call, and the add order below sets the display order (game1 at
        // the top, game6 at the bottom).
        datas = new ArrayList<>();
        HotGameBean game1 = new HotGameBean();
        game1.setCoverId(R.drawable.horizon_chase2);
        game1.setGameName("飚速狂人");
        game1.setGameDesc("最经典的游戏玩法，经典的 90 年代特色玩法，让你全程控制你的赛车。忘记那些複杂的设定：轻鬆追赶、和对手交错和使用氮气加速。在转瞬之间超越你的对手。");
        game1.setLink("https://games.example/h5/zombie-duck-tower-defence/index.html");
        HotGameBean game2 = new HotGameBean();
        game2.setCoverId(R.drawable.kingdoms_merge_build);
        game2.setGameName("王国的冒险");
        game2.setGameDesc("* 合併数百种独特物品，发现新资源，使用特殊道具，并完成任务！\n" +
                "* 完成游戏任务，累积章节进度，并解锁新的建筑、王国提升、人物和地标！");
        game2.setLink("https://games.example/h5/fighter-king/index.html");
        HotGameBean game3 = new HotGameBean();
        game3.setCoverId(R.drawable.lego_brawls);
        game3.setGameName("宇宙大乱斗");
        game3.setGameDesc("玩家可以创造自己的角色，与队友合作，一人牵制一人制造乐高机甲，并为获胜而战斗。" +
                "各种乐高的人气角色将出现在苹果Arcade版《乐高大乱斗》中，你可以自由选择。");
        game3.setLink("https://games.example/h5/Car-Craft-Race/index.html");
        HotGameBean game4 = new HotGameBean();
        game4.setCoverId(R.drawable.pocket_build);
        game4.setGameName("创造小世界");
        game4.setGameDesc("城堡，树木，围栏，人类，动物，农场，桥梁，塔，房屋，岩石，土地，所有这些都可以建造。只有想不到，没有做不到！");
        game4.setLink("https://games.example/h5/car-racing-3d-drive-mad/index.html");
        HotGameBean game5 = new HotGameBean();
        game5.setCoverId(R.drawable.riptide_gp_renegade);
        game5.setGameName("激流竞速");
        game5.setGameDesc("激流竞速以充满快捷方式、秘密和互动障碍的惊险骑行赛道为特色，是新一代的动作街机水上赛车手。");
        game5.setLink("https://games.example/h5/Zookemon-Cute-Wild-Pets/index.html");
        HotGameBean game6 = new HotGameBean();
        game6.setCoverId(R.drawable.simon_cat_story_time);
        game6.setGameName("猫咪的花园");
        game6.setGameDesc("- 整修并探索《猫咪的花园》世界的独特花园！\n" +
                "- 超过 3000 个具有挑战性的三消谜题！ - 曲折丰富的故事！\n" +
                "- 参加比赛，证明谁是真正的菁英猫！");
        game6.setLink("https://games.example/h5/zombie_hell_shooter/index.html");
        datas.add(game1);
        datas.add(game2);
        datas.add(game3);
        datas.add(game4);
        datas.add(game5);
        datas.add(game6);
    }
}

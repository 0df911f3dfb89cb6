/*
 * Game-center tab with two game entries and a trial toggle. A tap on either entry calls startGame,
 * and the entering flag keeps a second tap from sending another login request while one is
 * pending. A successful login opens ThirdGameWebActivity with the returned URL. initData calls
 * loadBalance, which requests the game balance only when the cached user balance reads exactly
 * zero, and retries once on failure. The trial button only flips trialOn and swaps its own label.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.GameLoginInfo;
import com.lormevio.qq.bean.SkUserBaseinfoModel;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.common.ThirdGameWebActivity;
import com.lormevio.qq.ui.fragment.BaseLoadFragment;

public class ChessFragment extends BaseLoadFragment implements View.OnClickListener {
    /**
     * A value of 1 sends the plain user id in startGame; any other value prefixes it with "TEST".
     */
    private int gameType = 1;

    /**
     * 保存试玩按钮
     */
    private Button trialButton;

    /**
     * 试玩状态
     */
    private boolean trialOn = false;
    /**
     * Set before a login request and cleared in both callbacks, so repeated taps in between only
     * show a wait toast.
     */
    private boolean entering = false;
    /**
     * Incremented on each failed balance request; loadBalance stops once it exceeds 1.
     */
    private int retryCount =0;

    @Override
    protected void initData() {
        loadBalance(retryCount);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        NestedScrollView scrollView = findView(R.id.scroll_view);
        findView(R.id.fl_game_center_lucky).setOnClickListener(this);
        findView(R.id.fl_game_center_king).setOnClickListener(this);
        //试玩
        trialButton = findView(R.id.tv_chess);
        trialButton.setOnClickListener(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_chess;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both entries use channel "1". The king entry passes terminal 1 and the lucky entry
            // passes terminal 0, and the terminal is later sent as the GAME_TYPE extra.
            case R.id.fl_game_center_king://国王系
                if(!entering){
                    entering = true;
                    startGame("1", 1);
                }else{
                    showToast("正在进入游戏中..请稍后");
                }
                break;
            case R.id.fl_game_center_lucky://幸运系列
                if(!entering){
                    entering = true;
                    startGame("1", 0);
                }else{
                    showToast("正在进入游戏中..请稍后");
                }
                break;
            case R.id.tv_chess:
                //试玩
                if (trialOn) {
                    trialOn = false;
                    //取消试玩
                    this.trialButton.setText("点击试玩");
                } else {
                    trialOn = true;
                    //开始试玩
                    this.trialButton.setText("取消试玩");
                }
                break;
            default:
                break;
        }
    }

    /**
     * userId is effectively final, so the success callback can put the same id into the intent
     * that it sent to the login request.
     */
    private void startGame(String channel, int terminal) {
        String userId;
        if(gameType ==1){
             userId = ""+AppState.userId;
        }else{
             userId = "TEST"+AppState.userId;
        }
        ApiManager.getInstance().loginGame(getContext(), gameType, channel, userId, terminal, new SimpleCallBack<GameLoginInfo>() {
            @Override
            public void onSuccess(GameLoginInfo response) {
                entering = false;
                Context context = getContext();
                Intent intent = new Intent(context, ThirdGameWebActivity.class);
                intent.putExtra("WEB_URL", response.getUrl());
                intent.putExtra("userId",userId);
                intent.putExtra("GAME_TYPE",terminal);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(String msg) {
                entering = false;
                showToast(msg);
            }
        });
    }

    /**
     * 获取游戏余额
     */
    public void loadBalance(int retryCount) {
        SkUserBaseinfoModel model = AppState.userInfo;
        // Returns when there is no user info, the balance is empty, or the balance is non-zero, so
        // only a balance of exactly 0 leads to a request.
        if(model == null || TextUtils.isEmpty(model.getBalance()) || Double.parseDouble(model.getBalance()) != 0.0)
            return;
        // Trace: the first call passes 0 and fails, so retryCount becomes 1 and a second request
        // is made. If that fails, retryCount becomes 2 and the third call returns here. That is at
        // most two requests.
        if(retryCount>1){
            return;
        }
        ApiManager.getInstance().getGameBalance(getContext(), retryCount, new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // The response is a JSON string, and its "balance" field overwrites the balance in
                // the shared AppState user info.
                JSONObject object = JSON.parseObject(response);
                String balance = object.getString("balance");
                AppState.userInfo.setBalance(balance);
            }

            @Override
            public void onFailure(String msg) {
                if(ChessFragment.this.retryCount<=1){
                    ChessFragment.this.retryCount++;
                    loadBalance(ChessFragment.this.retryCount);
                    // Only this one message is shown to the user; other failures retry silently.
                    if(msg.equals("用户ID不能为空，请重新登陆")){
                        showToast(msg);
                    }
                }
            }
        });
    }
}

/*
 * Shows a one-to-one chat by hosting a WebsocketConversationFragment. One start overload passes a
 * ContractorEntity and sets AppState.currentChatId first, and the other passes the ids, nick and
 * avatar as strings. initViews reads whichever form arrived, sets the title to the nick, and adds
 * the fragment only when both the user id and the chat id are non-empty. The back paths clear
 * ChatStateManager's chat id and finish, and onDestroy marks no chat open and removes the
 * fragment.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.bean.ContractorEntity;
import com.lormevio.qq.bean.WebUser;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.WebsocketConversationFragment;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;

public class WebSocketSingleChatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from one of the two intent forms in initViews and forwarded to the fragment.
     */
    private String userId, chatId, nick, avatar;
    WebsocketConversationFragment conversationFragment;


    /**
     * Read from "param_num" and "param_bool". Neither start overload puts these, so through start
     * they stay -1 and false.
     */
    private int packetNum = -1;

    private boolean extraFlag = false;


    /**
     * The open chat id is set before launch, and only for a non-null user. A null user still
     * launches the screen, which then falls into the string branch, finds no ids and adds no
     * fragment.
     */
    public static void start(Context context, ContractorEntity user, String chatType) {
        if (user != null) {
            AppState.currentChatId = user.getChatId();
        }
        Intent temp_intent = new Intent(context, WebSocketSingleChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_data", user);
        bundle.putString("param_chat_type", chatType);
        temp_intent.putExtras(bundle);
        context.startActivity(temp_intent);
    }


    /**
     * Unlike the other overload, this one leaves AppState.currentChatId unchanged. chatId goes
     * under "param_id" and userId under "param_to_id".
     */
    public static void start(Context context, String userId,
                             String chatId, String nick, String avatar, String chatType) {
        Intent temp_intent = new Intent(context, WebSocketSingleChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("param_id", chatId);
        bundle.putString("param_to_id", userId);
        bundle.putString("param_name", nick);
        bundle.putString("param_url", avatar);
        bundle.putString("param_chat_type", chatType);
        temp_intent.putExtras(bundle);
        context.startActivity(temp_intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_websocket_single_conversation;
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        ContractorEntity user = getIntent().getParcelableExtra("param_data");
        packetNum = getIntent().getIntExtra("param_num", -1);
        extraFlag = getIntent().getBooleanExtra("param_bool", false);
        String chatType = getIntent().getStringExtra("param_chat_type");
        TextView tvTitle = findViewById(R.id.tv_center);
        TextView tvRight = findViewById(R.id.tv_left);
        tvRight.setOnClickListener(this);
        // An entity extra takes priority over the string extras.
        if (user != null) {
            userId = user.getUserId();
            chatId = user.getChatId();
            nick = user.getNick();
            avatar = user.getAvatar();
            tvTitle.setText(nick);
            //添加聊天界面
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(chatId)) {
                addConversation(userId, chatId, nick, avatar, chatType);
            }
        } else {
            String fromFlag = getIntent().getStringExtra("MSG_FROM_FLAG");
            userId = getIntent().getStringExtra("param_to_id");
            chatId = getIntent().getStringExtra("param_id");
            nick = getIntent().getStringExtra("param_name");
            avatar = getIntent().getStringExtra("param_url");
            tvTitle.setText(nick);
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(chatId)) {
                addConversation(userId, chatId, nick, avatar, chatType);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_left) {
            // The open chat id (AppState.currentChatId) is cleared here; onDestroy then writes "-1".
            ChatStateManager.getInstance().setCurrentChatId("");
            hideKeyboard();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // "-1" is written to the open chat id, while the back paths clear it with an empty string.
        AppState.currentChatId = "-1";
        // By the time of destroy the state is already saved, so the removal is committed with
        // commitAllowingStateLoss. The field is then nulled so nothing holds the fragment.
        if (conversationFragment != null) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.remove(conversationFragment);
            mFragmentTransaction.commitAllowingStateLoss();
            conversationFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // The fragment gets the first chance to handle back. If it declines, or no visible
            // fragment exists, the chat id is cleared and the screen finishes.
            if (conversationFragment != null && conversationFragment.isVisible()) {
                if (conversationFragment.handleBackPressed()) {
                    return false;
                }
                ChatStateManager.getInstance().setCurrentChatId("");
                finish();
                return false;
            } else {
                ChatStateManager.getInstance().setCurrentChatId("");
                finish();
            }
        }
        return false;
    }


    /**
     * Uses add rather than replace, which works because initViews calls this at most once. The
     * receiver's nick, avatar and user id are wrapped in a WebUser for the fragment.
     */
    private void addConversation(String chatUserId, String chatGroupId, String nick, String avatar, String chatType) {
        conversationFragment = new WebsocketConversationFragment();
        Bundle favoritesArgs = new Bundle();
        favoritesArgs.putString("param_id", chatGroupId);
        favoritesArgs.putString("param_to_id", chatUserId);
        favoritesArgs.putInt("param_num", packetNum);
        favoritesArgs.putBoolean("param_bool", extraFlag);
        favoritesArgs.putString("param_chat_type", chatType);
        WebUser webUser = new WebUser();
        webUser.setAvatar(avatar);
        webUser.setNick(nick);
        webUser.setUserId(chatUserId);
        favoritesArgs.putParcelable("param_receiver", webUser);
        conversationFragment.setArguments(favoritesArgs);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.rl_conversation, conversationFragment);
        mFragmentTransaction.commitAllowingStateLoss();
    }
}

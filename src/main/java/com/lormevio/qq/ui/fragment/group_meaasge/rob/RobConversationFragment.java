/*
 * Drives a group chat screen for a grab-the-banker round game. It shows the round's banker, stake,
 * phase and countdown, and lets the user grab the banker seat, bet, send the banker's packet or
 * check their balance. Round state arrives two ways: from RobPresenter's status request, started
 * in initUI and repeated by the timer, and from socket notifications for this chat. Both paths end
 * in showStatus, which restarts the countdown and stores gameStatus. gameStatus then decides what
 * the left button does in onClick and which request onOptionSelected sends, while showBalance
 * keeps the balance handed to the action dialogs.
 */
package com.lormevio.qq.ui.fragment.group_meaasge.rob;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.bean.QzBalanceBean;
import com.lormevio.qq.bean.WebNiuNiuRewardInfo;
import com.lormevio.qq.bean.WebRedPackageType;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.me.RechargeCenterActivity;
import com.lormevio.qq.ui.dialog.ConfirmDialog.ConfirmListener;
import com.lormevio.qq.ui.dialog.ContinueDialog;
import com.lormevio.qq.ui.dialog.RechargeDialog;
import com.lormevio.qq.ui.dialog.RobActionDialog;
import com.lormevio.qq.ui.fragment.group_meaasge.WebsocketConversationFragment;
import com.lormevio.qq.websocket.NotificationMsgEvent;
import com.lormevio.qq.websocket.bean.BankerRoundInfo;
import com.lormevio.qq.websocket.bean.QiangzhuangStatusMsg;
import com.lormevio.qq.websocket.messages.RedPacketDialogs;
import com.lormevio.qq.websocket.strategy.ChatModeDispatcher;
import com.lormevio.qq.websocket.strategy.ChatModeFactory;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抢庄聊天
 */
public class RobConversationFragment extends WebsocketConversationFragment implements RobDialogListener, RobView {

    //layout
    private RelativeLayout hintLayout;
    private LinearLayout bottomToolLayout;
    //左-右
    private TextView leftButton; //左按钮
    private TextView balanceText; //右按钮 余额
    //top
    private TextView topLeftText;
    private TextView topCenterText;
    private TextView statusText;
    private TextView bottomCenterText;
    private TextView bottomRightText;
    private TextView moneyText;

    /**
     * Last balance reported through showBalance; it stays null until the first balance reply
     * arrives and is passed as is to RobActionDialog.
     */
    private BigDecimal balance;
    private int countdown;//seconds left in the current phase
    private int initialCountdown = 2;//seconds between status polls
    private long remainingCountdown = initialCountdown;//seconds until the next status poll
    /**
     * Phase from the latest status, labelled in updateStatusView as 1 continue banker, 2 grab
     * banker, 3 bet, 4 send packet, 5 grab packet and 6 settle; onClick and updateStatusView both
     * branch on it.
     */
    private int gameStatus;
    private RobPresenter presenter;
    /**
     * Created on first use and reused for later continue-banker prompts.
     */
    private ContinueDialog bankerDialog;
    private RechargeDialog balanceDialog;
    /**
     * True only between onResume and the next onPause, onStop or onDestroy; it gates the type 4
     * and 5 toasts.
     */
    private boolean active;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_qiangzhuang;
    }

    private void bindViews() {
        hintLayout = (RelativeLayout) findView(R.id.mRlHint);
        hintLayout.setVisibility(View.VISIBLE);
        bottomToolLayout = (LinearLayout) findView(R.id.ll_bottom_tool);
        bottomToolLayout.setVisibility(View.VISIBLE);
        leftButton = (TextView) findView(R.id.mTextLeft);
        balanceText = (TextView) findView(R.id.mTextYue);

        topLeftText = (TextView) findView(R.id.mTvTopLeft);
        topCenterText = (TextView) findView(R.id.mTvTopConter);
        statusText = (TextView) findView(R.id.mTvStatus);

        TextView bottomLeftText = (TextView) findView(R.id.mTvBottomLeft);
        moneyText = (TextView) findView(R.id.mTvMoney);
        TextView yuanText = (TextView) findView(R.id.mTvYuan);
        bottomCenterText = (TextView) findView(R.id.mTvBottomCenter);
        bottomRightText = (TextView) findView(R.id.mTvBottomRight);

        // Both clicks reach onClick, which first passes them to the base class.
        leftButton.setOnClickListener(this);
        balanceText.setOnClickListener(this);

    }


    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clamps a negative countdown, as from a negative end time, to 0 before
                    // handing off to the poll chain.
                    if (countdown <= 0) {
                        countdown = 0;
                        scheduleRemainingTick();
                    } else {
                        countdown--;
                        scheduleCountdownTick();
                    }
                    bottomRightText.setText(String.format(getString(R.string.rob_over), countdown));
                    break;
                case 2:
                    // Acts only while countdown stays at 0; if showStatus has since started a new
                    // phase, this message is dropped and the poll chain ends.
                    if (countdown == 0) {
                        if (remainingCountdown == 0) {
                            remainingCountdown = initialCountdown;
                            // No tick is queued here, so ticking resumes only when the status
                            // reply reaches showStatus and starts a new what 1 chain.
                            presenter.fetchRoundStatus(chatId);
                        } else {
                            remainingCountdown--;
                            scheduleRemainingTick();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Queues a single countdown tick one second ahead; each tick queues the next.
     */
    private void scheduleCountdownTick() {
        Message msg = timerHandler.obtainMessage();
        msg.what = 1;
        timerHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Queues a single poll tick one second ahead.
     */
    private void scheduleRemainingTick() {
        Message msg = timerHandler.obtainMessage();
        msg.what = 2;
        timerHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        super.initUI(savedInstanceState);
        // The presenter must exist before bindViews installs the click handlers and before
        // refreshRound, whose status and balance replies start the countdown and fill in the
        // balance.
        presenter = new RobPresenter(this);
        bindViews();
        presenter.refreshRound(chatId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.mTextYue) {
            // Fetches a fresh balance, which also updates balanceText through showBalance, then
            // opens the balance dialog; a failure only shows the presenter's toast.
            presenter.fetchBalanceWithCallback(new SimpleCallBack<QzBalanceBean>() {
                @Override
                public void onSuccess(QzBalanceBean bean) {
                    if (bean != null)
                        showBalanceDialog(bean);
                }

                @Override
                public void onFailure(String msg) {
                }
            });
        } else if (id == R.id.mTextLeft) {
            // The button action follows the current phase. In phases 2 and 3 an action dialog
            // opens with this fragment as its listener. In phase 4, where updateStatusView shows
            // the button only to the banker, the banker's packet is sent at once. Other phases do
            // nothing.
            switch (gameStatus) {
                case 2:
                    RobActionDialog dialog2 = new RobActionDialog(getContext(), gameStatus, groupInfo, balance);
                    dialog2.setListener(this);
                    dialog2.show();
                    break;
                case 3:
                    RobActionDialog dialog3 = new RobActionDialog(getContext(), gameStatus, groupInfo, balance);
                    dialog3.setListener(this);
                    dialog3.show();
                    break;
                case 4:
                    presenter.confirmBet(chatId);
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != timerHandler) {
            // Drops every pending tick from both chains, so neither touches views or the presenter
            // after destruction.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
        active = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void showBalance(BigDecimal balance) {
        this.balance = balance;
        balanceText.setText("余额：" + balance);
    }

    @Override
    public void onOptionSelected(String code, int gameStatus) {
        // Phase 2 choices go to sendTip, and phase 3 choices go to placeBet, which refreshes the
        // balance on success; any other phase is ignored.
        switch (gameStatus) {
            case 2:
                presenter.sendTip(code, chatId);
                break;
            case 3:
                presenter.placeBet(code, chatId);
                break;
        }
    }

    /**
     * Delivered on the main thread, so the handlers below can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationMsg(NotificationMsgEvent event) {
        if (null != event && !TextUtils.isEmpty(event.getValue())) {
            // Only events keyed with this chat's id are handled.
            if (TextUtils.equals(event.getKey(), chatId)) {
                try {
                    String msg = event.getValue();
                    // The payload is parsed twice: once as a plain object to read type, and once
                    // into BankerRoundInfo for the status and player fields.
                    JSONObject jsonObject = JSON.parseObject(msg);
                    int type = jsonObject.getIntValue("type");
                    BankerRoundInfo nnMsg = JSON.parseObject(msg, BankerRoundInfo.class);
                    QiangzhuangStatusMsg statusMsg = nnMsg.getStatusMsg();
                    if (type == 1) {
                        //抢庄状态信息
                        showStatus(statusMsg);
                    } else if (type == 2) {
                        //连续抢庄
                        showBankerDialog(statusMsg);
                    } else if (type == 3) {
                        //刷新余额
                        presenter.fetchBalance();
                    } else if (type == 4) {
                        // Result toasts appear only while the fragment is resumed.
                        if (!active) return;
                        // An empty player list or a blank first entry shows the fixed no-banker
                        // text; otherwise the first entry itself is the toast text.
                        if (nnMsg.getPlayers().size() == 0 || TextUtils.isEmpty(nnMsg.getPlayers().get(0))) {
                            ToastUtils.showQzToast("本期无压庄，延迟上庄");
                        } else {
                            ToastUtils.showQzToast(nnMsg.getPlayers().get(0));
                        }
                    } else if (type == 5) {
                        if (!active) return;
                        // Same rule as type 4, with the fixed no-bet text.
                        if (nnMsg.getPlayers().size() == 0 || TextUtils.isEmpty(nnMsg.getPlayers().get(0))) {
                            ToastUtils.showQzToast("本期无投注，延迟投注");
                        } else {
                            ToastUtils.showQzToast(nnMsg.getPlayers().get(0));
                        }
                    }

                } catch (Exception e) {
                    // Any parse error or null field that throws, for example a null player list,
                    // is logged here and the event is dropped.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the continue-banker prompt with the last and current banker amounts, the continue
     * percentage and the current countdown. Confirming sends the current banker amount to
     * grabBanker and declining sends an empty amount; for example, currBanker 500 sends "500",
     * while decline sends "".
     */
    private void showBankerDialog(QiangzhuangStatusMsg msg) {
        if (null == bankerDialog) bankerDialog = new ContinueDialog(getContext());
        String last = msg.getLastBanker() + "元";
        String current = msg.getCurrBanker() + "元";
        String percent = msg.getContinueBankerPercent() + "%";
        bankerDialog.show(last, current, percent, countdown, new ConfirmListener() {
            @Override
            public void onAffirm() {
                presenter.grabBanker("" + msg.getCurrBanker(), chatId);
            }

            @Override
            public void onDelete() {
                presenter.grabBanker("", chatId);
            }
        });
    }

    @Override
    protected void initChatPresenter() {
        // The group type is passed as a string, together with the chat type and permission flags,
        // to build the chat mode.
        chatPresenter = new ChatModeDispatcher(ChatModeFactory.createGroupMode(chatType, managerFlag, groupOwnerFlag, innerFlag, groupInfo.getType() + ""));
    }

    @Override
    public void onNiuNiuRewardClick(String packetId, String status, int position, WebRedPackageType item, WebNiuNiuRewardInfo rewardInfo, boolean isSuccess, String packetDistance, String packetBean, WebSendMessage redPackageMessage) {
        super.onNiuNiuRewardClick(packetId, status, position, item, rewardInfo, isSuccess, packetDistance, packetBean, redPackageMessage);
        // Statuses 4 and 5 are handled alike: a message status of "2" opens the packet detail, and
        // any other status shows the red packet dialog. Both need the context reference to still
        // resolve, and other statuses get only the base handling.
        if (TextUtils.equals(status, "4")) {
            if ("2".equals(redPackageMessage.getStatus())) {
                if (contextRef != null && contextRef.get() != null)
                    RedPacketDialogs.openDetail(contextRef.get(), item.getRedpacketId());
            } else {
                if (contextRef != null && contextRef.get() != null)
                    RedPacketDialogs.showRedPacket(contextRef, item, isSuccess, packetDistance, packetBean, redPackageMessage, this, position, status);
            }
        } else if (TextUtils.equals(status, "5")) {
            if ("2".equals(redPackageMessage.getStatus())) {
                if (contextRef != null && contextRef.get() != null)
                    RedPacketDialogs.openDetail(contextRef.get(), item.getRedpacketId());
            } else {
                if (contextRef != null && contextRef.get() != null)
                    RedPacketDialogs.showRedPacket(contextRef, item, isSuccess, packetDistance, packetBean, redPackageMessage, this, position, status);
            }
        }
    }

    private void showBalanceDialog(QzBalanceBean bean) {
        // Created once and reused; confirming opens the recharge screen, while dismissing does
        // nothing.
        if (null == balanceDialog) balanceDialog = new RechargeDialog(getContext());
        String balance = bean.getBalance() + "元";
        String freeze = bean.getFrozenMoney() + "元";
        balanceDialog.show(balance, freeze, new ConfirmListener() {
            @Override
            public void onAffirm() {
                startActivity(new Intent(getContext(), RechargeCenterActivity.class));
            }

            @Override
            public void onDelete() {
            }
        });
    }

    @Override
    public void showStatus(QiangzhuangStatusMsg msg) {
        if (null != msg) {
            // Removes only pending countdown ticks, so a new status never runs two countdown
            // chains that would take off two seconds per second. A pending poll tick stays queued
            // but does nothing if countdown is above 0 when it fires.
            timerHandler.removeMessages(1);
            // endTime is read as seconds left; the first decrement comes one second later.
            countdown = msg.getEndTime();
            scheduleCountdownTick();
            moneyText.setText("" + msg.getBanMoney());
            topCenterText.setText(String.format(getString(R.string.rob_num), msg.getGameNumber()));
            bottomRightText.setText(String.format(getString(R.string.rob_over), countdown));
            String bankNick = msg.getBankNick();
            if (TextUtils.isEmpty(bankNick)) {
                topLeftText.setText("庄家：暂无庄家");
            } else {
                topLeftText.setText("庄家：" + bankNick);
            }
            // Stored so onClick acts on the latest phase.
            gameStatus = msg.getStatus();
            updateStatusView(gameStatus, msg.getPeople(), msg.getBankerId());
        }
    }

    private void updateStatusView(int gameStatus, int onlines, String bankerId) {
        // Compared as strings, so user id 42 matches banker id "42".
        boolean isBankerSelf = TextUtils.equals("" + AppState.userId, bankerId);
        // Each known phase sets the status label, the left button and the people count, while
        // unknown phases leave them unchanged. INVISIBLE keeps the button's space in the layout.
        if (gameStatus == 1) {
            statusText.setText("连续上庄");
            leftButton.setVisibility(View.INVISIBLE);
            bottomCenterText.setText(String.format(getString(R.string.rob_activity_people), onlines));
        } else if (gameStatus == 2) {
            statusText.setText("抢庄");
            leftButton.setText("抢庄");
            leftButton.setVisibility(View.VISIBLE);
            bottomCenterText.setText(String.format(getString(R.string.rob_people), onlines));
        } else if (gameStatus == 3) {
            statusText.setText("投注");
            leftButton.setText("投注");
            // The banker gets no bet button, and their balance is refreshed instead.
            if (isBankerSelf) {
                leftButton.setVisibility(View.INVISIBLE);
                presenter.fetchBalance();
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }
            bottomCenterText.setText(String.format(getString(R.string.rob_activity_people), onlines));
        } else if (gameStatus == 4) {
            statusText.setText("发包");
            leftButton.setText("发包");
            // Only the banker sees the send button, which onClick maps to confirmBet.
            if (isBankerSelf) {
                leftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.INVISIBLE);
            }
            bottomCenterText.setText(String.format(getString(R.string.rob_activity_people), onlines));
        } else if (gameStatus == 5) {
            statusText.setText("抢包");
            leftButton.setVisibility(View.INVISIBLE);
            bottomCenterText.setText(String.format(getString(R.string.rob_activity_people), onlines));
        } else if (gameStatus == 6) {
            statusText.setText("结算");
            leftButton.setVisibility(View.INVISIBLE);
            bottomCenterText.setText(String.format(getString(R.string.rob_activity_people), onlines));
        }

    }
}

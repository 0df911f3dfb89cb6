/*
 * Plays whole rob-banker rounds in one room with two members. The app user acts through the chat
 * screen. A second member acts through HTTP posts made with its own token, and in the first test
 * also through a socket client that collects every frame it receives. The server's phases are cut
 * to 2 seconds, and each step waits on the status, period, banker line or balance the chat shows.
 * enterRoom sets roomId and secondMember sets token, so both must run before asSecond. After each
 * test the socket is closed, app statics are cleared and the server is stopped.
 */
package com.lormevio.qq.ui.fragment.group_meaasge.rob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.adapter.WebMessageAdapter;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.me.RechargeCenterActivity;
import com.lormevio.qq.ui.dialog.ContinueDialog;
import com.lormevio.qq.ui.dialog.RechargeDialog;
import com.lormevio.qq.ui.dialog.RobActionDialog;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.GameChildFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.RedPacketFragment;
import com.lormevio.standin.StandInServer;
import com.ralvero.http.HttpConstants;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rob-banker niu-niu in the type-4 room "抢庄牛牛1群": the round's status and countdown come from the
 * socket, the user grabs banker, a second member bets, the banker sends, the grabs settle and the
 * continue dialog lets the banker keep the seat or step down.
 */
@RunWith(RobolectricTestRunner.class)
public class RobBankerJobsTest {

    private StandInServer server;
    private WebSocketClient other;
    private String roomId;
    private String token;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startFreshServer();
        // With 2-second phases the countdown can only read 剩余0秒 to 剩余2秒, which is the range the
        // first test's regex allows.
        server.setRobPhaseSeconds(2);
    }

    @After
    public void stopServer() throws Exception {
        // Only the first test opens the socket, so other may be null here.
        if (other != null) other.closeBlocking();
        AppHarness.clearAppStatics();
        server.stop();
    }

    /** From the start: the game hall's rob-banker type, its first room, its chat. */
    private FragmentActivity enterRoom() {
        FragmentActivity main = (FragmentActivity) AppHarness.launch();
        // Each call removes one queued intent, discarding the notice popup so follow(main) returns
        // only the room list that the click below starts.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the notice popup
        }
        RedPacketFragment types = AppHarness.fragment(main, RedPacketFragment.class);
        // More than 4 types are needed because row 4, the rob-banker type, is clicked next.
        assertTrue(AppHarness.idleUntil(() -> types.packets.size() > 4, 10000));
        AppHarness.row(types.getView().findViewById(R.id.rv), 4).findViewById(R.id.item_view).performClick();
        FragmentActivity child = (FragmentActivity) AppHarness.follow(main);
        GameChildFragment[] rooms = new GameChildFragment[1];
        // The room-list activity may hold several room fragments. Any fragment whose first room is
        // named 抢庄牛牛1群 is taken, and with several matches the last one scanned wins.
        assertTrue(AppHarness.idleUntil(() -> {
            for (Fragment f : child.getSupportFragmentManager().getFragments()) {
                if (f instanceof GameChildFragment && ((GameChildFragment) f).groups.size() > 0
                        && "抢庄牛牛1群".equals(((GameChildFragment) f).groups.get(0).getChatgName())) rooms[0] = (GameChildFragment) f;
            }
            return rooms[0] != null;
        }, 10000));
        roomId = rooms[0].groups.get(0).getId();
        AppHarness.row(rooms[0].getView().findViewById(R.id.rv), 0).findViewById(R.id.item).performClick();
        // peek leaves the intent queued, so the wait sees the chat start without consuming it
        // before follow() takes it.
        assertTrue(AppHarness.idleUntil(() -> Shadows.shadowOf(child).peekNextStartedActivity() != null, 10000));
        FragmentActivity chat = (FragmentActivity) AppHarness.follow(child);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        return chat;
    }

    private static boolean status(Activity chat, String status) {
        // Returns false if the status line does not read exactly the phase name within 10 s, and
        // the callers assert on that.
        return AppHarness.idleUntil(() -> status.equals(AppHarness.text(chat, R.id.mTvStatus)), 10000);
    }

    /** Taps the left button (grab banker / bet) and the dialog's option with that amount. */
    private static void choose(Activity chat, String amount) {
        // The same left button grabs banker in the grab phase and bets in the betting phase;
        // either way it opens a RobActionDialog of amount options.
        chat.findViewById(R.id.mTextLeft).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(RobActionDialog.class, dialog.getClass());
        LinearLayout options = dialog.findViewById(R.id.ll_options);
        // Every option whose text equals the amount is clicked. If none matches, nothing is
        // clicked and nothing fails here.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (amount.equals(((TextView) options.getChildAt(i)).getText().toString())) options.getChildAt(i).performClick();
        }
    }

    /** The position of the chat's last message of the type, or -1. */
    private static int last(Activity chat, String msgType) {
        WebMessageAdapter adapter = (WebMessageAdapter) ((RecyclerView) chat.findViewById(R.id.mRecyclerView)).getAdapter();
        int at = -1;
        // at is overwritten on each match, so it ends at the highest position; messages of the
        // type at positions 3 and 7 give 7.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (msgType.equals(adapter.getMessage(i).getMsgType())) at = i;
        }
        return at;
    }

    /** Whether a toast with the text was shown (the room's own toasts may follow it at once). */
    private static boolean toasted(String text) {
        // Every toast shown so far is scanned, not just the latest, because a room toast may
        // follow the one looked for at once.
        for (Toast t : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString().trim())) return true;
        }
        return false;
    }

    private void secondMember(String phone, String money) throws Exception {
        AppHarness.loginAs(server, phone, "abc123");
        // The authorization is read right after this login. Both tests call this before the app
        // user's loginAs, so token holds the second member's authorization.
        token = HttpConstants.AuthorizationLogin;
        server.credit(phone, money);
    }

    private JSONObject asSecond(String url, String body) throws Exception {
        // body must begin with a comma. For example, ,"money":"10" with roomId 7 gives
        // {"chatId":"7","money":"10"}.
        return AppHarness.post(url, token, "{\"chatId\":\"" + roomId + "\"" + body + "}");
    }

    @Test
    public void aRoundFromGrabbingBankerToTheResultThenTheBankerContinuesAndStepsDown() throws Exception {
        secondMember("13800000381", "100");
        // The socket thread adds frames while the test reads them, hence a copy-on-write list.
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        AppHarness.loginAs(server, "13800000380", "abc123");
        server.credit("13800000380", "1000");
        FragmentActivity chat = enterRoom();
        // The second member joins the room over HTTP with its token before its socket opens.
        assertEquals(0, AppHarness.post(HttpConstants.GROUP_JOIN, token, "{\"id\":\"" + roomId + "\"}").getIntValue("code"));
        other = AppHarness.socket(server, token, received);
        // Waits until the app is logged in and no longer syncing offline messages before any
        // status text is checked.
        assertTrue(AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 10000));

        // the round's status, period and countdown, from ROB_STATUS and the socket
        assertTrue(status(chat, "抢庄"));
        assertEquals("庄家：暂无庄家", AppHarness.text(chat, R.id.mTvTopLeft));
        assertEquals("第0期", AppHarness.text(chat, R.id.mTvTopConter));
        assertTrue(AppHarness.text(chat, R.id.mTvBottomRight).matches("剩余[0-2]秒"));
        // 1000 credited and its first-recharge reward of 50
        assertTrue(AppHarness.idleUntil(() -> "余额：1050.00".equals(AppHarness.text(chat, R.id.mTextYue)), 5000));
        // An ungrabbed 2-second period passes before the user acts, and the server's toast for it
        // is found among all shown toasts.
        assertTrue("a period nobody grabs is put off", AppHarness.idleUntil(() -> toasted("本期无压庄，延迟上庄"), 5000));
        // Grabs banker with 100, the stake the continue dialog later shows as 100.0元.
        choose(chat, "100");

        assertTrue("the grab settles: betting, the user is banker", status(chat, "投注"));
        assertEquals("庄家：" + AppState.userInfo.getNick(), AppHarness.text(chat, R.id.mTvTopLeft));
        assertEquals("第1期", AppHarness.text(chat, R.id.mTvTopConter));
        // During betting the banker's left button is hidden. It shows again in the send phase,
        // where the next click sends the banker's packet.
        assertEquals("the banker doesn't bet", View.INVISIBLE, chat.findViewById(R.id.mTextLeft).getVisibility());
        assertEquals(0, asSecond(HttpConstants.ROB_BETTING, ",\"money\":\"10\"").getIntValue("code"));
        assertTrue(status(chat, "发包"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.mTextLeft).getVisibility());
        chat.findViewById(R.id.mTextLeft).performClick();
        assertTrue("the banker's packet is out", status(chat, "抢包"));
        String packetId = null;
        // Frames with command 11 and msgType 6 carry a packet whose content JSON holds
        // redpacketId. The last such frame wins, and packetId stays null if none came.
        for (JSONObject f : received) {
            JSONObject d = f.getIntValue("command") == 11 ? f.getJSONObject("data") : null;
            if (d != null && "6".equals(d.getString("msgType"))) {
                packetId = JSON.parseObject(d.getString("content")).getString("redpacketId");
            }
        }
        assertEquals(0, AppHarness.post(HttpConstants.RED_GRAB, token, "{\"packetId\":\"" + packetId + "\"}").getIntValue("code"));
        // the banker opens his own packet from its bubble: every share is out, the round settles at once
        assertTrue(AppHarness.idleUntil(() -> last(chat, "6") >= 0, 10000));
        AppHarness.row(chat.findViewById(R.id.mRecyclerView), last(chat, "6")).findViewById(R.id.rl_red_send).performClick();
        assertTrue(AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_open) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        assertTrue(status(chat, "结算"));
        assertTrue("the result list is shown", AppHarness.idleUntil(() -> last(chat, "12") >= 0, 5000));
        View result = AppHarness.row(chat.findViewById(R.id.mRecyclerView), last(chat, "12"));
        // The result row shows the period, 1, and the single bettor gives one list row.
        assertEquals("period 1, one bettor", "1", ((TextView) result.findViewById(R.id.mTvNum)).getText().toString());
        assertEquals(1, ((ListView) result.findViewById(R.id.mListView)).getAdapter().getCount());

        // the banker may keep the seat: the dialog, continue, the next period's betting
        Dialog keep = AppHarness.shownDialog(ContinueDialog.class, 10000);
        assertNotNull(keep);
        assertEquals("100.0元", ((TextView) keep.findViewById(R.id.mTv1)).getText().toString());
        keep.findViewById(R.id.tv_confirm).performClick();
        // Continuing keeps the seat: period 2 starts in betting with the same banker.
        assertTrue(AppHarness.idleUntil(() -> "第2期".equals(AppHarness.text(chat, R.id.mTvTopConter)), 10000));
        assertEquals("投注", AppHarness.text(chat, R.id.mTvStatus));
        assertEquals("庄家：" + AppState.userInfo.getNick(), AppHarness.text(chat, R.id.mTvTopLeft));

        // the next round sends itself when the banker doesn't; then the banker steps down
        assertEquals(0, asSecond(HttpConstants.ROB_BETTING, ",\"money\":\"10\"").getIntValue("code"));
        assertTrue(status(chat, "抢包"));
        // The banker does not send in period 2, the round reaches 抢包 by itself, and the same
        // ContinueDialog instance shows again within 20 s.
        assertTrue("the same dialog asks again", AppHarness.idleUntil(keep::isShowing, 20000));
        keep.findViewById(R.id.tv_cancel).performClick();
        // Cancelling steps down, so the banker line returns to no banker and the status to the
        // grab phase.
        assertTrue(AppHarness.idleUntil(() -> "庄家：暂无庄家".equals(AppHarness.text(chat, R.id.mTvTopLeft)), 10000));
        assertEquals("抢庄", AppHarness.text(chat, R.id.mTvStatus));
    }

    @Test
    public void aBetTheBalanceDoesNotCoverIsRefusedAndTheBalanceButtonOpensTheRecharge() throws Exception {
        secondMember("13800000383", "1000");
        AppHarness.loginAs(server, "13800000382", "abc123");
        // 20 and its first-recharge reward of 1
        server.credit("13800000382", "20");
        FragmentActivity chat = enterRoom();
        // the second member joins and grabs banker: the room bets
        assertEquals(0, AppHarness.post(HttpConstants.GROUP_JOIN, token, "{\"id\":\"" + roomId + "\"}").getIntValue("code"));
        // The second member grabs banker with 100 through ROB_NIUNIU, so the room moves to betting
        // with the app user as a bettor.
        assertEquals(0, asSecond(HttpConstants.ROB_NIUNIU, ",\"money\":\"100\"").getIntValue("code"));
        assertTrue(status(chat, "投注"));
        // 20 credited plus the first-recharge reward of 1 gives 21.00.
        assertTrue(AppHarness.idleUntil(() -> "余额：21.00".equals(AppHarness.text(chat, R.id.mTextYue)), 5000));

        chat.findViewById(R.id.mTextLeft).performClick();
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.ll_options);
        assertEquals("10", ((TextView) options.getChildAt(0)).getText().toString());
        // The first option reads 10, and the third option is disabled because it is more than the
        // balance of 21.
        assertFalse("more than the balance can't be chosen", options.getChildAt(2).isEnabled());
        // 10 is within the balance, but the server wants three times the bet
        options.getChildAt(0).performClick();
        // 10 passes the dialog's check against 21, but the server wants three times the bet, 30,
        // which is more than 21, so the bet is refused with this toast.
        assertTrue(AppHarness.idleUntil(() -> toasted("余额不足，请先充值"), 5000));
        assertTrue("a period nobody bets on is put off", AppHarness.idleUntil(() -> toasted("本期无投注，延迟投注"), 5000));

        chat.findViewById(R.id.mTextYue).performClick();
        Dialog balance = AppHarness.shownDialog(RechargeDialog.class, 5000);
        assertNotNull(balance);
        // The balance dialog repeats the 21.00 balance and shows 0.0元 in its second field.
        assertEquals("21.00元", ((TextView) balance.findViewById(R.id.mTv1)).getText().toString());
        assertEquals("0.0元", ((TextView) balance.findViewById(R.id.mTv2)).getText().toString());
        balance.findViewById(R.id.rechagre).performClick();
        // The recharge button starts RechargeCenterActivity, read from the chat's next started
        // intent.
        assertEquals(RechargeCenterActivity.class.getName(),
                Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the app through Robolectric against a StandInServer to send red packets from group chats,
 * and checks what the server and a second member see. Each test logs users in on the server, then
 * uses openRoom to open the game hall, pick a game type and a room by name, and reach the chat
 * screen. From the chat it opens a send screen and fills in its fields. A send that succeeds is
 * checked three ways: the sender's balance on the server, a packet frame of the right type on the
 * other member's socket (collected in received and searched by packetReached), and one new packet
 * row in the sender's chat list. A refused send is checked by the screen's warning text, the toast
 * and the screen's state.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.reward.RewardPacketActivity;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sending red packets from a group chat: the welfare packet (RewardPacketActivity) in an official
 * type-0 group the user owns, the mine packet (RedThunderActivity) in a type-1 room; the screens'
 * own checks and a refusal from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketSendJobsTest {

    /**
     * Phone numbers used as account names on the server; both accounts log in with the same
     * password.
     */
    private static final String ME = "13800000301", OTHER = "13800000302";

    private StandInServer server;
    private WebSocketClient other;
    /**
     * Frames from the other member's socket. It is a copy-on-write list because the socket's own
     * thread appends to it while the test thread iterates it in packetReached.
     */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, so accounts, groups and balances from earlier tests do not
        // carry over.
        server = AppHarness.startFreshServer();
    }

    @After
    public void stopServer() throws Exception {
        // Only tests that call otherMemberListens open this socket; it is closed and waited on
        // before the server stops.
        if (other != null) other.closeBlocking();
        // Clears the app's static state, such as the login, so the next test does not start as the
        // last logged-in user.
        AppHarness.clearAppStatics();
        server.stop();
    }

    /** A second member joins the group (through the app's calls) and listens on his own socket; then I log in. */
    private void otherMemberListens(String group) throws Exception {
        // The order matters: the join and the socket run while OTHER is logged in, so they act for
        // him. Logging in as ME last means the app is launched as ME.
        AppHarness.loginAs(server, OTHER, "abc123");
        AppHarness.call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", group, cb));
        // Every frame this socket receives is appended to received.
        other = AppHarness.socket(server, HttpConstants.AuthorizationLogin, received);
        AppHarness.loginAs(server, ME, "abc123");
    }

    /** From the start: the game hall's game type at the row, its room by name, the chat it opens (offline sync done). */
    private Activity openRoom(int typeRow, String room) {
        // Launches the main screen. The loop below drains Robolectric's queue of started
        // activities, since each getNextStartedActivity call removes one, so only starts from the
        // clicks that follow remain to be read.
        FragmentActivity main = (FragmentActivity) AppHarness.launch();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the notice popup
        }
        RedPacketFragment types = AppHarness.fragment(main, RedPacketFragment.class);
        // Waits until the game-type list holds more rows than typeRow, so that row typeRow exists
        // before it is tapped.
        assertTrue(AppHarness.idleUntil(() -> types.packets.size() > typeRow, 10000));
        AppHarness.row(types.getView().findViewById(R.id.rv), typeRow).findViewById(R.id.item_view).performClick();
        FragmentActivity child = (FragmentActivity) AppHarness.follow(main);
        GameChildFragment rooms = AppHarness.fragment(child, GameChildFragment.class);
        // A one-element array lets the lambda record the row index; -1 means not found yet. If
        // several rows carry the name, the last one wins.
        int[] at = {-1};
        assertTrue("the room is listed", AppHarness.idleUntil(() -> {
            for (int i = 0; i < rooms.groups.size(); i++) {
                if (room.equals(rooms.groups.get(i).getChatgName())) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000));
        AppHarness.row(rooms.getView().findViewById(R.id.rv), at[0]).findViewById(R.id.item).performClick();
        // peek leaves the chat's start in the queue for follow to take; the wait only makes sure
        // the click has started it.
        AppHarness.idleUntil(() -> Shadows.shadowOf(child).peekNextStartedActivity() != null, 10000);
        Activity chat = AppHarness.follow(child);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        assertTrue("the app's socket is up and its offline sync done",
                AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 20000));
        // the chat's views are set up off the main thread
        assertTrue(AppHarness.idleUntil(() -> ((RecyclerView) chat.findViewById(R.id.mRecyclerView)).getAdapter() != null, 10000));
        // The returned chat is ready for taps, and its list adapter is set, so item counts can be
        // read.
        return chat;
    }

    /** Whether the other member's socket got the packet message (msgType 6) of this type in the group. */
    private boolean packetReached(String group, String type) {
        // Scans every frame received so far, so a packet that arrived before this call is still
        // found. Frames whose data is not a JSON object are skipped. A match needs command 11, the
        // group's chatId, msgType "6" and a content JSON whose type equals type ("0" in the
        // welfare test, "1" in the mine test).
        for (JSONObject f : received) {
            Object data = f.get("data");
            if (!(data instanceof JSONObject)) continue;
            JSONObject d = (JSONObject) data;
            if (f.getIntValue("command") == 11 && group.equals(d.getString("chatId"))
                    && "6".equals(d.getString("msgType"))
                    && type.equals(JSON.parseObject(d.getString("content")).getString("type"))) return true;
        }
        return false;
    }

    @Test
    public void aWelfarePacketSentFromTheChatTitleReachesEveryMember() throws Exception {
        AppHarness.loginAs(server, ME, "abc123");
        // ME must be logged in before the group is created with ME as owner and credited;
        // otherMemberListens then logs in OTHER, and ME again.
        String group = server.createOfficeGroup("我的福利群", ME);
        server.credit(ME, "100");
        otherMemberListens(group);

        // Row 0 of the game hall is the type that lists this group.
        Activity chat = openRoom(0, "我的福利群");
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        // The item count is taken before sending, so the send can be checked as exactly one added
        // row.
        int before = messages.getAdapter().getItemCount();
        // Here the title's right action opens the welfare send screen; the refusal test reaches
        // the same screen from the panel.
        chat.findViewById(R.id.tv_right2).performClick();
        Activity send = AppHarness.follow(chat);
        assertEquals(RewardPacketActivity.class, send.getClass());
        ((EditText) send.findViewById(R.id.et_amount)).setText("10");
        ((EditText) send.findViewById(R.id.et_count)).setText("5");
        // An amount of 10 split into 5 packets.
        send.findViewById(R.id.btn_action).performClick();

        assertTrue("the screen closes", AppHarness.idleUntil(send::isFinishing, 10000));
        // 100 credited, its first-recharge reward of 5, less the 10 sent
        assertEquals("95.00", server.balance(ME));
        assertTrue("the other member gets the packet", AppHarness.idleUntil(() -> packetReached(group, "0"), 10000));
        assertTrue("the packet is shown in my chat", AppHarness.idleUntil(() -> messages.getAdapter().getItemCount() == before + 1, 10000));
        // The added row sits at index before, the old count, so it was appended at the end.
        assertEquals("a packet bubble", 4, messages.getAdapter().getItemViewType(before));
    }

    @Test
    public void aMinePacketSentFromTheChatPanelReachesEveryMember() throws Exception {
        AppHarness.loginAs(server, ME, "abc123");
        server.credit(ME, "100");
        // the stand-in finds a group by its name too
        otherMemberListens("扫雷红包1群");

        // Row 1 is the mine-packet game type; the room is found by name, not created.
        Activity chat = openRoom(1, "扫雷红包1群");
        // The group id is read from the chat screen's static field, because this test never
        // created the group and so has no id of its own.
        String group = WebSocketConversationActivity.groupId;
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        int before = messages.getAdapter().getItemCount();
        AppHarness.tapPanelItem(chat, "红包");
        Activity send = AppHarness.follow(chat);
        assertEquals(RedThunderActivity.class, send.getClass());
        // The count field is filled in by the screen, not by the test.
        assertEquals("the count is the room's", "7", AppHarness.text(send, R.id.et_count));
        ((EditText) send.findViewById(R.id.et_amount)).setText("20");
        ((EditText) send.findViewById(R.id.et_thunder_count)).setText("3");
        // An amount of 20 with mine number 3; the count stays at 7.
        send.findViewById(R.id.btn_action).performClick();

        assertTrue("the screen closes", AppHarness.idleUntil(send::isFinishing, 10000));
        // 100 credited plus the first-recharge reward of 5, less the 20 sent: 105 - 20 = 85.00.
        assertEquals("85.00", server.balance(ME));
        assertTrue("the other member gets the packet", AppHarness.idleUntil(() -> packetReached(group, "1"), 10000));
        assertTrue("the packet is shown in my chat", AppHarness.idleUntil(() -> messages.getAdapter().getItemCount() == before + 1, 10000));
        assertEquals("a packet bubble", 4, messages.getAdapter().getItemViewType(before));
    }

    /** The welfare screen from the chat panel's "福利": its amount and count checks, then a send the server refuses. */
    @Test
    public void theWelfareScreenChecksAmountAndCountAndShowsTheServersRefusal() {
        // No credit is given in this test, so the balance stays at zero and the final send is
        // refused.
        AppHarness.loginAs(server, ME, "abc123");
        server.createOfficeGroup("我的福利群", ME);
        Activity chat = openRoom(0, "我的福利群");
        AppHarness.tapPanelItem(chat, "福利");
        Activity send = AppHarness.follow(chat);
        assertEquals(RewardPacketActivity.class, send.getClass());
        EditText amount = send.findViewById(R.id.et_amount), count = send.findViewById(R.id.et_count);
        View submit = send.findViewById(R.id.btn_action);

        // Each setText triggers the screen's check at once, so the warning and the button state
        // can be read right after.
        amount.setText("0.5");
        assertEquals("福利红包金额不能小于1元", AppHarness.text(send, R.id.tv_warn));
        assertFalse(submit.isEnabled());
        // A lone dot gets the same warning as an amount under 1.
        amount.setText(".");
        assertEquals("福利红包金额不能小于1元", AppHarness.text(send, R.id.tv_warn));
        assertFalse(submit.isEnabled());
        // One cent over the upper bound.
        amount.setText("5000.01");
        assertEquals("福利红包金额不能大于5000元", AppHarness.text(send, R.id.tv_warn));
        amount.setText("10");
        // A valid amount hides the warning but keeps its space, since it is INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, send.findViewById(R.id.tv_warn).getVisibility());
        count.setText("21");
        assertEquals("福利红包个数范围: 1 - 20", AppHarness.text(send, R.id.tv_warn));
        assertFalse(submit.isEnabled());
        // Clearing the count gives its own empty-field warning, which differs from the range
        // warning.
        count.setText("");
        assertEquals("福利红包个数不能为空！", AppHarness.text(send, R.id.tv_warn));
        count.setText("5");
        // The button is enabled only once amount and count are both in range.
        assertTrue(submit.isEnabled());

        // no money: the server refuses and the screen stays with its message
        submit.performClick();
        // Polls for the server's refusal text shown as a toast.
        assertTrue(AppHarness.idleUntil(() -> "余额不足，请先充值".equals(AppHarness.toast()), 10000));
        assertFalse(send.isFinishing());
        // After the failure the screen enables the button again so the user can retry.
        assertTrue("the button is back on", submit.isEnabled());
    }

    /** The mine screen from the chat title: its checks of amount and mine number, then a send the server refuses. */
    @Test
    public void theMineScreenChecksAmountAndMineNumberAndShowsTheServersRefusal() {
        // Only ME exists on this server; the mine room is one the server lists without the test
        // creating it.
        AppHarness.loginAs(server, ME, "abc123");
        Activity chat = openRoom(1, "扫雷红包1群");
        // Here the title's right action opens the mine screen, while the welfare refusal test uses
        // the panel.
        chat.findViewById(R.id.tv_right2).performClick();
        Activity send = AppHarness.follow(chat);
        assertEquals(RedThunderActivity.class, send.getClass());
        // The count field cannot be edited on the mine screen.
        assertFalse("the count is fixed", send.findViewById(R.id.et_count).isEnabled());
        EditText amount = send.findViewById(R.id.et_amount), mine = send.findViewById(R.id.et_thunder_count);
        View submit = send.findViewById(R.id.btn_action);

        // A tap with no amount entered shows the range warning rather than the too-small message.
        submit.performClick();
        assertEquals("红包发布范围: 10 - 500元", AppHarness.text(send, R.id.tv_warn));
        amount.setText(".");
        assertEquals("红包发布范围: 10 - 500元", AppHarness.text(send, R.id.tv_warn));
        amount.setText("5");
        assertEquals("红包金额不能小于10元", AppHarness.text(send, R.id.tv_warn));
        amount.setText("600");
        assertEquals("红包金额不能大于500元", AppHarness.text(send, R.id.tv_warn));
        amount.setText("20");
        assertEquals(View.INVISIBLE, send.findViewById(R.id.tv_warn).getVisibility());
        // The number is entered and then cleared, so the warning read next is the one for an empty
        // mine number.
        mine.setText("3");
        mine.setText("");
        assertEquals("雷数范围 0 - 9", AppHarness.text(send, R.id.tv_warn));
        mine.setText("3");

        // a second tap within a second is ignored by the screen's double-click guard
        AppHarness.idleUntil(() -> false, 1100);
        // This runs after a wait of about 1100 ms (idleUntil with a condition that is never true),
        // so the tap is not taken as a double click of the earlier one.
        submit.performClick();
        assertTrue(AppHarness.idleUntil(() -> "余额不足，请先充值".equals(AppHarness.toast()), 10000));
        assertFalse(send.isFinishing());
        // The balance is 0.00: nothing was credited and the refused send took nothing.
        assertEquals("0.00", server.balance(ME));
    }
}

/*
 * Covers sending game packets in a room reached through the game hall: enterRoom sets up a
 * listening second member, logs the user in with an optional credit, and walks hall, type list and
 * room list to the room's chat. sendScreen opens the packet screen, either from the title icon or
 * from the "红包" item of the "+" panel. send spaces taps at least 1050 ms apart using the shared
 * lastTap field. packetArrives and content then check the result twice: the frames collected in
 * the shared received list, and the sender's bubble. The remaining tests walk the screens'
 * validation and the server's refusal when no money was credited.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.adapter.WebMessageAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.fragment.group_meaasge.GameChildFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.GameListFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.RedPacketFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.WebsocketConversationFragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sending niu-niu (type 2) and no-grab (type 3) packets from a room entered in the game hall: the
 * send screen opened from the chat's title icon closes, the sender is debited and the packet shows
 * in his chat and reaches another member; then the checks those send screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePacketSendJobsTest {

    private StandInServer server;
    private WebSocketClient other;
    /**
     * Filled by the other member's socket and read by content(); a copy-on-write list, since the
     * socket's thread adds to it while the test reads.
     */
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startFreshServer();
    }

    @After
    public void stopServer() throws Exception {
        if (other != null) other.closeBlocking();
        AppHarness.clearAppStatics();
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type, String typeArg) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (typeArg == null || typeArg.equals(f.getArguments().getString("TYPE")))) return (T) f;
        }
        return null;
    }

    /**
     * A second member joins the room and listens on his socket; the user logs in (credited with the
     * money, if any), enters the room from the game hall and waits for the chat's socket: the chat.
     */
    private Activity enterRoom(String type, String room, String money) throws Exception {
        // The second member logs in first so the join and the socket use his token.
        AppHarness.loginAs(server, "13800000062", "abc123");
        // The room string is used both as the join argument here and as the expected name of the
        // first room listed later.
        AppHarness.call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", room, cb));
        other = AppHarness.socket(server, HttpConstants.AuthorizationLogin, received);
        AppHarness.loginAs(server, "13800000061", "abc123");
        // Tests that pass null leave the user without money, so the server refuses their packets.
        if (money != null) server.credit("13800000061", money);

        FragmentActivity main = (FragmentActivity) AppHarness.launch();
        GameListFragment hall = find(main, GameListFragment.class, null);
        // The hall's notices must load before the popup they start can be drained.
        AppHarness.idleUntil(() -> hall.getNotices() != null, 10000);
        // getNextStartedActivity removes one queued intent per call, so this loop empties the
        // queue and leaves only activities started by later clicks.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the notice popup
        }
        RedPacketFragment types = find(main, RedPacketFragment.class, null);
        assertTrue("game types listed", AppHarness.idleUntil(() -> types.packets.size() > 0, 10000));
        // the types are listed in their order, each type's rooms by number
        AppHarness.row(types.getView().findViewById(R.id.rv), Integer.parseInt(type)).findViewById(R.id.item_view).performClick();
        FragmentActivity child = (FragmentActivity) AppHarness.follow(main);
        assertEquals(GameChildActivity.class, child.getClass());
        // The type argument picks the fragment for this type among those the child screen
        // attaches.
        GameChildFragment rooms = find(child, GameChildFragment.class, type);
        assertTrue("rooms listed", AppHarness.idleUntil(() -> rooms.groups.size() > 0, 10000));
        assertEquals(room, rooms.groups.get(0).getChatgName());
        AppHarness.row(rooms.getView().findViewById(R.id.rv), 0).findViewById(R.id.item).performClick();
        // peekNextStartedActivity does not consume the intent, so follow can still take it once
        // the room's click has started the chat.
        AppHarness.idleUntil(() -> Shadows.shadowOf(child).peekNextStartedActivity() != null, 10000);
        Activity chat = AppHarness.follow(child);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        assertTrue("the app's socket is up and its offline sync done",
                AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 10000));
        // the chat's views are set up off the main thread
        assertTrue(AppHarness.idleUntil(() -> ((RecyclerView) chat.findViewById(R.id.mRecyclerView)).getAdapter() != null, 10000));
        return chat;
    }

    /**
     * Time of the last tap in epoch milliseconds; 0 at first, so the first send never waits.
     */
    private long lastTap;

    /** A tap on the send button a second after the last one (quicker ones are dropped). */
    private void send(Activity screen, int button) {
        // The wait is whatever is left of 1050 ms since the last tap: a tap 300 ms ago gives 750,
        // and an old one gives a negative value, clamped to 0.
        AppHarness.idleUntil(() -> false, Math.max(0, lastTap + 1050 - System.currentTimeMillis()));
        screen.findViewById(button).performClick();
        lastTap = System.currentTimeMillis();
        // A short idle lets the click's work run before the caller checks toasts or warnings.
        AppHarness.idleUntil(() -> false, 100);
    }

    /** The send screen that the chat's title icon, or the "红包" item of its panel ("+"), opens. */
    private static Activity sendScreen(Activity chat, Class<?> expected, boolean panel) {
        if (!panel) {
            // The title icon is only expected to be visible in these game rooms.
            assertEquals(View.VISIBLE, chat.findViewById(R.id.tv_right2).getVisibility());
            chat.findViewById(R.id.tv_right2).performClick();
        } else {
            // Opens the "+" panel; 300 ms of idling lets its pages attach before they are
            // searched.
            chat.findViewById(R.id.pinun_toggle).performClick();
            AppHarness.idleUntil(() -> false, 300);
            Fragment conversation = find((FragmentActivity) chat, WebsocketConversationFragment.class, null);
            for (Fragment p : conversation.getChildFragmentManager().getFragments()) {
                // Only PingunFragment pages whose views exist are searched; every item reading
                // "红包" on them is clicked.
                if (!(p instanceof PingunFragment) || p.getView() == null) continue;
                RecyclerView items = p.getView().findViewById(R.id.mRecyclerView);
                for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                    View item = AppHarness.row(items, i);
                    if ("红包".contentEquals(((TextView) item.findViewById(R.id.mItemName)).getText())) item.performClick();
                }
            }
        }
        Activity screen = AppHarness.follow(chat);
        assertEquals(expected, screen.getClass());
        return screen;
    }

    private static String warning(Activity screen) {
        TextView warn = screen.findViewById(R.id.tv_warn);
        // A hidden warning reads as "", so assertions compare plain strings.
        return warn.getVisibility() == View.VISIBLE ? warn.getText().toString() : "";
    }

    /** The packet reaches the other member's socket and shows in the user's chat as his bubble: its title and label. */
    private String packetArrives(Activity chat, String packetType) {
        // Waits on the other member's frames first, so the bubble is only looked for once the
        // server has relayed the packet.
        assertTrue("the other member receives it", AppHarness.idleUntil(() -> content(packetType) != null, 10000));
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        int[] at = {-1};
        assertTrue("the packet shows in the chat", AppHarness.idleUntil(() -> {
            WebMessageAdapter adapter = (WebMessageAdapter) messages.getAdapter();
            // The adapter is null-checked because the chat sets up its views off the main thread;
            // the last message of type "6" wins.
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                if ("6".equals(adapter.getMessage(i).getMsgType())) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000));
        View row = AppHarness.row(messages, at[0]);
        // The row's send-side layout must be visible, so the bubble is the user's own.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_red_send).getVisibility());
        // Title and label are joined with one space, for example "20-5 牛牛红包".
        return ((TextView) row.findViewById(R.id.tv_red_send_title)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_rp_type_right)).getText();
    }

    /** The content of the packet message of that type the other member received, or null. */
    private JSONObject content(String packetType) {
        for (JSONObject f : received) {
            // Only command-11 frames whose data is an object with msgType "6" are packets; any
            // other data is skipped rather than cast.
            if (f.getIntValue("command") == 11 && f.get("data") instanceof JSONObject
                    && "6".equals(f.getJSONObject("data").getString("msgType"))) {
                // The packet's details travel as a JSON string inside content and are parsed again
                // to read its "type".
                JSONObject c = JSON.parseObject(f.getJSONObject("data").getString("content"));
                if (packetType.equals(c.getString("type"))) return c;
            }
        }
        return null;
    }

    @Test
    public void aNiuNiuPacketIsSentFromTheRoomsChat() throws Exception {
        Activity chat = enterRoom("2", "牛牛红包1群", "100");
        Activity cow = sendScreen(chat, CowPacketActivity.class, false);
        ((EditText) cow.findViewById(R.id.et_amount)).setText("20");
        ((TextView) cow.findViewById(R.id.et_count)).setText("5");
        send(cow, R.id.btn_action);
        assertTrue("the screen closes", AppHarness.idleUntil(cow::isFinishing, 10000));
        // 100 credited, its first-recharge reward of 5, less the 20 sent
        assertEquals("85.00", server.balance("13800000061"));
        String bubble = packetArrives(chat, "2");
        // The amount may come back as "20" or "20.00", followed by a hyphen and the count of 5.
        assertTrue(bubble, bubble.matches("20(\\.00)?-5 牛牛红包"));
    }

    /** The view in the group that reads the text. */
    private static View labelled(View group, String text) {
        ArrayList<View> hits = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches substrings without regard to case, so "1" would also hit
        // "10"; the check below keeps only an exact match.
        group.findViewsWithText(hits, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : hits) if (text.contentEquals(((TextView) v).getText())) return v;
        // Failing here ends the test with the missing text named.
        throw new AssertionError("nothing reads " + text);
    }

    @Test
    public void aNoGrabPacketWithItsPickedDigitsIsSentFromTheRoomsChat() throws Exception {
        Activity chat = enterRoom("3", "禁抢红包1群", "100");
        Activity grab = sendScreen(chat, ContendGrabActivity.class, false);
        // The packet count is picked from its radio group.
        labelled(grab.findViewById(R.id.rg_rp_count), "7").performClick();
        // mine-free mode, then two digits
        grab.findViewById(R.id.cb_gcNo).performClick();
        View digits = grab.findViewById(R.id.cg_thunder_numbers);
        labelled(digits, "3").performClick();
        // the second row (6 to 0) is on the screen too
        assertTrue(labelled(digits, "0").getGlobalVisibleRect(new android.graphics.Rect()));
        labelled(digits, "0").performClick();
        ((EditText) grab.findViewById(R.id.et_input_money)).setText("50");
        send(grab, R.id.iv_seand_cgp);
        assertTrue("the screen closes", AppHarness.idleUntil(grab::isFinishing, 10000));
        // 100 credited, plus the reward of 5, less the 50 sent, leaves 55.00.
        assertEquals("55.00", server.balance("13800000061"));
        // The title begins with the picked digits, 3 then 0.
        assertEquals("30不 禁抢红包", packetArrives(chat, "3"));
        // The count sent is the picked 7, read from the parsed packet content.
        assertEquals("7", content("3").getString("count"));
    }

    @Test
    public void theNiuNiuScreenChecksAmountAndCountAndShowsTheServersRefusal() throws Exception {
        Activity chat = enterRoom("2", "牛牛红包1群", null);
        Activity cow = sendScreen(chat, CowPacketActivity.class, true);
        EditText amount = cow.findViewById(R.id.et_amount);
        TextView count = cow.findViewById(R.id.et_count);
        // With both fields empty, the send shows the range warning instead of sending.
        send(cow, R.id.btn_action);
        assertEquals("牛牛包发布范围: 10 - 1000元", warning(cow));
        // Changing the text updates the warning without a tap; "." parses as no amount and counts
        // as below 10.
        amount.setText(".");
        assertEquals("牛牛包金额不能小于10元", warning(cow));
        amount.setText("5");
        assertEquals("牛牛包金额不能小于10元", warning(cow));
        // 1000.01 is over the cap; 1000 itself is accepted.
        amount.setText("1000.01");
        assertEquals("牛牛包金额不能大于1000元", warning(cow));
        amount.setText("1000");
        count.setText("11");
        assertEquals("牛牛包个数范围: 3 - 10", warning(cow));
        // A tap with the count out of range leaves the warning as it was.
        send(cow, R.id.btn_action);
        assertEquals("牛牛包个数范围: 3 - 10", warning(cow));
        count.setText("3");
        // both in range: sent, and the server refuses it (no money): its message, the screen stays
        send(cow, R.id.btn_action);
        // The toast arrives after a server round trip, so it is waited for rather than read at
        // once.
        assertTrue(AppHarness.idleUntil(() -> "余额不足，请先充值".equals(AppHarness.toast()), 10000));
        assertFalse(cow.isFinishing());
        // After the refusal the button is enabled again, so the user can retry.
        assertTrue("the button is enabled again", cow.findViewById(R.id.btn_action).isEnabled());
    }

    @Test
    public void theNoGrabScreenChecksAmountCountAndDigitsAndShowsTheServersRefusal() throws Exception {
        Activity chat = enterRoom("3", "禁抢红包1群", null);
        Activity grab = sendScreen(chat, ContendGrabActivity.class, true);
        EditText amount = grab.findViewById(R.id.et_input_money);
        View counts = grab.findViewById(R.id.rg_rp_count), digits = grab.findViewById(R.id.cg_thunder_numbers);
        View mineFree = grab.findViewById(R.id.cb_gcNo);
        send(grab, R.id.iv_seand_cgp);
        // Unlike the niu-niu screen, this one reports its checks as toasts, each raised by a tap
        // on send.
        assertEquals("红包金额不能为空", AppHarness.toast());
        amount.setText(".");
        send(grab, R.id.iv_seand_cgp);
        assertEquals("红包金额只能输入10 - 1000", AppHarness.toast());
        amount.setText("1001");
        send(grab, R.id.iv_seand_cgp);
        assertEquals("红包金额只能输入10 - 1000", AppHarness.toast());
        amount.setText("10");
        send(grab, R.id.iv_seand_cgp);
        assertEquals("请先选择红包个数", AppHarness.toast());

        // 5 packets: 1 to 3 digits, no mine-free mode; the third pick locks the other digits
        labelled(counts, "5").performClick();
        assertEquals(View.GONE, mineFree.getVisibility());
        labelled(digits, "1").performClick();
        labelled(digits, "2").performClick();
        // Two digits picked: the rest can still be tapped.
        assertTrue(labelled(digits, "4").isClickable());
        labelled(digits, "3").performClick();
        assertFalse("locked at the limit", labelled(digits, "4").isClickable());

        // 10 packets (the picks cleared): at least 2 digits, or 1 in mine-free mode
        labelled(counts, "10").performClick();
        assertEquals(View.VISIBLE, mineFree.getVisibility());
        labelled(digits, "7").performClick();
        send(grab, R.id.iv_seand_cgp);
        assertEquals("雷号至少要选2个数", AppHarness.toast());
        mineFree.performClick();
        // The digit 7 is clicked again after the mode change; the send that follows passes the
        // screen's checks and is refused by the server, as in the niu-niu test.
        labelled(digits, "7").performClick();
        send(grab, R.id.iv_seand_cgp);
        assertTrue(AppHarness.idleUntil(() -> "余额不足，请先充值".equals(AppHarness.toast()), 10000));
        // A refused send leaves the screen open.
        assertFalse(grab.isFinishing());
    }
}

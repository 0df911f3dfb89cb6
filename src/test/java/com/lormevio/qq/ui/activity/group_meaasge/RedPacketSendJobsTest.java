package com.lormevio.qq.ui.activity.group_meaasge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.reward.RewardPacketActivity;
import com.lormevio.qq.ui.fragment.group_meaasge.GameChildFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.RedPacketFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.WebsocketConversationFragment;
import com.lormevio.qq.websocket.ActivityEventHandler;
import com.lormevio.standin.StandInServer;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;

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

    private static final String ME = "13800000301", OTHER = "13800000302";

    private StandInServer server;
    private WebSocketClient other;
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // the bus may hold earlier tests' handlers: a fresh one with this app's handler
        AppHarness.clearAppStatics();
        new ActivityEventHandler();
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() throws Exception {
        if (other != null) other.closeBlocking();
        AppHarness.clearAppStatics();
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /** A second member joins the group (through the app's calls) and listens on his own socket; then I log in. */
    private void otherMemberListens(String group) throws Exception {
        AppHarness.loginAs(server, OTHER, "abc123");
        final boolean[] joined = new boolean[1];
        ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", group, new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                joined[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        assertTrue(AppHarness.idleUntil(() -> joined[0], 10000));
        other = AppHarness.socket(server, HttpConstants.AuthorizationLogin, received);
        AppHarness.loginAs(server, ME, "abc123");
    }

    /** From the start: the game hall's game type at the row, its room by name, the chat it opens (offline sync done). */
    private Activity openRoom(int typeRow, String room) {
        FragmentActivity main = (FragmentActivity) AppHarness.launch();
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the notice popup
        }
        RedPacketFragment types = find(main, RedPacketFragment.class);
        assertTrue(AppHarness.idleUntil(() -> types.packets.size() > typeRow, 10000));
        AppHarness.row(types.getView().findViewById(R.id.rv), typeRow).findViewById(R.id.item_view).performClick();
        FragmentActivity child = (FragmentActivity) AppHarness.follow(main);
        GameChildFragment rooms = find(child, GameChildFragment.class);
        int[] at = {-1};
        assertTrue("the room is listed", AppHarness.idleUntil(() -> {
            for (int i = 0; i < rooms.groups.size(); i++) {
                if (room.equals(rooms.groups.get(i).getChatgName())) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000));
        AppHarness.row(rooms.getView().findViewById(R.id.rv), at[0]).findViewById(R.id.item).performClick();
        AppHarness.idleUntil(() -> Shadows.shadowOf(child).peekNextStartedActivity() != null, 10000);
        Activity chat = AppHarness.follow(child);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        assertTrue("the app's socket is up and its offline sync done",
                AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 20000));
        return chat;
    }

    /** Whether the other member's socket got the packet message (msgType 6) of this type in the group. */
    private boolean packetReached(String group, String type) {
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

    /** Opens the chat panel ("+") and taps the item with that name on the page that has it. */
    private static void tapPanelItem(Activity chat, String name) {
        chat.findViewById(R.id.pinun_toggle).performClick();
        AppHarness.idleUntil(() -> false, 300);
        ViewPager pager = chat.findViewById(R.id.mViewPager);
        Fragment conversation = find((FragmentActivity) chat, WebsocketConversationFragment.class);
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            AppHarness.idleUntil(() -> false, 200);
            for (Fragment f : conversation.getChildFragmentManager().getFragments()) {
                if (!(f instanceof PingunFragment) || f.getView() == null) continue;
                RecyclerView items = f.getView().findViewById(R.id.mRecyclerView);
                for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                    View item = AppHarness.row(items, i);
                    if (name.equals(((TextView) item.findViewById(R.id.mItemName)).getText().toString())) {
                        item.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no panel item " + name);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aWelfarePacketSentFromTheChatTitleReachesEveryMember() throws Exception {
        AppHarness.loginAs(server, ME, "abc123");
        String group = server.createOfficeGroup("我的福利群", ME);
        server.credit(ME, "100");
        otherMemberListens(group);

        Activity chat = openRoom(0, "我的福利群");
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        int before = messages.getAdapter().getItemCount();
        chat.findViewById(R.id.tv_right2).performClick();
        Activity send = AppHarness.follow(chat);
        assertEquals(RewardPacketActivity.class, send.getClass());
        ((EditText) send.findViewById(R.id.et_amount)).setText("10");
        ((EditText) send.findViewById(R.id.et_count)).setText("5");
        send.findViewById(R.id.btn_action).performClick();

        assertTrue("the screen closes", AppHarness.idleUntil(send::isFinishing, 10000));
        assertEquals("90.00", server.balance(ME));
        assertTrue("the other member gets the packet", AppHarness.idleUntil(() -> packetReached(group, "0"), 10000));
        assertTrue("the packet is shown in my chat", AppHarness.idleUntil(() -> messages.getAdapter().getItemCount() == before + 1, 10000));
    }

    @Test
    public void aMinePacketSentFromTheChatPanelReachesEveryMember() throws Exception {
        AppHarness.loginAs(server, ME, "abc123");
        server.credit(ME, "100");
        // the stand-in finds a group by its name too
        otherMemberListens("扫雷红包1群");

        Activity chat = openRoom(1, "扫雷红包1群");
        String group = WebSocketConversationActivity.groupId;
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        int before = messages.getAdapter().getItemCount();
        tapPanelItem(chat, "红包");
        Activity send = AppHarness.follow(chat);
        assertEquals(RedThunderActivity.class, send.getClass());
        assertEquals("the count is the room's", "7", text(send, R.id.et_count));
        ((EditText) send.findViewById(R.id.et_amount)).setText("20");
        ((EditText) send.findViewById(R.id.et_thunder_count)).setText("3");
        send.findViewById(R.id.btn_action).performClick();

        assertTrue("the screen closes", AppHarness.idleUntil(send::isFinishing, 10000));
        assertEquals("80.00", server.balance(ME));
        assertTrue("the other member gets the packet", AppHarness.idleUntil(() -> packetReached(group, "1"), 10000));
        assertTrue("the packet is shown in my chat", AppHarness.idleUntil(() -> messages.getAdapter().getItemCount() == before + 1, 10000));
    }
}

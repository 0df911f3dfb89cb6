package com.lormevio.qq.ui.activity.group_meaasge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.MyFriendsItem;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.contact.FriendFragment;
import com.lormevio.qq.ui.fragment.contact.GroupFragment;
import com.lormevio.qq.ui.fragment.contact.ServiceFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.msg.AllMsgItemFragment;
import com.lormevio.standin.StandInServer;
import com.ralvero.http.HttpConstants;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages, contacts and groups from the start: the group list opens the chat, a text sent there is
 * shown, stored and reaches another member's socket.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private StandInServer server;
    private WebSocketClient other;

    @Before
    public void startServer() throws Exception {
        // A new server per test, so users, groups and balances from one test never reach the next.
        server = AppHarness.startFreshServer();
    }

    @After
    public void stopServer() throws Exception {
        // The socket is closed first, while the server is still up; it stays null in tests that
        // never open one.
        if (other != null) other.closeBlocking();
        AppHarness.clearAppStatics();
        server.stop();
    }

    /** A group made by a second user (logged in through the app's calls), joined by the first; its id. */
    private String groupWithTwoMembers(String ownerPhone, String phone) {
        // The owner logs in first, so the group is created under the owner's token.
        AppHarness.loginAs(server, ownerPhone, "abc123");
        // The createGroup result is serialized and parsed again with fastjson, so its "id" is read
        // the same way whatever object type the callback returns.
        String id = JSON.parseObject(JSON.toJSONString(AppHarness.call(cb -> ApiManager.getInstance()
                .createGroup(RuntimeEnvironment.getApplication(), "测试群", "", cb)))).getString("id");
        // loginAs overwrites the static token, so the owner's token is kept before the member logs
        // in to join.
        String ownerToken = HttpConstants.AuthorizationLogin;
        AppHarness.loginAs(server, phone, "abc123");
        AppHarness.call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", id, cb));
        // Restoring the owner's token means callers read the owner's token from the static right
        // after this returns.
        HttpConstants.AuthorizationLogin = ownerToken;
        return id;
    }

    /** The contacts tab's child list at a ViewPager index (0 service, 1 friends, 2 groups). */
    private static Fragment contactsPage(AppMainActivity main, int index) {
        // Switches to the contacts tab, then a 200 ms idle lets its fragments attach; the
        // condition never holds, so the call is used only as a wait.
        main.findViewById(R.id.tv_communicate).performClick();
        AppHarness.idleUntil(() -> false, 200);
        ContactGroupFragment contacts = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // If several ContactGroupFragments are attached, the last one in the manager's list is
            // kept.
            if (f instanceof ContactGroupFragment) contacts = (ContactGroupFragment) f;
        }
        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(index);
        AppHarness.idleUntil(() -> false, 200);
        for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
            // The ViewPager's current page is the child whose user-visible hint is true, so this
            // returns the page just selected; null if none reports it.
            if (f.getUserVisibleHint()) return f;
        }
        return null;
    }

    @Test
    public void groupListOpensTheChatAndATextReachesTheOtherMember() throws Exception {
        String groupId = groupWithTwoMembers("13800000002", "13800000001");
        // After groupWithTwoMembers the static holds the owner's token; it is kept here for the
        // second socket before the member logs in as the app's user.
        String ownerToken = HttpConstants.AuthorizationLogin;
        AppHarness.loginAs(server, "13800000001", "abc123");
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = AppHarness.socket(server, ownerToken, received);

        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        GroupFragment groups = (GroupFragment) contactsPage(main, 2);
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        // Exactly one group is expected, since the member joined only the owner's group.
        assertTrue("my groups listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        AppHarness.row(rv, 0).performClick();

        Activity chat = AppHarness.follow(main);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        EditText input = chat.findViewById(R.id.mEditText);
        input.setText("大家好");
        chat.findViewById(R.id.mSendTextView).performClick();

        assertTrue("the other member receives it", AppHarness.idleUntil(() -> {
            for (JSONObject f : received) {
                // A chat message reaches a socket as command 11, with the text under data.content.
                if (f.getIntValue("command") == 11 && "大家好".equals(f.getJSONObject("data").getString("content"))) return true;
            }
            return false;
        }, 10000));
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        assertTrue("shown in the chat", AppHarness.idleUntil(() -> messages.getAdapter().getItemCount() > 0, 5000));
        // stored by the server: its history holds it
        other.send("{\"cmd\":\"19\",\"chatId\":\"" + groupId + "\",\"endTime\":0}");
        assertTrue("stored by the server", AppHarness.idleUntil(() -> {
            for (JSONObject f : received) {
                if (f.getIntValue("command") == 20
                        && f.getJSONObject("data").getJSONArray("msgList").toJSONString().contains("大家好")) return true;
            }
            return false;
        }, 5000));
    }

    @Test
    public void aMessageFromTheGroupIsListedWithItsUnreadCountAndOpensTheChat() throws Exception {
        String groupId = groupWithTwoMembers("13800000002", "13800000001");
        String ownerToken = HttpConstants.AuthorizationLogin;
        AppHarness.loginAs(server, "13800000001", "abc123");
        other = AppHarness.socket(server, ownerToken, new CopyOnWriteArrayList<>());

        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_chat).performClick();
        // The app must be connected and done with its offline sync before the other member sends,
        // so the message arrives as a live one.
        assertTrue("the app's socket is up and its offline sync done", AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 10000));
        other.send("{\"cmd\":\"11\",\"chatType\":\"1\",\"chatId\":\"" + groupId + "\",\"msgType\":\"0\",\"content\":\"有人吗\"}");

        AllMsgItemFragment list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllMsgItemFragment) list = (AllMsgItemFragment) f;
        }
        // The loop variable is reassigned, so an effectively final copy is made for the lambda.
        AllMsgItemFragment all = list;
        // A one-element array lets the lambda record the row index; the last row whose chat id
        // matches wins.
        int[] at = {-1};
        assertTrue("the chat is listed", AppHarness.idleUntil(() -> {
            for (int i = 0; i < all.msgAdapter.getItemCount(); i++) {
                if (groupId.equals(all.msgAdapter.getItems().get(i).getChatId())) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000));
        MyFriendsItem item = all.msgAdapter.getItems().get(at[0]);
        assertEquals(1, item.getUnReadNum());
        RecyclerView rv = all.getView().findViewById(R.id.rv);
        View row = AppHarness.row(rv, at[0]);
        assertEquals("有人吗", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
        assertEquals("the messages tab's badge counts it", "1", AppHarness.text(main, R.id.tv_unread_msg));

        row.performClick();
        // getNextStartedActivity removes the queued intent, and the chat is then built by hand
        // from it so the test controls its lifecycle.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSocketConversationActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WebSocketConversationActivity> chat =
                Robolectric.buildActivity(WebSocketConversationActivity.class, next).setup();
        AppHarness.idleUntil(() -> false, 200);
        // leaving the chat counts its messages as read
        chat.pause().stop().destroy();
        // The paused main looper's clock is advanced by 400 ms, so delayed work posted during
        // teardown runs before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("the count is cleared", AppHarness.idleUntil(() -> item.getUnReadNum() == 0, 5000));
    }

    @Test
    public void aTextToTheSuperiorReachesHim() throws Exception {
        // The superior logs in first only to capture his token for the listening socket.
        AppHarness.loginAs(server, "13800000002", "abc123");
        String superiorToken = HttpConstants.AuthorizationLogin;
        // The third argument is the phone of the new user's superior, so 13800000001 reports to
        // 13800000002.
        server.createUser("13800000001", "abc123", "13800000002");
        AppHarness.loginAs(server, "13800000001", "abc123");
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = AppHarness.socket(server, superiorToken, received);

        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        Fragment friends = contactsPage(main, 1);
        assertEquals(FriendFragment.class, friends.getClass());
        RecyclerView rv = friends.getView().findViewById(R.id.rv);
        // a header for the superiors, then the superior
        assertTrue("the superior is listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 2, 10000));
        // Row 0 is the header, so row 1 is the superior.
        AppHarness.row(rv, 1).performClick();

        Activity chat = AppHarness.follow(main);
        assertEquals(WebSocketSingleChatActivity.class, chat.getClass());
        assertTrue("the app's socket is up and its offline sync done", AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 20000));
        ((EditText) chat.findViewById(R.id.mEditText)).setText("领导好");
        chat.findViewById(R.id.mSendTextView).performClick();

        assertTrue("the superior receives it", AppHarness.idleUntil(() -> {
            for (JSONObject f : received) {
                if (f.getIntValue("command") == 11 && "领导好".equals(f.getJSONObject("data").getString("content"))) return true;
            }
            return false;
        }, 10000));
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        assertTrue("shown in the chat", AppHarness.idleUntil(() -> messages.getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void aChatOpenedFromSearchCountsNoUnreadWhileOpen() throws Exception {
        // createUser returns the numeric user id, which later addresses the private message in the
        // "to" field.
        int superior = server.createUser("13800000002", "abc123");
        server.createUser("13800000001", "abc123", "13800000002");
        // The subordinate logs in only to give the other socket its token; the superior then logs
        // in as the app's user.
        AppHarness.login("13800000001", "abc123");
        other = AppHarness.socket(server, HttpConstants.AuthorizationLogin, new CopyOnWriteArrayList<>());
        AppHarness.login("13800000002", "abc123");

        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_chat).performClick();
        contactsPage(main, 1);
        // With the friends page showing, the title's right icon opens search.
        main.findViewById(R.id.tv_right2).performClick();
        Activity search = AppHarness.follow(main);
        RecyclerView rv = search.findViewById(R.id.rv);
        assertTrue("the subordinate is listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        AppHarness.row(rv, 0).performClick();
        Activity chat = AppHarness.follow(search);
        assertTrue(AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 20000));

        // chatType 2 is a one-to-one message, sent to the superior's numeric id.
        other.send("{\"cmd\":\"11\",\"chatType\":\"2\",\"to\":" + superior + ",\"msgType\":\"0\",\"content\":\"在吗\"}");
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        assertTrue("shown in the open chat", AppHarness.idleUntil(() -> messages.getAdapter().getItemCount() == 1, 10000));
        // The message arrives while its chat is open, so the messages tab's badge stays hidden.
        assertEquals("no unread badge", View.GONE, main.findViewById(R.id.tv_unread_msg).getVisibility());
    }

    @Test
    public void serviceStaffAreListedAndOpenAServiceChat() {
        AppHarness.loginAs(server, "13800000001", "abc123");
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        Fragment service = contactsPage(main, 0);
        assertEquals(ServiceFragment.class, service.getClass());
        RecyclerView rv = service.getView().findViewById(R.id.rv);
        // the fixed online-service entry, then the two staff
        assertTrue("the staff are listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 3, 10000));
        AppHarness.row(rv, 1).performClick();

        Activity chat = AppHarness.follow(main);
        assertEquals(WebSocketSingleChatActivity.class, chat.getClass());
        // A chat opened from the service list carries chat type "3" in its intent.
        assertEquals("3", chat.getIntent().getStringExtra("param_chat_type"));
    }

    @Test
    public void aChatOpenedWithNothingStoredShowsTheServersHistory() throws Exception {
        String groupId = groupWithTwoMembers("13800000002", "13800000001");
        String ownerToken = HttpConstants.AuthorizationLogin;
        AppHarness.loginAs(server, "13800000001", "abc123");
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = AppHarness.socket(server, ownerToken, received);
        // All three messages are sent before the app starts, so the app has nothing stored for
        // this group.
        for (String text : new String[]{"一", "二", "三"}) {
            other.send("{\"cmd\":\"11\",\"chatType\":\"1\",\"chatId\":\"" + groupId + "\",\"msgType\":\"0\",\"content\":\"" + text + "\"}");
        }
        // The sender's own socket receives each of his messages back as command 11; three echoes
        // show the server has handled all three.
        assertTrue(AppHarness.idleUntil(() -> received.stream().filter(f -> f.getIntValue("command") == 11).count() == 3, 5000));

        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        GroupFragment groups = (GroupFragment) contactsPage(main, 2);
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        assertTrue(AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        AppHarness.row(rv, 0).performClick();
        Activity chat = AppHarness.follow(main);

        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        // With nothing stored locally, the three rows come from the server's history.
        assertTrue("the server's history is shown", AppHarness.idleUntil(() -> messages.getAdapter().getItemCount() == 3, 10000));
    }
}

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
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.contact.GroupFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.msg.AllMsgItemFragment;
import com.lormevio.standin.StandInServer;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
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
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() throws Exception {
        if (other != null) other.closeBlocking();
        server.stop();
    }

    /** A group made by a second user (logged in through the app's calls), joined by the first; its id. */
    private String groupWithTwoMembers(String ownerPhone, String phone) {
        AppHarness.loginAs(server, ownerPhone, "abc123");
        final String[] id = new String[1];
        ApiManager.getInstance().createGroup(RuntimeEnvironment.getApplication(), "测试群", "", new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                id[0] = JSON.parseObject(JSON.toJSONString(o)).getString("id");
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        assertTrue(AppHarness.idleUntil(() -> id[0] != null, 10000));
        String ownerToken = HttpConstants.AuthorizationLogin;
        AppHarness.loginAs(server, phone, "abc123");
        final boolean[] joined = new boolean[1];
        ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", id[0], new SimpleCallBack<Object>() {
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
        HttpConstants.AuthorizationLogin = ownerToken;
        return id[0];
    }

    /** A plain socket logged in with a token; collects what it receives. */
    private WebSocketClient socket(String token, List<JSONObject> received) throws Exception {
        WebSocketClient c = new WebSocketClient(new URI(server.wsUrl() + "?token=" + token)) {
            @Override
            public void onOpen(ServerHandshake h) {
            }

            @Override
            public void onMessage(String text) {
                received.add(JSON.parseObject(text));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        c.setSocketFactory(server.sslContext().getSocketFactory());
        assertTrue(c.connectBlocking());
        return c;
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void groupListOpensTheChatAndATextReachesTheOtherMember() throws Exception {
        String groupId = groupWithTwoMembers("13800000002", "13800000001");
        String ownerToken = HttpConstants.AuthorizationLogin;
        AppHarness.loginAs(server, "13800000001", "abc123");
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = socket(ownerToken, received);

        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_communicate).performClick();
        AppHarness.idleUntil(() -> false, 200);
        ContactGroupFragment contacts = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactGroupFragment) contacts = (ContactGroupFragment) f;
        }
        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppHarness.idleUntil(() -> false, 200);
        GroupFragment groups = null;
        for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
            if (f instanceof GroupFragment) groups = (GroupFragment) f;
        }
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        assertTrue("my groups listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        row(rv, 0).performClick();

        Activity chat = AppHarness.follow(main);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        EditText input = chat.findViewById(R.id.mEditText);
        input.setText("大家好");
        chat.findViewById(R.id.mSendTextView).performClick();

        assertTrue("the other member receives it", AppHarness.idleUntil(() -> {
            for (JSONObject f : received) {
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
        other = socket(ownerToken, new CopyOnWriteArrayList<>());

        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_chat).performClick();
        assertTrue("the app's socket is up", AppHarness.idleUntil(() -> AppState.loggedIn.get(), 10000));
        other.send("{\"cmd\":\"11\",\"chatType\":\"1\",\"chatId\":\"" + groupId + "\",\"msgType\":\"0\",\"content\":\"有人吗\"}");

        AllMsgItemFragment list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllMsgItemFragment) list = (AllMsgItemFragment) f;
        }
        AllMsgItemFragment all = list;
        assertTrue("the chat is listed", AppHarness.idleUntil(() -> all.msgAdapter.getItemCount() == 1, 10000));
        assertEquals(1, all.msgAdapter.getTotalUnread());
        RecyclerView rv = all.getView().findViewById(R.id.rv);
        View row = row(rv, 0);
        assertEquals("有人吗", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());

        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebSocketConversationActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WebSocketConversationActivity> chat =
                Robolectric.buildActivity(WebSocketConversationActivity.class, next).setup();
        AppHarness.idleUntil(() -> false, 200);
        // leaving the chat counts its messages as read
        chat.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue("the count is cleared", AppHarness.idleUntil(() -> all.msgAdapter.getTotalUnread() == 0, 5000));
    }
}

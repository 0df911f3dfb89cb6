package com.lormevio.qq.ui.fragment.group_meaasge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.adapter.WebMessageAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.common.LaunchActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.contact.GroupFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.msg.AllMsgItemFragment;
import com.lormevio.qq.websocket.AppWebSocketClient;
import com.lormevio.qq.websocket.SocketManager;
import com.lormevio.qq.websocket.chatstate.ChatStateManager;
import com.lormevio.standin.StandInServer;
import com.ralvero.http.HttpConstants;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receiving from the start: what was sent while the app was closed arrives at the next start (the
 * friend's through FRIEND_OFFLINE_MSG, the group's through cmd 30 / command 31); a message that
 * arrives live is acknowledged with cmd 34 and, with the app in the background, notified.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncJobsTest {

    private static final String ME = "13800000031";
    private static final String SUPERIOR = "13800000032";

    private StandInServer server;
    private WebSocketClient other;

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

    /** The superior (logged in last) and me, his subordinate; the superior's token. */
    private String superiorAndMe() {
        AppHarness.loginAs(server, SUPERIOR, "abc123");
        server.createUser(ME, "abc123", SUPERIOR);
        return HttpConstants.AuthorizationLogin;
    }

    /** Sends a text as the raw socket's user and waits for the server's echo; the message. */
    private static JSONObject say(WebSocketClient from, List<JSONObject> received, String frame, String text) {
        from.send(frame.replace("}", ",\"msgType\":\"0\",\"content\":\"" + text + "\"}"));
        JSONObject[] echo = new JSONObject[1];
        assertTrue(AppHarness.idleUntil(() -> {
            for (JSONObject f : received) {
                if (f.getIntValue("command") == 11 && text.equals(f.getJSONObject("data").getString("content"))) echo[0] = f.getJSONObject("data");
            }
            return echo[0] != null;
        }, 5000));
        return echo[0];
    }

    /** LaunchActivity run to the screen it opens, keeping both controllers (launch first). */
    private static List<ActivityController<? extends Activity>> start() throws Exception {
        List<ActivityController<? extends Activity>> shown = new ArrayList<>();
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        AppHarness.idleUntil(launch.get()::isFinishing, 20000);
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        shown.add(launch);
        shown.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
        launch.pause().stop().destroy();
        return shown;
    }

    /** A group of the superior's that I (logged in last) have joined; its id. */
    private String groupOfMine() {
        String groupId = JSON.parseObject(JSON.toJSONString(AppHarness.call(cb -> ApiManager.getInstance()
                .createGroup(RuntimeEnvironment.getApplication(), "离线群", "", cb)))).getString("id");
        AppHarness.loginAs(server, ME, "abc123");
        AppHarness.call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", groupId, cb));
        return groupId;
    }

    /** From the start: the contacts tab's group list opens the group's chat, once the socket is up. */
    private static Activity openGroupChat() {
        FragmentActivity main = (FragmentActivity) AppHarness.launch();
        main.findViewById(R.id.tv_communicate).performClick();
        AppHarness.idleUntil(() -> false, 200);
        ContactGroupFragment contacts = AppHarness.fragment(main, ContactGroupFragment.class);
        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppHarness.idleUntil(() -> false, 200);
        GroupFragment groups = null;
        for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
            if (f instanceof GroupFragment) groups = (GroupFragment) f;
        }
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        assertTrue(AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        AppHarness.row(rv, 0).performClick();
        Activity chat = AppHarness.follow(main);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        assertTrue("the app's socket is up", AppHarness.idleUntil(() -> AppState.loggedIn.get(), 10000));
        return chat;
    }

    /** Closes the app's socket as logging out does. */
    private static AppWebSocketClient closeSocket() throws Exception {
        AppWebSocketClient socket = SocketManager.getSocket();
        socket.disconnect();
        assertTrue(AppHarness.idleUntil(socket::isClosed, 5000));
        Thread.sleep(300);
        return socket;
    }

    @Test
    public void messagesSentWhileTheAppWasClosedArriveAtTheNextStart() throws Exception {
        String superiorToken = superiorAndMe();
        String groupId = groupOfMine();

        // first start: the group chat is opened once (so it is one of my chats), then the app closes
        openGroupChat().findViewById(R.id.tv_left).performClick();
        closeSocket();

        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = AppHarness.socket(server, superiorToken, received);
        say(other, received, "{\"cmd\":\"11\",\"chatType\":\"2\",\"to\":\"" + server.userId(ME) + "\"}", "你在吗");
        say(other, received, "{\"cmd\":\"11\",\"chatType\":\"1\",\"chatId\":\"" + groupId + "\"}", "群里有新消息");

        // next start: the friend's message is listed, the group's arrives in the command 31 batch
        FragmentActivity again = (FragmentActivity) AppHarness.launch();
        again.findViewById(R.id.tv_chat).performClick();
        AllMsgItemFragment all = AppHarness.fragment(again, AllMsgItemFragment.class);
        int[] at = {-1};
        assertTrue("the friend's message is listed", AppHarness.idleUntil(() -> {
            for (int i = 0; i < all.msgAdapter.getItemCount(); i++) {
                if ("2".equals(all.msgAdapter.getItems().get(i).getChatType())) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000));
        View friendRow = AppHarness.row(all.getView().findViewById(R.id.rv), at[0]);
        assertEquals("你在吗", ((TextView) friendRow.findViewById(R.id.tv_content)).getText().toString());
        assertTrue("the group's message came with the sync", AppHarness.idleUntil(
                () -> ChatStateManager.getInstance().hasUnread(groupId) && !AppState.offlineSyncing.get(), 10000));
        // the friend's text is counted once, not again by the sync
        AppHarness.idleUntil(() -> false, 300);
        String friendChat = all.msgAdapter.getItems().get(at[0]).getChatId();
        assertEquals(Integer.valueOf(1), ChatStateManager.getInstance().getUnreadCounts().get(friendChat));
    }

    @Test
    public void aLiveMessageIsAcknowledgedAndNotifiedOnlyInTheBackground() throws Exception {
        String superiorToken = superiorAndMe();
        AppHarness.loginAs(server, ME, "abc123");
        List<ActivityController<? extends Activity>> shown = start();
        assertTrue("the app's socket is up", AppHarness.idleUntil(() -> AppState.loggedIn.get(), 10000));
        List<JSONObject> received = new CopyOnWriteArrayList<>();
        other = AppHarness.socket(server, superiorToken, received);
        String to = "{\"cmd\":\"11\",\"chatType\":\"2\",\"to\":\"" + server.userId(ME) + "\"}";
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        String seen = say(other, received, to, "在吗").getString("id");
        assertTrue("acknowledged with cmd 34", AppHarness.idleUntil(() -> server.acknowledged(ME, seen), 5000));
        assertEquals("no notification in the foreground", 0, shadowOf(notifications).size());

        shown.get(1).pause().stop();
        String later = say(other, received, to, "晚上好").getString("id");
        assertTrue("notified in the background", AppHarness.idleUntil(() -> shadowOf(notifications).size() == 1, 5000));
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("晚上好", shadowOf(n).getContentText().toString());
        assertNotNull(shadowOf(n).getContentTitle());
        assertTrue(AppHarness.idleUntil(() -> server.acknowledged(ME, later), 5000));
    }

    /** A group text from the superior as the server sends it (a message's JSON). */
    private String frameData(String groupId, String id, String text, long time) {
        String from = String.valueOf(server.userId(SUPERIOR));
        return "{\"id\":\"" + id + "\",\"chatId\":\"" + groupId + "\",\"chatType\":\"1\",\"msgType\":\"0\",\"content\":\"" + text
                + "\",\"createTime\":" + time + ",\"from\":\"" + from + "\",\"extType\":\"group\",\"user\":{\"userId\":\"" + from
                + "\",\"nick\":\"上级\",\"avatar\":\"\"}}";
    }

    @Test
    public void aLiveMessageDuringTheSyncIsHeldUntilTheOfflineBatch() throws Exception {
        superiorAndMe();
        String groupId = groupOfMine();
        Activity chat = openGroupChat();
        // the stand-in answers cmd 30 at once, so the app's socket is given the frames in this order
        AppWebSocketClient socket = closeSocket();
        String live = frameData(groupId, "live-1", "实时", System.currentTimeMillis());
        String missed = frameData(groupId, "missed-1", "离线", System.currentTimeMillis() - 60000);
        socket.onMessage("{\"command\":6,\"code\":10007,\"msg\":\"\",\"data\":\"" + server.userId(ME) + "\"}");
        socket.onMessage("{\"command\":11,\"code\":0,\"msg\":\"\",\"data\":" + live + "}");
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        WebMessageAdapter adapter = (WebMessageAdapter) messages.getAdapter();
        AppHarness.idleUntil(() -> false, 300);
        assertEquals("held while the sync runs", 0, adapter.getItemCount());
        socket.onMessage("{\"command\":31,\"code\":0,\"msg\":\"\",\"data\":[{\"chatId\":\"" + groupId + "\",\"count\":1,\"msgList\":[" + missed + "]}]}");

        assertTrue("both shown", AppHarness.idleUntil(() -> adapter.getItemCount() == 2, 5000));
        assertEquals("离线", adapter.getMessage(0).getContent());
        assertEquals("实时", adapter.getMessage(1).getContent());
    }
}

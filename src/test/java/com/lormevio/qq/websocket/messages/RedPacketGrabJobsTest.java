package com.lormevio.qq.websocket.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.adapter.WebMessageAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.group_meaasge.RedPacketDetailActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.contact.GroupFragment;
import com.lormevio.qq.websocket.ActivityEventHandler;
import com.lormevio.standin.StandInServer;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Grabbing a red packet from its bubble in a group chat, from the start: the packet dialog
 * (RED_GRAB_INFO), the grab (RED_GRAB), then the detail screen with the amount and the grabbers.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGrabJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        AppHarness.clearAppStatics();
        new ActivityEventHandler();
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() throws Exception {
        AppHarness.clearAppStatics();
        server.stop();
    }

    private String login(String phone) {
        AppHarness.loginAs(server, phone, "abc123");
        return HttpConstants.AuthorizationLogin;
    }

    /** The answer of one of the app's calls made by the user logged in last (its data as JSON text). */
    private static String call(java.util.function.Consumer<SimpleCallBack<Object>> request) {
        final String[] out = new String[1];
        request.accept(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                out[0] = o instanceof String ? (String) o : JSON.toJSONString(o);
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        assertTrue(AppHarness.idleUntil(() -> out[0] != null, 10000));
        return out[0];
    }

    /** A packet sent through the app's call as the user with that token; its id. The app keeps myToken. */
    private static String send(String token, String myToken, String group, String money, String count, int type) {
        HttpConstants.AuthorizationLogin = token;
        String id = call(cb -> ApiManager.getInstance().sendRedBomb(RuntimeEnvironment.getApplication(), count, group, money, type, 0, null, cb));
        HttpConstants.AuthorizationLogin = myToken;
        return id;
    }

    /** From the start, the contacts tab's "my groups" list, the group with that name opened. */
    private static Activity openGroup(String name) {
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
        assertTrue("my groups listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() > 0, 10000));
        View found = null;
        for (int i = 0; i < rv.getAdapter().getItemCount() && found == null; i++) {
            View row = AppHarness.row(rv, i);
            ArrayList<View> hits = new ArrayList<>();
            row.findViewsWithText(hits, name, View.FIND_VIEWS_WITH_TEXT);
            if (!hits.isEmpty()) found = row;
        }
        assertNotNull("group " + name + " listed", found);
        found.performClick();
        Activity chat = AppHarness.follow(main);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        assertTrue(AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 20000));
        return chat;
    }

    /** The bubble of the packet's message (msgType 6 or 7) in the open chat, laid out. */
    private static View bubble(Activity chat, String msgType, String packetId, int viewId) {
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        int[] at = {-1};
        assertTrue("the packet is shown", AppHarness.idleUntil(() -> {
            WebMessageAdapter adapter = (WebMessageAdapter) messages.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                WebSendMessage m = adapter.getMessage(i);
                if (msgType.equals(m.getMsgType()) && m.getContent().contains(packetId)) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000));
        return AppHarness.row(messages, at[0]).findViewById(viewId);
    }

    /** The dialog the tap opened, once the packet's detail has come. */
    private static Dialog dialog() {
        assertTrue("the packet dialog opens", AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.iv_open) != null, 10000));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPacketIsGrabbedFromItsBubbleAndItsDetailShowsTheGrab() {
        String senderToken = login("13800000002");
        server.credit("13800000002", "100");
        String group = JSON.parseObject(call(cb -> ApiManager.getInstance().createGroup(RuntimeEnvironment.getApplication(), "红包群", "", cb))).getString("id");
        String myToken = login("13800000001");
        call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", group, cb));
        String packet = send(senderToken, myToken, group, "10", "2", 0);

        Activity chat = openGroup("红包群");
        bubble(chat, "6", packet, R.id.rl_red_receive).performClick();
        Dialog dialog = dialog();
        dialog.findViewById(R.id.iv_open).performClick();
        assertTrue("grabbed", AppHarness.idleUntil(() -> !"0.00".equals(server.balance("13800000001")), 10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Activity detail = AppHarness.follow(chat);
        assertEquals(RedPacketDetailActivity.class, detail.getClass());
        String mine = server.balance("13800000001");
        assertTrue(AppHarness.idleUntil(() -> text(detail, R.id.tv_detail).startsWith("已领取1/2个"), 10000));
        assertEquals(mine + "元", text(detail, R.id.tv_money));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}

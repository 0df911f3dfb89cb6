package com.lormevio.qq.ui.activity.qiangzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.common.PhotoViewTypeActivity;
import com.lormevio.qq.ui.activity.common.WebActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.contact.GroupFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.WebsocketConversationFragment;
import com.lormevio.qq.websocket.ActivityEventHandler;
import com.lormevio.standin.StandInServer;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.http.SimpleCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * A rob-banker room's records from its chat panel: the periods list and the user's betting list,
 * each opening a period's detail, and the rules pages the panel opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRecordsJobsTest {

    private static final String ROOM = "抢庄牛牛1群";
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

    /** One of the app's own calls, waited for; its answer (the failure text fails the test). */
    private static Object call(Consumer<SimpleCallBack<Object>> request) {
        final Object[] result = new Object[1];
        request.accept(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                result[0] = o == null ? "" : o;
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(msg);
            }
        });
        assertTrue("an answer", AppHarness.idleUntil(() -> result[0] != null, 10000));
        return result[0];
    }

    private static int robStatus(String roomId) {
        Object o = call(cb -> ApiManager.getInstance().getRobStatus(RuntimeEnvironment.getApplication(), roomId, cb));
        return JSON.parseObject(JSON.toJSONString(o)).getIntValue("status");
    }

    /**
     * One finished round in the room, played through the app's own calls: a second member grabs the
     * banker, the user (logged in last) bets; the room's id.
     */
    private String playOneRound(String phone) {
        server.setRobPhaseSeconds(1);
        AppHarness.loginAs(server, "13800000049", "abc123");
        server.credit("13800000049", "1000");
        Object rooms = call(cb -> ApiManager.getInstance().getRedPacketChildGameList(RuntimeEnvironment.getApplication(), "4", cb));
        String roomId = null;
        for (Object g : JSON.parseObject(JSON.toJSONString(rooms)).getJSONArray("skChatGroups")) {
            if (ROOM.equals(((JSONObject) g).getString("chatgName"))) roomId = ((JSONObject) g).getString("id");
        }
        String id = roomId;
        call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", id, cb));
        call(cb -> ApiManager.getInstance().robNiuniu(RuntimeEnvironment.getApplication(), "100", id, cb));
        AppHarness.loginAs(server, phone, "abc123");
        server.credit(phone, "1000");
        call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", id, cb));
        assertTrue("betting opens", AppHarness.idleUntil(() -> robStatus(id) == 3, 10000));
        call(cb -> ApiManager.getInstance().robBetting(RuntimeEnvironment.getApplication(), "10", id, cb));
        assertTrue("the round is settled", AppHarness.idleUntil(() -> robStatus(id) < 3 || robStatus(id) == 6, 15000));
        return id;
    }

    /** Contacts, my groups, the room: its chat. */
    private static Activity openRoom(AppMainActivity main) {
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
            row.findViewsWithText(hits, ROOM, View.FIND_VIEWS_WITH_TEXT);
            if (!hits.isEmpty()) found = row;
        }
        assertNotNull("the room is listed", found);
        found.performClick();
        Activity chat = AppHarness.follow(main);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        return chat;
    }

    private static WebsocketConversationFragment conversation(Activity chat) {
        for (Fragment f : ((WebSocketConversationActivity) chat).getSupportFragmentManager().getFragments()) {
            if (f instanceof WebsocketConversationFragment) return (WebsocketConversationFragment) f;
        }
        throw new AssertionError("no conversation");
    }

    /** Opens the chat panel ("+") and taps the item with that name. */
    private static void tapPanelItem(Activity chat, String name) {
        chat.findViewById(R.id.pinun_toggle).performClick();
        AppHarness.idleUntil(() -> false, 300);
        for (Fragment f : conversation(chat).getChildFragmentManager().getFragments()) {
            if (!(f instanceof PingunFragment) || f.getView() == null) continue;
            RecyclerView items = f.getView().findViewById(R.id.mRecyclerView);
            for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                View item = AppHarness.row(items, i);
                if (name.equals(((TextView) item.findViewById(R.id.mItemName)).getText().toString())) {
                    item.performClick();
                    AppHarness.idleUntil(() -> false, 200);
                    return;
                }
            }
        }
        throw new AssertionError("no panel item " + name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void thePeriodsListOpensAPeriodsDetail() {
        playOneRound("13800000040");
        Activity chat = openRoom((AppMainActivity) AppHarness.launch());
        tapPanelItem(chat, "期数记录");

        Activity periods = AppHarness.follow(chat);
        assertEquals(PeriodsRecordActivity.class, periods.getClass());
        RecyclerView list = periods.findViewById(R.id.mRecyclerView);
        assertTrue("the period is listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        View row = AppHarness.row(list, 0);
        assertEquals("1", text(row, R.id.mTv1));
        assertEquals("庄赢1家，输0家", text(row, R.id.mTv4));
        row.performClick();

        Activity detail = AppHarness.follow(periods);
        assertEquals(QzGameDetailActivity.class, detail.getClass());
        RecyclerView players = detail.findViewById(R.id.mRecyclerView);
        assertTrue("its bettor is listed", AppHarness.idleUntil(() -> players.getAdapter().getItemCount() == 1, 10000));
        assertEquals("10.00", text(AppHarness.row(players, 0), R.id.mTv4));
    }

    @Test
    public void theBettingListOpensThePeriodsDetail() {
        playOneRound("13800000041");
        Activity chat = openRoom((AppMainActivity) AppHarness.launch());
        tapPanelItem(chat, "投注记录");

        Activity bets = AppHarness.follow(chat);
        assertEquals(BettingRecordsActivity.class, bets.getClass());
        RecyclerView list = bets.findViewById(R.id.mRecyclerView);
        assertTrue("the user's bet is listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        View row = AppHarness.row(list, 0);
        assertEquals("1", text(row, R.id.mTv1));
        assertEquals("10.00", text(row, R.id.mTv2));
        // nobody grabbed the banker's packet: the bettor loses his stake
        assertEquals("-10.0", text(row, R.id.mTv3));
        row.performClick();

        Activity detail = AppHarness.follow(bets);
        assertEquals(QzGameDetailActivity.class, detail.getClass());
        RecyclerView players = detail.findViewById(R.id.mRecyclerView);
        assertTrue("the period's bettor is listed", AppHarness.idleUntil(() -> players.getAdapter().getItemCount() == 1, 10000));
    }

    /** The user in the room with no round played yet; its chat. */
    private Activity openFreshRoom(String phone) {
        AppHarness.loginAs(server, phone, "abc123");
        Object rooms = call(cb -> ApiManager.getInstance().getRedPacketChildGameList(RuntimeEnvironment.getApplication(), "4", cb));
        for (Object g : JSON.parseObject(JSON.toJSONString(rooms)).getJSONArray("skChatGroups")) {
            if (ROOM.equals(((JSONObject) g).getString("chatgName"))) {
                call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", ((JSONObject) g).getString("id"), cb));
            }
        }
        return openRoom((AppMainActivity) AppHarness.launch());
    }

    @Test
    public void withNoRoundPlayedBothListsSayThereIsNoData() {
        Activity chat = openFreshRoom("13800000042");
        tapPanelItem(chat, "期数记录");
        Activity periods = AppHarness.follow(chat);
        assertEquals(PeriodsRecordActivity.class, periods.getClass());
        assertTrue(AppHarness.idleUntil(() -> "没有数据".equals(AppHarness.toast()), 10000));
        assertEquals(0, ((RecyclerView) periods.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        ShadowToast.reset();
        tapPanelItem(chat, "投注记录");
        Activity bets = AppHarness.follow(chat);
        assertEquals(BettingRecordsActivity.class, bets.getClass());
        assertTrue(AppHarness.idleUntil(() -> "没有数据".equals(AppHarness.toast()), 10000));
        assertEquals(0, ((RecyclerView) bets.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theRoomOpensItsGameRulesPageAndItsRulePicture() {
        Activity chat = openFreshRoom("13800000043");
        WebsocketConversationFragment conversation = conversation(chat);
        conversation.getView().findViewById(R.id.mRlContent).findViewById(R.id.tv2).performClick();
        Activity rules = AppHarness.follow(chat);
        assertEquals(WebActivity.class, rules.getClass());
        String base = new PrefsHelper("user_info").getString2(rules, "helpCenterUrl");
        assertEquals(base + "/rules/qz", shadowOf((WebView) rules.findViewById(R.id.web)).getLastLoadedUrl());

        tapPanelItem(chat, "群规");
        Activity rule = AppHarness.follow(chat);
        assertEquals(PhotoViewTypeActivity.class, rule.getClass());
        SubsamplingScaleImageView image = rule.findViewById(R.id.iv);
        assertTrue("the rule picture is shown", AppHarness.idleUntil(image::hasImage, 10000));
    }
}

/*
 * Plays one rob-banker round through direct API calls, then opens the room's chat from Contacts
 * and checks the records screens, rule page and pictures that its panel opens. joinRoom finds the
 * room by name in the game list and joins it. playOneRound makes one user banker and another the
 * bettor, then polls the room status until the round settles. openRoom and tapPanelItem walk the
 * UI by finding rows whose text matches. Login state is held by the harness, so the user logged in
 * last is the one whose chat and records are shown.
 */
package com.lormevio.qq.ui.activity.qiangzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.contact.GroupFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.GameChildFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.PingunFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.RedPacketFragment;
import com.lormevio.standin.StandInServer;
import com.ralvero.common.util.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * A rob-banker room's records from its chat panel: the periods list and the user's betting list,
 * each opening a period's detail; the rules pages and pictures the rooms' chat panels open.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRecordsJobsTest {

    /**
     * Used both to find the room's id in the game list and to pick its row in the group and panel
     * lists.
     */
    private static final String ROOM = "抢庄牛牛1群";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Each test starts its server here and expects only its own round in the room's records.
        server = AppHarness.startFreshServer();
    }

    @After
    public void stopServer() throws Exception {
        // Statics held by the app are cleared through the harness before the server stops.
        AppHarness.clearAppStatics();
        server.stop();
    }

    /** The logged-in user joins the room (as the hall's room list does); its id. */
    private static String joinRoom() {
        // Game type "4" lists the rooms. The answer is turned into JSON text and parsed back, so
        // it can be read as a JSONObject whatever type the callback returned.
        Object rooms = AppHarness.call(cb -> ApiManager.getInstance().getRedPacketChildGameList(RuntimeEnvironment.getApplication(), "4", cb));
        String id = null;
        for (Object g : JSON.parseObject(JSON.toJSONString(rooms)).getJSONArray("skChatGroups")) {
            // Every group whose chatgName matches overwrites id, so the last match is used.
            if (ROOM.equals(((JSONObject) g).getString("chatgName"))) id = ((JSONObject) g).getString("id");
        }
        // Copied into an effectively final local so the lambda below can capture it.
        String room = id;
        AppHarness.call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", room, cb));
        return room;
    }

    private static int robStatus(String roomId) {
        Object o = AppHarness.call(cb -> ApiManager.getInstance().getRobStatus(RuntimeEnvironment.getApplication(), roomId, cb));
        // fastjson's getIntValue returns 0 when status is missing.
        return JSON.parseObject(JSON.toJSONString(o)).getIntValue("status");
    }

    /** One finished round, played through the app's calls: a second member is banker, the user (logged in last) bets 10. */
    private void playOneRound(String phone) {
        // A one-second rob phase makes the round move on quickly for the polls below.
        server.setRobPhaseSeconds(1);
        // The banker logs in, is credited 1000, joins, and robs with 100 to take the bank.
        AppHarness.loginAs(server, "13800000049", "abc123");
        server.credit("13800000049", "1000");
        String id = joinRoom();
        AppHarness.call(cb -> ApiManager.getInstance().robNiuniu(RuntimeEnvironment.getApplication(), "100", id, cb));
        // Switching the login makes this user the session for the bet and for every screen the
        // test opens afterwards.
        AppHarness.loginAs(server, phone, "abc123");
        server.credit(phone, "1000");
        joinRoom();
        // Betting is allowed only once the room reports status 3.
        assertTrue("betting opens", AppHarness.idleUntil(() -> robStatus(id) == 3, 10000));
        AppHarness.call(cb -> ApiManager.getInstance().robBetting(RuntimeEnvironment.getApplication(), "10", id, cb));
        // betting, sending, grabbing (3-5), then settled
        assertTrue("the round is settled", AppHarness.idleUntil(() -> {
            int s = robStatus(id);
            // A status below 3 (the room has moved on) or 6 counts as settled; statuses 3 to 5
            // keep the poll going.
            return s < 3 || s == 6;
        }, 15000));
    }

    /** Contacts, my groups, the room: its chat. */
    private static Activity openRoom(AppMainActivity main) {
        // Each idleUntil with a condition that never turns true just runs the looper for the given
        // time, here letting the tab switch and the pager settle.
        main.findViewById(R.id.tv_communicate).performClick();
        AppHarness.idleUntil(() -> false, 200);
        ContactGroupFragment contacts = AppHarness.fragment(main, ContactGroupFragment.class);
        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppHarness.idleUntil(() -> false, 200);
        // GroupFragment is found among the contacts fragment's child fragments, after the pager
        // was moved to page 2.
        GroupFragment groups = AppHarness.fragment(contacts.getChildFragmentManager().getFragments(), GroupFragment.class);
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        assertTrue("my groups listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() > 0, 10000));
        // Rows are bound one at a time and searched for a view showing the room name. The first
        // row with a hit is clicked, and the screen it starts is returned.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = AppHarness.row(rv, i);
            ArrayList<View> hits = new ArrayList<>();
            row.findViewsWithText(hits, ROOM, View.FIND_VIEWS_WITH_TEXT);
            if (!hits.isEmpty()) {
                row.performClick();
                return AppHarness.follow(main);
            }
        }
        throw new AssertionError("the room is not listed");
    }

    private static void ready(Activity chat) {
        // Polls until the message list has an adapter, which is taken as the sign that the chat is
        // set up.
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        assertTrue("the chat is set up", AppHarness.idleUntil(() -> messages.getAdapter() != null, 10000));
    }

    /** Opens the chat panel ("+"), taps the item with that name; the screen it opens. */
    private static Activity tapPanelItem(Activity chat, String name) {
        ready(chat);
        // pinun_toggle opens the panel, and 300 ms of looper time lets its fragments be created.
        chat.findViewById(R.id.pinun_toggle).performClick();
        AppHarness.idleUntil(() -> false, 300);
        // Only PingunFragment pages that have a view are searched. Items match on exact mItemName
        // text, and the screen the click starts is returned.
        for (Fragment f : AppHarness.conversation(chat).getChildFragmentManager().getFragments()) {
            if (!(f instanceof PingunFragment) || f.getView() == null) continue;
            RecyclerView items = f.getView().findViewById(R.id.mRecyclerView);
            for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                View item = AppHarness.row(items, i);
                if (name.equals(text(item, R.id.mItemName))) {
                    item.performClick();
                    AppHarness.idleUntil(() -> false, 200);
                    return AppHarness.follow(chat);
                }
            }
        }
        throw new AssertionError("no panel item " + name);
    }

    /** The rules label under the chat ("玩法"): the address its web page loads, after the help address. */
    private static String rulesPath(Activity chat) {
        ready(chat);
        // tv2 inside the conversation's content area is the rules label.
        AppHarness.conversation(chat).getView().findViewById(R.id.mRlContent).findViewById(R.id.tv2).performClick();
        Activity rules = AppHarness.follow(chat);
        assertEquals(WebActivity.class, rules.getClass());
        // The stored help-centre base is stripped from the loaded URL, so base plus /rules/qz
        // gives /rules/qz.
        String base = new PrefsHelper("user_info").getString(rules, "helpCenterUrl");
        return shadowOf((WebView) rules.findViewById(R.id.web)).getLastLoadedUrl().replace(base, "");
    }

    private static void assertPictureShown(Activity viewer) {
        assertEquals(PhotoViewTypeActivity.class, viewer.getClass());
        SubsamplingScaleImageView image = viewer.findViewById(R.id.iv);
        // hasImage is true only once the viewer has loaded a picture, so this polls for up to ten
        // seconds.
        assertTrue("the picture is shown", AppHarness.idleUntil(image::hasImage, 10000));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen's list once it holds one row; that row. */
    private static View onlyRow(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // Waits for exactly one row, then returns it as bound by the harness.
        assertTrue("one row listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10000));
        return AppHarness.row(list, 0);
    }

    @Test
    public void thePeriodsListOpensAPeriodsDetail() {
        // Each test uses a different bettor, distinct from the banker who joined first.
        playOneRound("13800000040");
        Activity periods = tapPanelItem(openRoom((AppMainActivity) AppHarness.launch()), "期数记录");
        assertEquals(PeriodsRecordActivity.class, periods.getClass());
        View row = onlyRow(periods);
        assertEquals("1", text(row, R.id.mTv1));
        // Period 1: the banker beat one player and lost to none.
        assertEquals("庄赢1家，输0家", text(row, R.id.mTv4));
        row.performClick();

        Activity detail = AppHarness.follow(periods);
        assertEquals(QzGameDetailActivity.class, detail.getClass());
        // The detail's single row is the one bet of 10.00.
        assertEquals("10.00", text(onlyRow(detail), R.id.mTv4));
    }

    @Test
    public void theBettingListOpensThePeriodsDetail() {
        playOneRound("13800000041");
        Activity bets = tapPanelItem(openRoom((AppMainActivity) AppHarness.launch()), "投注记录");
        assertEquals(BettingRecordsActivity.class, bets.getClass());
        View row = onlyRow(bets);
        assertEquals("1", text(row, R.id.mTv1));
        assertEquals("10.00", text(row, R.id.mTv2));
        // nobody grabbed the banker's packet: the bettor loses his stake
        assertEquals("-10.0", text(row, R.id.mTv3));
        // Stake and result are shown with different formats, 10.00 against -10.0.
        row.performClick();

        Activity detail = AppHarness.follow(bets);
        assertEquals(QzGameDetailActivity.class, detail.getClass());
        onlyRow(detail);
    }

    @Test
    public void withNoRoundPlayedBothListsSayThereIsNoData() {
        AppHarness.loginAs(server, "13800000042", "abc123");
        joinRoom();
        Activity chat = openRoom((AppMainActivity) AppHarness.launch());
        for (String name : new String[]{"期数记录", "投注记录"}) {
            // One chat screen serves both panel items. The toast is reset before each one, so the
            // wait only sees the toast from the screen just opened.
            ShadowToast.reset();
            Activity records = tapPanelItem(chat, name);
            assertTrue(name, AppHarness.idleUntil(() -> "没有数据".equals(AppHarness.toast()), 10000));
            // After the no-data toast the list still has zero rows.
            assertEquals(0, ((RecyclerView) records.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        }
    }

    @Test
    public void theRoomOpensItsGameRulesPageAndItsRulePicture() {
        AppHarness.loginAs(server, "13800000043", "abc123");
        joinRoom();
        Activity chat = openRoom((AppMainActivity) AppHarness.launch());
        // A room opened from My groups loads the rob-banker rules page, and its group-rules panel
        // item opens the photo viewer.
        assertEquals("/rules/qz", rulesPath(chat));
        assertPictureShown(tapPanelItem(chat, "群规"));
    }

    @Test
    public void aMineRoomEnteredFromTheHallOpensThePlayRulesAndItsHowToPlayPicture() {
        AppHarness.loginAs(server, "13800000044", "abc123");
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        RedPacketFragment types = AppHarness.fragment(main, RedPacketFragment.class);
        // packets must hold at least two types before index 1 is tapped.
        assertTrue("game types listed", AppHarness.idleUntil(() -> types.packets.size() > 1, 10000));
        // getNextStartedActivity removes each queued start, so the loop drains the queue until it
        // returns null. The next follow then sees only the screen that the row tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the notice popup
        }
        AppHarness.row(types.getView().findViewById(R.id.rv), 1).findViewById(R.id.item_view).performClick();
        FragmentActivity child = (FragmentActivity) AppHarness.follow(main);
        GameChildFragment rooms = AppHarness.fragment(child, GameChildFragment.class);
        assertTrue("rooms listed", AppHarness.idleUntil(() -> rooms.groups.size() > 0, 10000));
        // The first listed room is opened, and 1.5 s of looper time lets entry finish before its
        // chat is followed.
        AppHarness.row(rooms.getView().findViewById(R.id.rv), 0).findViewById(R.id.item).performClick();
        AppHarness.idleUntil(() -> false, 1500);
        Activity chat = AppHarness.follow(child);

        // A room entered this way loads the play rules page instead of the rob-banker one.
        assertEquals("/rules/play", rulesPath(chat));
        // the how-to-play picture of the room the hall opened
        assertPictureShown(tapPanelItem(chat, "玩法"));
    }
}

/*
 * Drives the game-hall screens through Robolectric against a StandInServer that is started before
 * each test and stopped after it. Each test logs in with its own phone number and opens the hall
 * with openHall. It then clicks real views and follows the activity each click starts, checking
 * the screen class, an intent extra or the loaded URL. For joins, leaves, group creation and
 * banner clicks it also checks what the server reports afterwards. The static helpers find
 * fragments, force a RecyclerView layout so rows exist, build banner pages and query the server,
 * and the tests combine them step by step.
 */
package com.lormevio.qq.ui.fragment.group_meaasge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.common.ThirdGameWebActivity;
import com.lormevio.qq.ui.activity.common.WebActivity;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.common.CreateGroupActivity;
import com.lormevio.qq.ui.dialog.IntPutPsdActivityDialog;
import org.robolectric.shadows.ShadowToast;
import com.lormevio.qq.ui.activity.group_meaasge.GameChildActivity;
import com.lormevio.qq.ui.activity.me.HelpCenterActivity;
import com.lormevio.qq.ui.activity.me.ProxyCenterActivity;
import android.app.Dialog;
import android.widget.EditText;
import com.lormevio.qq.ui.activity.group_meaasge.NoticeActivity;
import com.lormevio.qq.ui.dialog.PlatformNoticeActivityDialog;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.lormevio.qq.ui.activity.me.WithdrawCenterActivity;
import com.lormevio.qq.ui.activity.reward.NewRewardActivity;
import com.lormevio.qq.bean.RollAdBean;
import com.lormevio.qq.bean.SkAdvDetailListBean;
import android.support.v4.view.ViewPager;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.standin.StandInServer;
import com.ralvero.http.SimpleCallBack;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game hall (main screen tab 0): red-packet game types, rooms, third-party and H5 games.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHallJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in, starts the app on the game hall and closes the notice popup it opens. */
    static AppMainActivity openHall(StandInServer server, String phone) {
        AppHarness.loginAs(server, phone, "abc123");
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        GameListFragment hall = find(main, GameListFragment.class);
        // Waits up to 10 s for the hall's notices to arrive. The idleUntil result is not checked
        // here, so a timeout only shows up later in the calling test.
        AppHarness.idleUntil(() -> hall.getNotices() != null, 10000);
        // Each getNextStartedActivity call removes one queued intent, so the empty loop discards
        // every activity started so far, chiefly the notice popup. After it,
        // AppHarness.follow(main) returns only what the test's own clicks start.
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the notice popup
        }
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Only fragments held by the activity's own support manager are searched, not child
        // managers. The first instance of the type wins, and null comes back when none is
        // attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** The row at the position, after the list has been laid out. */
    static View row(RecyclerView rv, int position) {
        // Without a measure and layout pass there are no view holders. A 480 by 4000 px exact size
        // lays out every row that fits in 4000 px. For a position outside that, or outside the
        // adapter, findViewHolderForAdapterPosition returns null and the next step throws
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The ids of my groups, as the server lists them. */
    static String myGroups() {
        // The whole response for page 1 with size 100 becomes one string, so contains() is a plain
        // text search. It finds a group id in the first test and a group name in the
        // group-creation test.
        return String.valueOf(AppHarness.call(cb -> ApiManager.getInstance().getGroupMine(RuntimeEnvironment.getApplication(), false, 1, 100, "id", true, false, cb)));
    }

    @Test
    public void enterARedPacketRoomOpensItsChatAndLeavingExitsTheGroup() {
        FragmentActivity main = openHall(server, "13800000011");
        RedPacketFragment types = find(main, RedPacketFragment.class);
        // Rows exist only once packets has filled, so rows are read only after this wait. Row 1 is
        // the type whose rules and rooms the next steps use.
        assertTrue("game types listed", AppHarness.idleUntil(() -> types.packets.size() > 0, 10000));

        // One row carries both links: its tx_rule view opens the rules WebActivity, and its
        // item_view opens the room list.
        row((RecyclerView) types.getView().findViewById(R.id.rv), 1).findViewById(R.id.tx_rule).performClick();
        assertEquals("the rules page", WebActivity.class, AppHarness.follow(main).getClass());
        row((RecyclerView) types.getView().findViewById(R.id.rv), 1).findViewById(R.id.item_view).performClick();
        FragmentActivity child = (FragmentActivity) AppHarness.follow(main);
        assertEquals(GameChildActivity.class, child.getClass());
        GameChildFragment rooms = find(child, GameChildFragment.class);
        assertNotNull(rooms);
        assertTrue("rooms listed", AppHarness.idleUntil(() -> rooms.groups.size() > 0, 10000));
        // The id is taken before entering so it can be looked up in my groups both after the chat
        // opens and after leaving.
        String groupId = rooms.groups.get(0).getId();

        row((RecyclerView) rooms.getView().findViewById(R.id.rv), 0).findViewById(R.id.item).performClick();
        // The condition never holds, so this just lets 1500 ms of looper time pass before the chat
        // activity is looked for.
        AppHarness.idleUntil(() -> false, 1500);
        Activity chat = AppHarness.follow(child);
        assertNotNull("the chat opens", chat);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        // Entering the room has made the user a member of the group on the server.
        assertTrue(myGroups().contains(groupId));

        chat.findViewById(R.id.tv_left).performClick();
        assertTrue(chat.isFinishing());
        // The server may record the leave after the chat finishes, so this polls for up to 5 s.
        // The assertion below then fails with a message if the group is still listed.
        AppHarness.idleUntil(() -> !myGroups().contains(groupId), 5000);
        assertFalse("leaving exits the group", myGroups().contains(groupId));
    }

    @Test
    public void chessGameOpensItsLoginUrlAndLeavingLogsOut() {
        FragmentActivity main = openHall(server, "13800000012");
        ChessFragment chess = find(main, ChessFragment.class);
        chess.getView().findViewById(R.id.fl_game_center_king).performClick();
        AppHarness.idleUntil(() -> false, 1500);
        Activity game = AppHarness.follow(main);
        assertEquals(ThirdGameWebActivity.class, game.getClass());
        String url = Shadows.shadowOf((WebView) game.findViewById(R.id.web)).getLastLoadedUrl();
        // The game page loads a URL carrying the server's id for this user, that is
        // /h5/king?userId= followed by server.userId of the logged-in phone.
        assertTrue(url, url.contains("/h5/king?userId=" + server.userId("13800000012")));

        game.findViewById(R.id.tv_left).performClick();
        // isFinishing is polled for up to 5 s instead of checked at once, because the page closes
        // only after the game is logged out.
        assertTrue("the page closes once the game is logged out", AppHarness.idleUntil(game::isFinishing, 5000));
    }

    @Test
    public void electronicGameOpensWithTokenAndLeisureSaysNotOpen() {
        FragmentActivity main = openHall(server, "13800000013");
        GameListFragment hall = find(main, GameListFragment.class);
        ((ViewGroup) hall.getView().findViewById(R.id.image_parent)).getChildAt(2).performClick();
        // The GameFragments are gathered only once, after the first tab click, in manager order.
        // The leisure fragment read later from this list as index 1 must therefore already be
        // attached at this point.
        List<GameFragment> games = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameFragment) {
                games.add((GameFragment) f);
            }
        }
        GameFragment electronic = games.get(0);
        assertTrue("electronic games listed", AppHarness.idleUntil(() -> electronic.adverts.size() > 0, 10000));
        row((RecyclerView) electronic.getView().findViewById(R.id.rv), 0).performClick();
        Activity web = AppHarness.follow(main);
        assertEquals(WebActivity.class, web.getClass());
        String url = web.getIntent().getStringExtra("WEB_URL");
        // The electronic game link is passed in the WEB_URL extra, carrying a token query
        // parameter and the logged-in phone as userAccount.
        assertTrue(url, url.contains("?token=") && url.contains("&userAccount=13800000013"));

        ((ViewGroup) hall.getView().findViewById(R.id.image_parent)).getChildAt(3).performClick();
        GameFragment leisure = games.size() > 1 ? games.get(1) : null;
        assertNotNull(leisure);
        assertTrue("leisure games listed", AppHarness.idleUntil(() -> leisure.adverts.size() > 0, 10000));
        AppHarness.idleUntil(() -> false, 1100);
        row((RecyclerView) leisure.getView().findViewById(R.id.rv), 0).performClick();
        // A leisure game starts no activity; it shows a not-open dialog, so the check looks at the
        // latest dialog instead of follow().
        assertNotNull("the not-open dialog", ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The banner page at the position, as its adapter makes it. */
    static View page(View banner, int position) {
        ViewPager pager = banner.findViewById(R.id.rl_view);
        // instantiateItem has the adapter build the page for that position even if the pager has
        // not shown it, so any banner page can be clicked without swiping to it.
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    /** Clicks counted by the server on the ads of a space. */
    static int clicks(String space) {
        // -1 means no answer yet. onSuccess overwrites it with the sum, while onFailure leaves it,
        // so a failed request makes the wait below run its full 10 s and the method return -1.
        final int[] result = {-1};
        ApiManager.getInstance().getRollAd(RuntimeEnvironment.getApplication(), space, false, new SimpleCallBack<RollAdBean>() {
            @Override
            public void onSuccess(RollAdBean data) {
                int sum = 0;
                // Adds up the click counts of every ad in the space; for example, three ads
                // clicked once each give 3.
                for (SkAdvDetailListBean ad : data.getSkAdvDetailList()) {
                    sum += ad.getClickNum();
                }
                result[0] = sum;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        AppHarness.idleUntil(() -> result[0] >= 0, 10000);
        return result[0];
    }

    @Test
    public void bannerClicksOpenWhatTheirLinkNamesAndAreCounted() {
        AppMainActivity main = openHall(server, "13800000014");
        GameListFragment hall = find(main, GameListFragment.class);
        // Three pages are expected, one for each link the test then clicks: join group, switch tab
        // and rewards.
        assertTrue("hall banner loaded", AppHarness.idleUntil(() -> hall.rollView.getSize() == 3, 10000));
        View banner = hall.rollView;

        page(banner, 0).performClick(); // join group
        // Opening the group chat is not immediate, so 1500 ms pass before follow() looks for it.
        AppHarness.idleUntil(() -> false, 1500);
        Activity chat = AppHarness.follow(main);
        assertNotNull("the group chat opens", chat);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        page(banner, 1).performClick(); // switch to tab 1
        AppHarness.idleUntil(() -> false, 300);
        // A tab switch starts no activity, so the main activity's current tab is checked instead.
        assertEquals(1, main.getCurrentTab());
        page(banner, 2).performClick(); // rewards
        assertEquals(NewRewardActivity.class, AppHarness.follow(main).getClass());

        NewMsgFragment messages = find(main, NewMsgFragment.class);
        assertTrue("messages banner loaded", AppHarness.idleUntil(() -> messages.rollView.getSize() == 2, 10000));
        View msgBanner = messages.rollView;
        page(msgBanner, 0).performClick(); // web page
        Activity web = AppHarness.follow(main);
        assertEquals(WebActivity.class, web.getClass());
        page(msgBanner, 1).performClick(); // withdraw
        assertEquals(WithdrawCenterActivity.class, AppHarness.follow(main).getClass());

        // 1000 ms pass before the counts are read. The expected 3 and 2 equal the hall-banner and
        // message-banner clicks made above.
        AppHarness.idleUntil(() -> false, 1000);
        assertEquals(3, clicks("4"));
        assertEquals(2, clicks("3"));
    }

    @Test
    public void noticesShowInTheMarqueeThePopupAndTheNoticeLists() {
        // Logs in and launches by hand instead of calling openHall, so the notice popup stays
        // queued and follow(main) below returns it.
        AppHarness.loginAs(server, "13800000015", "abc123");
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        GameListFragment hall = find(main, GameListFragment.class);
        assertTrue("platform notices loaded", AppHarness.idleUntil(() -> hall.getNotices() != null, 10000));
        assertEquals(View.VISIBLE, hall.marqueeView.getVisibility());
        assertEquals("平台公告", hall.getNotices().get(0).getTitle());

        Activity popup = AppHarness.follow(main);
        assertEquals(PlatformNoticeActivityDialog.class, popup.getClass());
        ExpandableListView list = popup.findViewById(R.id.expend_list);
        // The popup shows the notices as expandable groups; group 1 is the second notice, whose
        // title carries its number prefix.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("2、充值活动", list.getExpandableListAdapter().getGroup(1));

        hall.getView().findViewById(R.id.tv_left).performClick();
        FragmentActivity notices = (FragmentActivity) AppHarness.follow(main);
        assertEquals(NoticeActivity.class, notices.getClass());
        // The notice activity's fragments are taken in manager order: index 0 is the system list
        // and index 1 the platform list.
        List<Fragment> lists = notices.getSupportFragmentManager().getFragments();
        // the lists' pull-to-refresh starts after a delay while they are not yet on screen
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        RecyclerView system = lists.get(0).getView().findViewById(R.id.rv);
        // The first page holds 10 system notices. autoLoadMore then asks for the next one, and a
        // total of 12 means the second page added 2.
        assertTrue("first page of system notices", AppHarness.idleUntil(() -> system.getAdapter() != null && system.getAdapter().getItemCount() == 10, 10000));
        ((SmartRefreshLayout) lists.get(0).getView().findViewById(R.id.srl)).autoLoadMore();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue("second page", AppHarness.idleUntil(() -> system.getAdapter().getItemCount() == 12, 10000));
        assertEquals("系统维护通知", title(system, 0));
        // Reading row 11 works only because row() lays the list out 4000 px tall, enough for
        // twelve rows to get holders.
        assertEquals("版本更新说明10", title(system, 11));

        ((ViewPager) notices.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The second list gets the same 500 ms delay as the first before its rows are counted.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        RecyclerView platform = lists.get(1).getView().findViewById(R.id.rv);
        assertTrue("platform notices", AppHarness.idleUntil(() -> platform.getAdapter() != null && platform.getAdapter().getItemCount() == 2, 10000));
        assertEquals("充值活动", title(platform, 1));
    }

    /** Opens the shortcut menu from the hall's top-right icon and clicks one item. */
    static Activity shortcut(AppMainActivity main, GameListFragment hall, int item) {
        // Each call opens the menu again, and getLatestDialog returns the newest dialog, so a menu
        // closed by an earlier call is not reused.
        hall.getView().findViewById(R.id.iv_right).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(item).performClick();
        // Clicking an item must both dismiss the menu and start that item's screen, which follow()
        // returns.
        assertFalse(menu.isShowing());
        return AppHarness.follow(main);
    }

    @Test
    public void shortcutMenuOpensItsScreensAndCreatesAGroup() {
        AppMainActivity main = openHall(server, "13800000016");
        GameListFragment hall = find(main, GameListFragment.class);
        assertEquals(ProxyCenterActivity.class, shortcut(main, hall, R.id.tx_proxy_center).getClass());
        assertEquals(HelpCenterActivity.class, shortcut(main, hall, R.id.tx_help_center).getClass());
        Activity rules = shortcut(main, hall, R.id.tx_how_play);
        assertEquals(WebActivity.class, rules.getClass());

        Activity create = shortcut(main, hall, R.id.tx_found_group);
        assertEquals(CreateGroupActivity.class, create.getClass());
        ((EditText) create.findViewById(R.id.et_group_name)).setText("我的测试群");
        ((EditText) create.findViewById(R.id.et_group_notice)).setText("欢迎");
        // tv_right submits the name and notice. The screen finishing is taken as the sign that
        // creation went through, after which the name must appear in the my-groups text.
        create.findViewById(R.id.tv_right).performClick();
        assertTrue("the screen closes once created", AppHarness.idleUntil(create::isFinishing, 10000));
        assertTrue(myGroups().contains("我的测试群"));
    }

    @Test
    public void passwordRoomAsksForItsPasswordBeforeTheChatOpens() {
        FragmentActivity main = openHall(server, "13800000017");
        RedPacketFragment types = find(main, RedPacketFragment.class);
        assertTrue(AppHarness.idleUntil(() -> types.packets.size() > 0, 10000));
        // Row 0 is the type whose room list has the password room at index 1.
        row((RecyclerView) types.getView().findViewById(R.id.rv), 0).findViewById(R.id.item_view).performClick();
        FragmentActivity child = (FragmentActivity) AppHarness.follow(main);
        GameChildFragment rooms = find(child, GameChildFragment.class);
        assertTrue(AppHarness.idleUntil(() -> rooms.groups.size() > 1, 10000));
        assertEquals("福利红包VIP群", rooms.groups.get(1).getChatgName());
        RecyclerView list = rooms.getView().findViewById(R.id.rv);

        row(list, 1).findViewById(R.id.item).performClick();
        Activity ask = AppHarness.follow(child);
        // A password room starts the password dialog activity instead of the chat.
        assertEquals(IntPutPsdActivityDialog.class, ask.getClass());
        ((EditText) ask.findViewById(R.id.et_psd)).setText("123456");
        ask.findViewById(R.id.tv_go_in).performClick();
        // A wrong password also finishes the dialog, so the refusal is read from the toast text in
        // the app's own toast layout.
        assertTrue(AppHarness.idleUntil(ask::isFinishing, 10000));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv);
        assertEquals("群密码错误", toast.getText().toString().trim());
        // Drains every intent the dialog started and fails if any of them targets the chat
        // activity.
        for (android.content.Intent next; (next = Shadows.shadowOf(ask).getNextStartedActivity()) != null; ) {
            assertFalse("no chat without the right password", next.getComponent().getClassName().endsWith("WebSocketConversationActivity"));
        }

        row(list, 1).findViewById(R.id.item).performClick();
        ask = AppHarness.follow(child);
        ((EditText) ask.findViewById(R.id.et_psd)).setText("888888");
        ask.findViewById(R.id.tv_go_in).performClick();
        assertTrue(AppHarness.idleUntil(ask::isFinishing, 10000));
        // With the right password the dialog starts the chat, so the chat is followed from ask
        // rather than from the room list.
        Activity chat = AppHarness.follow(ask);
        assertNotNull("the chat opens", chat);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
    }
}

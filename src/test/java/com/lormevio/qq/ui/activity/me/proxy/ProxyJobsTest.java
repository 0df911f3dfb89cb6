/*
 * Drives the agent centre under Robolectric against a test server that is started before each test
 * and stopped after it. Each test seeds users and their inviters on the server, logs in, walks
 * from the Me tab through the centre's grid to a screen, and then polls until the server's answers
 * are bound. fromAgentCentre opens a grid entry by building its cell and clicking it.
 * followUndrawn builds the next screen with frames paused, so its report lists can be hidden
 * first. cells reads a report list by binding each ReportAdapter row by hand. The invite tree
 * built on the server decides the counts and filters that the players screen shows.
 */
package com.lormevio.qq.ui.activity.me.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.adapter.ReportAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.ReportInfo;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.me.PersonFormActivity;
import com.lormevio.qq.ui.activity.me.ProfileJobsTest;
import com.lormevio.qq.ui.activity.me.ProxyCenterActivity;
import com.lormevio.qq.ui.activity.me.UserReportActivity;
import com.lormevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The agent centre's subordinate players (filter, a player's reports) and the own report by date
 * range. The report cells are not drawn here: ReportItemAdapter.getView (line 66) parses the colour
 * Color.parseColor("") whose literal is blank in the sources, for every cell (each has a label), so
 * the first layout after a report arrives throws. The report lists are hidden before any frame and
 * the tests read the rows the report adapter binds rather than laying the grids out.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyJobsTest {

    /**
     * Assigned before each test and stopped after it; seeding calls and user id lookups go through
     * it.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen at a position of the agent centre's grid, opened from the Me tab. */
    private static Activity fromAgentCentre(StandInServer server, int position) throws Exception {
        // Opens the Me tab for whoever is logged in at that moment, so the centre shown is that
        // user's.
        AppMainActivity main = ProfileJobsTest.meTab(server);
        ProfileJobsTest.click(main, R.id.tv_proxy_center);
        ProxyCenterActivity centre = (ProxyCenterActivity) AppHarness.follow(main);
        GridView grid = centre.findViewById(R.id.gv_proxy_list);
        // The cell is built through the grid adapter's getView and clicked directly, so the grid
        // never needs a layout; position 4 is the players screen in the tests below.
        grid.getAdapter().getView(position, null, grid).performClick();
        return AppHarness.follow(centre);
    }

    /** The cell texts (label, value) of a report list's groups, as ReportAdapter binds them. */
    private static String cells(RecyclerView list) {
        // Each row gets a new holder of view type 0 and is bound by index, as the RecyclerView
        // would do on layout. A group labelled L with two cells reads as [L]a=x;b=y;.
        ReportAdapter adapter = (ReportAdapter) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ReportAdapter.ReportViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.append('[').append(((TextView) holder.itemView.findViewById(R.id.tv_item)).getText()).append(']');
            GridView grid = holder.itemView.findViewById(R.id.gv_item);
            // The inner grid's items are read from its adapter as ReportInfo (name, then title),
            // so the inner grid is never laid out or drawn.
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                ReportInfo info = (ReportInfo) grid.getAdapter().getItem(j);
                out.append(info.getName()).append('=').append(info.getTitle()).append(';');
            }
        }
        return out.toString();
    }

    /**
     * The screen the given one started last, built with no frame drawn, its report lists hidden
     * (see the class comment), then frames back on.
     */
    private static Activity followUndrawn(Activity from) {
        // With the choreographer paused, no frame callback runs, so the started activity is
        // created but gets no frame until the lists below are hidden.
        ShadowChoreographer.setPaused(true);
        Activity next = AppHarness.follow(from);
        // On the detail screen, measuring the pager at an exact 1080x1920 makes it create its tab
        // fragments, and their report lists only then join the view tree. Screens with no such
        // view skip this step.
        View pager = next.findViewById(R.id.vp);
        if (pager != null) {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 1920);
        }
        // The walk starts at the decor view, so report lists inside every tab are caught.
        hideReportLists(next.getWindow().getDecorView());
        ShadowChoreographer.setPaused(false);
        // With frames back on, the main looper runs 100 ms of queued work, so the first layout
        // happens with the lists already GONE.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return next;
    }

    /**
     * Recursive walk. A RecyclerView holding a ReportAdapter is set GONE and its children are not
     * visited. Any other ViewGroup, including a RecyclerView with a different adapter, is
     * searched. Plain views are left alone.
     */
    private static void hideReportLists(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ReportAdapter) {
            view.setVisibility(View.GONE);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) hideReportLists(group.getChildAt(i));
        }
    }

    @Test
    public void subordinatePlayersFilteredAndTheirReports() throws Exception {
        // The third argument names the inviter. The root gets two direct invitees, and one more
        // sits under the first invitee, so three users are below the root.
        server.createUser("13800000055", "abc123");
        server.createUser("13800000155", "abc123", "13800000055");
        server.createUser("13800000255", "abc123", "13800000055");
        server.createUser("13800000455", "abc123", "13800000155");
        // the second one becomes an agent
        AppHarness.login("13800000255", "abc123");
        // applyAgent runs while the second invitee is logged in, which makes that user an agent.
        // Logging back in as the root then puts the root's session in place for the screens.
        AppHarness.call(cb -> ApiManager.getInstance().applyAgent(RuntimeEnvironment.getApplication(), cb));
        AppHarness.login("13800000055", "abc123");

        Activity players = fromAgentCentre(server, 4);
        assertEquals(UserProxyActivity.class, players.getClass());
        RecyclerView rows = players.findViewById(R.id.rv);
        // Only the root's two direct invitees are listed as rows; the second-level user is not.
        assertTrue("the players arrive", AppHarness.idleUntil(() -> rows.getAdapter().getItemCount() == 2, 20000));
        // One of the two listed users is an agent, and both count as players.
        assertEquals("代理人数：1\n玩家人数：2", ((TextView) players.findViewById(R.id.tv_member_detial)).getText().toString());
        // the team counts the second level too, the direct members only the invitees
        assertEquals("团队成员：3", AppHarness.text(players, R.id.tv_member_count));
        assertEquals("直推成员：2", AppHarness.text(players, R.id.tv_zt_count));

        // filter: agents only, then search
        ProfileJobsTest.click(players, R.id.tv_user_level);
        // The level picker is a dialog. Picking a type relabels the level text, but the list
        // reloads only when search is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_agent).performClick();
        assertEquals("代理用户", ((TextView) players.findViewById(R.id.tv_user_level)).getText().toString());
        ProfileJobsTest.click(players, R.id.iv_search_agent);
        assertTrue("only the agent is left", AppHarness.idleUntil(() -> rows.getAdapter().getItemCount() == 1, 20000));
        // Measuring with unspecified specs and then a fixed layout makes the RecyclerView create
        // its child rows, so getChildAt(0) has a view to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("ID: " + server.userId("13800000255"), ((TextView) rows.getChildAt(0).findViewById(R.id.tv_player_id)).getText().toString());

        // an agent's row opens the two report tabs (the pager builds them when measured)
        rows.getChildAt(0).findViewById(R.id.tv_look_detial).performClick();
        // The fragment manager's first fragment holds the personal report and the second holds the
        // agent report; both exist only because followUndrawn measured the pager.
        Activity detail = followUndrawn(players);
        assertEquals(UserProxyDetailActivity.class, detail.getClass());
        java.util.List<Fragment> tabs = ((android.support.v4.app.FragmentActivity) detail).getSupportFragmentManager().getFragments();
        RecyclerView person = tabs.get(0).getView().findViewById(R.id.rv);
        RecyclerView agent = tabs.get(1).getView().findViewById(R.id.rv);
        // Four personal groups and three agent groups; one combined condition waits for whichever
        // answer is slower.
        assertTrue("both reports arrive", AppHarness.idleUntil(() -> person.getAdapter().getItemCount() == 4
                && agent.getAdapter().getItemCount() == 3, 20000));
        // The assertion message is the whole cell dump, so a failure shows what was bound. The
        // amounts are zero because no invitee recharged.
        assertTrue(cells(person), cells(person).startsWith("[充值奖励]首充奖励赠送=¥ 0.00;二充奖励赠送=¥ 0.00;[邀请会员完成充值]"));
        assertTrue(cells(agent), cells(agent).startsWith("[APP活跃度]新注册人数="));

        // members only: a member's row opens the personal form
        ProfileJobsTest.click(players, R.id.tv_user_level);
        // Switching to members reloads the list on search.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_member).performClick();
        ProfileJobsTest.click(players, R.id.iv_search_agent);
        String member = "ID: " + server.userId("13800000155");
        // Each poll re-measures and re-lays the list, so getChildAt(0) shows the latest data
        // rather than the agent row laid out earlier.
        assertTrue("only the member is left", AppHarness.idleUntil(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getAdapter().getItemCount() == 1
                    && member.equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_player_id)).getText().toString());
        }, 20000));
        // A member's row opens the personal form instead of the two-tab detail.
        rows.getChildAt(0).findViewById(R.id.tv_look_detial).performClick();
        Activity form = followUndrawn(players);
        assertEquals(PersonFormActivity.class, form.getClass());
        RecyclerView formList = form.findViewById(R.id.rv);
        // endsWith checks the last of the form's four groups.
        assertTrue("the form arrives", AppHarness.idleUntil(() -> formList.getAdapter().getItemCount() == 4, 20000));
        assertTrue(cells(formList), cells(formList).endsWith("[豹子顺子与直推奖励]豹子顺子奖励=¥ 0.00;直推佣金奖励=¥ 0.00;"));
    }

    @Test
    public void noPlayersShowsTheEmptyHint() throws Exception {
        // This user has no invitees, so the players list comes back empty.
        AppHarness.loginAs(server, "13800000355", "abc123");
        Activity players = fromAgentCentre(server, 4);
        // Polling for the empty hint view waits until the empty answer has been handled.
        assertTrue("the empty list is answered", AppHarness.idleUntil(() -> players.findViewById(R.id.tv_empty) != null, 20000));
        assertEquals("暂无数据", ((TextView) players.findViewById(R.id.tv_empty)).getText().toString());
        assertEquals(View.GONE, players.findViewById(R.id.rv).getVisibility());
        // The same text also arrives as a toast with its own view; trim allows whitespace around
        // it.
        assertEquals("暂无数据", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_tv)).getText().toString().trim());
    }

    @Test
    public void myReportByDateRange() throws Exception {
        // One invitee registered today, and the root is credited 30 before the report is opened.
        server.createUser("13800000056", "abc123");
        server.createUser("13800000156", "abc123", "13800000056");
        server.credit("13800000056", "30");
        AppHarness.login("13800000056", "abc123");
        AppMainActivity main = ProfileJobsTest.meTab(server);
        ProfileJobsTest.click(main, R.id.tv_proxy_center);
        ProxyCenterActivity centre = (ProxyCenterActivity) AppHarness.follow(main);
        GridView grid = centre.findViewById(R.id.gv_proxy_list);
        // Position 5 of the centre's grid opens the user's own report.
        grid.getAdapter().getView(5, null, grid).performClick();
        // followUndrawn is needed because this screen's groups also use ReportAdapter.
        Activity report = followUndrawn(centre);
        assertEquals(UserReportActivity.class, report.getClass());
        RecyclerView groups = report.findViewById(R.id.rv);
        assertTrue("today's report arrives", AppHarness.idleUntil(() -> groups.getAdapter().getItemCount() == 4, 20000));
        // the subordinate registered today
        assertTrue(cells(groups), cells(groups).startsWith("[玩家活跃度]新注册人数=1;总注册人数=1;"));

        ProfileJobsTest.click(report, R.id.tv_right);
        // The range picker on the title's right side relabels itself, resets the start date and
        // fetches again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yesterday).performClick();
        assertEquals("昨天", ((TextView) report.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("开始时间\n" + com.ralvero.common.util.DateUtils.getYesterday(),
                ((TextView) report.findViewById(R.id.tv_start_time)).getText().toString());
        // For yesterday the new count is 0 but the total still includes the invitee; polled
        // because the refetch is asynchronous.
        assertTrue("yesterday's report arrives", AppHarness.idleUntil(
                () -> cells(groups).startsWith("[玩家活跃度]新注册人数=0;总注册人数=1;"), 20000));
        // today's recharge is after yesterday's end
        assertTrue(cells(groups), cells(groups).contains("截至余额=¥ 0.00;"));

        // last month ends on its own last day
        ProfileJobsTest.click(report, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_month_last).performClick();
        // Expected end date: withDayOfMonth(1) gives the first of the current month, and
        // minusDays(1) gives the previous month's last day, whether that is 28, 29, 30 or 31.
        assertEquals("结束时间\n" + java.time.LocalDate.now().withDayOfMonth(1).minusDays(1),
                ((TextView) report.findViewById(R.id.tv_end_time)).getText().toString());
    }
}

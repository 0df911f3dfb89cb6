/*
 * Tests group joining against a server started for each test, mixing direct ApiManager calls,
 * which set up accounts, groups and invitations, with taps on the contacts tab and the game hall.
 * The call helper turns an asynchronous callback into a string the test can check, and member asks
 * the server for a group's members. One test watches the owner's request list and its tab badge as
 * requests arrive, are accepted and are rejected; another checks that a two-page group list
 * survives an emptied reload; a third enters a password room. App statics are cleared after each
 * test so no login state carries over.
 */
package com.lormevio.qq.ui.fragment.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.lormevio.qq.ui.activity.group_meaasge.GameChildActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.dialog.IntPutPsdActivityDialog;
import com.lormevio.qq.ui.fragment.group_meaasge.GameChildFragment;
import com.lormevio.qq.ui.fragment.group_meaasge.RedPacketFragment;
import com.lormevio.standin.StandInServer;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.http.HttpConstants;
import com.ralvero.http.SimpleCallBack;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Joining groups: the owner handles join requests on the contacts tab "验证消息" (accept adds the
 * user, reject doesn't; the tab's badge follows the requests), and a password room is entered
 * through the password dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startFreshServer();
    }

    @After
    public void stopServer() throws Exception {
        // The app's statics are cleared before the server stops, so no token or user from this
        // test reaches the next one.
        AppHarness.clearAppStatics();
        server.stop();
    }

    /** Runs an ApiManager call and waits for its answer: the data as JSON text, or "failed: " and the message. */
    private interface Call {
        void run(SimpleCallBack<Object> callback);
    }

    /**
     * Fails the test after 10 seconds without an answer. On success it returns the data as
     * fastjson text; on failure it returns the "failed: " prefix and the message, so callers
     * either parse the JSON or check startsWith("failed").
     */
    private static String call(Call call) {
        // A one-element array, because the anonymous callback cannot assign a local variable; it
        // stays null until either callback runs.
        final String[] result = new String[1];
        call.run(new SimpleCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                result[0] = JSON.toJSONString(o);
            }

            @Override
            public void onFailure(String msg) {
                result[0] = "failed: " + msg;
            }
        });
        assertTrue(AppHarness.idleUntil(() -> result[0] != null, 10000));
        return result[0];
    }

    /** Whether the server lists the user among the group's members (asked as the app's user). */
    private static boolean member(String groupId, String userId) {
        // Only page 1 with 20 rows is read; the groups in these tests have fewer members than
        // that.
        com.alibaba.fastjson.JSONArray records = JSON.parseObject(call(cb -> ApiManager.getInstance().getGroupMembers(
                RuntimeEnvironment.getApplication(), 1, 20, groupId, cb))).getJSONArray("records");
        for (int i = 0; i < records.size(); i++) {
            if (userId.equals(records.getJSONObject(i).getString("userId"))) return true;
        }
        return false;
    }

    /**
     * Unlike lastToast in the account tests, this throws if no toast has been shown.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString().trim();
    }

    @Test
    public void theOwnerAcceptsOneJoinRequestAndRejectsTheNext() throws Exception {
        // The first account creates the group and owns it; the group's id comes back in the call's
        // data.
        AppHarness.loginAs(server, "13800000041", "abc123");
        String groupId = JSON.parseObject(call(cb -> ApiManager.getInstance().createGroup(
                RuntimeEnvironment.getApplication(), "审核群", "", cb))).getString("id");
        // A second account joins with no password and then invites a third user, which becomes a
        // join request waiting for the owner.
        AppHarness.loginAs(server, "13800000042", "abc123");
        String memberToken = HttpConstants.AuthorizationLogin;
        call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", groupId, cb));
        // createUser returns the new user's id, turned into text for the invite and the member
        // checks.
        String first = String.valueOf(server.createUser("13800000043", "abc123"));
        String second = String.valueOf(server.createUser("13800000044", "abc123"));
        // a member invites a user: a request for the owner
        call(cb -> ApiManager.getInstance().inviteToGroup(RuntimeEnvironment.getApplication(), groupId, new String[]{first}, cb));

        // The owner logs in again before launch, so the main screen belongs to the one who handles
        // the requests.
        AppHarness.loginAs(server, "13800000041", "abc123");
        FragmentActivity main = (FragmentActivity) AppHarness.launch();
        main.findViewById(R.id.tv_communicate).performClick();
        // A condition that never holds just runs the looper for 200 ms, letting the tab switch
        // settle.
        AppHarness.idleUntil(() -> false, 200);
        ContactGroupFragment contacts = AppHarness.fragment(main, ContactGroupFragment.class);
        // Tab 3 of the contacts tab layout carries the request badge in its custom view.
        View badge = ((TabLayout) contacts.getView().findViewById(R.id.mTabLayout)).getTabAt(3).getCustomView()
                .findViewById(R.id.view_cricle);
        assertTrue("the badge shows the waiting request", AppHarness.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 10000));

        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(3);
        AppHarness.idleUntil(() -> false, 200);
        VerificationWorkFragment requests = null;
        // The request fragment is looked up among the child fragments once the pager is on page 3;
        // if several match, the last one wins.
        for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
            if (f instanceof VerificationWorkFragment) requests = (VerificationWorkFragment) f;
        }
        RecyclerView rv = requests.getView().findViewById(R.id.rv);
        assertTrue("the request is listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        assertEquals("审核群", ((TextView) AppHarness.row(rv, 0).findViewById(R.id.tv_name)).getText().toString());

        // Accepting removes the row once the server answers, and the success toast is shown.
        AppHarness.row(rv, 0).findViewById(R.id.tv_agree).performClick();
        assertTrue("handled", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 0, 10000));
        assertEquals("操作成功", toast());
        assertTrue("accepted: a member", member(groupId, first));
        // Checked after the list is empty: with no request left the badge is hidden.
        assertTrue("no request left, no badge", AppHarness.idleUntil(() -> badge.getVisibility() == View.GONE, 5000));

        // a request made while the owner is on the tab: command 42 brings the badge and the row
        JSONObject invited = AppHarness.post(HttpConstants.SKCHATGROUP_INVITE, memberToken,
                "{\"id\":\"" + groupId + "\",\"userIds\":[\"" + second + "\"]}");
        assertEquals(0, invited.getIntValue("code"));
        // The test does not refresh anything here, so the new row and the badge come from the
        // server's push.
        assertTrue("the new request is listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Rejecting also empties the list and gives the same toast, but the user does not become a
        // member.
        AppHarness.row(rv, 0).findViewById(R.id.tv_refuse).performClick();
        assertTrue(AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 0, 10000));
        assertEquals("操作成功", toast());
        assertFalse("rejected: not a member", member(groupId, second));
    }

    @Test
    public void aGroupListOfTwoPagesKeepsItsRowsWhenTheReloadedSecondPageIsEmpty() {
        AppHarness.loginAs(server, "13800000045", "abc123");
        String last = null;
        // 21 groups is one more than the 20-row first page, so a second page exists.
        for (int i = 0; i < 21; i++) {
            String name = "群" + i;
            last = JSON.parseObject(call(cb -> ApiManager.getInstance().createGroup(
                    RuntimeEnvironment.getApplication(), name, "", cb))).getString("id");
        }
        FragmentActivity main = (FragmentActivity) AppHarness.launch();
        main.findViewById(R.id.tv_communicate).performClick();
        ContactGroupFragment contacts = AppHarness.fragment(main, ContactGroupFragment.class);
        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppHarness.idleUntil(() -> false, 200);
        GroupFragment groups = AppHarness.fragment(contacts.getChildFragmentManager().getFragments(), GroupFragment.class);
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        assertTrue("the first page", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 20, 10000));
        // one group is dismissed, as the group screen does it: the list reloads its next page, now empty
        String dismissed = last;
        // dismissGroup takes the owner's user id as text and the group id; the group created last
        // is the one dismissed.
        call(cb -> ApiManager.getInstance().dismissGroup(RuntimeEnvironment.getApplication(),
                String.valueOf(server.userId("13800000045")), dismissed, cb));
        // The refresh_group message on EventBus makes the group list reload.
        EventBus.getDefault().post(new BusMsg("refresh_group"));
        // The list must not be hidden, so this wait runs its full 3 seconds and the next lines
        // check the list is still visible with its 20 rows.
        AppHarness.idleUntil(() -> rv.getVisibility() != View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(20, rv.getAdapter().getItemCount());
    }

    @Test
    public void aPasswordRoomAlreadyJoinedOpensWhateverPasswordIsGivenButNotAnEmptyOne() {
        AppHarness.loginAs(server, "13800000045", "abc123");
        FragmentActivity main = (FragmentActivity) AppHarness.launch();
        // the game hall's first game type lists the rooms, the password room second
        while (Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // the notice popup
        }
        RedPacketFragment types = AppHarness.fragment(main, RedPacketFragment.class);
        // packets fills from the server; a tap on the first row opens that game type's room list.
        assertTrue(AppHarness.idleUntil(() -> types.packets.size() > 0, 10000));
        AppHarness.row(types.getView().findViewById(R.id.rv), 0).findViewById(R.id.item_view).performClick();
        FragmentActivity child = (FragmentActivity) AppHarness.follow(main);
        assertEquals(GameChildActivity.class, child.getClass());
        GameChildFragment rooms = AppHarness.fragment(child, GameChildFragment.class);
        // At least two rooms are needed, since the password room is the second one.
        assertTrue(AppHarness.idleUntil(() -> rooms.groups.size() > 1, 10000));
        assertEquals("福利红包VIP群", rooms.groups.get(1).getChatgName());
        String vip = rooms.groups.get(1).getId();
        // joined before, with the right password
        assertFalse(call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "888888", vip, cb)).startsWith("failed"));
        RecyclerView list = rooms.getView().findViewById(R.id.rv);

        // Tapping a password room opens the password dialog activity rather than the chat.
        AppHarness.row(list, 1).findViewById(R.id.item).performClick();
        Activity ask = AppHarness.follow(child);
        assertEquals(IntPutPsdActivityDialog.class, ask.getClass());
        // An empty field is refused on the spot with a toast, and the dialog stays open.
        ask.findViewById(R.id.tv_go_in).performClick();
        assertEquals("密码不能为空", toast());
        assertFalse("an empty password asks again", ask.isFinishing());

        ((EditText) ask.findViewById(R.id.et_psd)).setText("123456");
        ask.findViewById(R.id.tv_go_in).performClick();
        assertTrue(AppHarness.idleUntil(ask::isFinishing, 10000));
        Activity chat = AppHarness.follow(ask);
        assertEquals("already joined: the chat opens", WebSocketConversationActivity.class, chat.getClass());
    }
}

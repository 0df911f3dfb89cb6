/*
 * Drives the group info screen and the screens it opens through the real UI under Robolectric,
 * each test against a fresh local server. Groups and memberships are set up first, through the
 * app's own API calls or directly on the server. The UI is then walked from the main screen to
 * group info as the owner or as a plain member. Each helper that touches the server logs a user in
 * first, so whoever logged in last owns the session. Child screens never hand their results back
 * on their own: each test peeks the starting intent, follows it, and passes the finished screen's
 * result back with returnResult so group info reloads.
 */
package com.lormevio.qq.ui.activity.group_meaasge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.common.PhotoViewTypeActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.standin.StandInServer;
import com.ralvero.common.util.PrefsHelper;
import com.ralvero.uikit.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Group info and its settings, the member list and adding or removing members, from the chat's
 * title icon, for the owner and for a plain member of a group the user made and of an official one.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoJobsTest {

    /**
     * Used as login phones: OWNER creates every group, MEMBER joins it, and OTHER is the player
     * added, invited or offered.
     */
    private static final String OWNER = "13800000002", MEMBER = "13800000001", OTHER = "13800000003";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startFreshServer();
    }

    @After
    public void stopServer() throws Exception {
        // Runs before the server stops, so the next test's startServer begins with no app statics
        // left over.
        AppHarness.clearAppStatics();
        server.stop();
    }

    /** A group the owner makes through the app's call; its id. */
    private String createGroup(String name) {
        AppHarness.loginAs(server, OWNER, "abc123");
        // AppHarness.call hands the callback to the asynchronous API and returns what that
        // callback received. "旧公告" is the starting notice that the first test replaces.
        Object g = AppHarness.call(cb -> ApiManager.getInstance().createGroup(RuntimeEnvironment.getApplication(), name, "旧公告", cb));
        // The result is written to a JSON string and parsed back, so "id" can be read whatever
        // type the callback delivered.
        return JSON.parseObject(JSON.toJSONString(g)).getString("id");
    }

    /** The user with the phone joins the group through the app's call. */
    private void join(String phone, String groupId) {
        // Leaves this member logged in, so a caller that needs the owner must log in again;
        // openGroupInfo does.
        AppHarness.loginAs(server, phone, "abc123");
        AppHarness.call(cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", groupId, cb));
    }

    private static void layout(RecyclerView rv) {
        // Sizes the list at an exact 1080 by 1920 so its rows exist as child views before
        // AppHarness.row looks them up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** From the start: contacts tab, my groups, the only group, the chat's title icon; group info with its members shown. */
    private GroupInfoActivity openGroupInfo(String phone) {
        AppHarness.loginAs(server, phone, "abc123");
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_communicate).performClick();
        // The condition is never true, so this just runs the app for the full 200 ms timeout and
        // lets the tab switch settle.
        AppHarness.idleUntil(() -> false, 200);
        ContactGroupFragment contacts = null;
        // Keeps the last ContactGroupFragment found. If there is none, contacts stays null and the
        // next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContactGroupFragment) contacts = (ContactGroupFragment) f;
        }
        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppHarness.idleUntil(() -> false, 200);
        Fragment groups = null;
        for (Fragment f : contacts.getChildFragmentManager().getFragments()) {
            // The child fragment whose user-visible hint is set is taken as the page now showing.
            // The last one found wins.
            if (f.getUserVisibleHint()) groups = f;
        }
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        // Every test sets up exactly one group, so the list is ready when it shows one row.
        assertTrue("my groups listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        AppHarness.row(rv, 0).performClick();
        Activity chat = AppHarness.follow(main);
        chat.findViewById(R.id.iv_right).performClick();
        // iv_right is the chat's title icon, and the screen it starts is group info.
        GroupInfoActivity info = (GroupInfoActivity) AppHarness.follow(chat);
        RecyclerView grid = info.findViewById(R.id.rv);
        assertTrue("members shown", AppHarness.idleUntil(() -> grid.getAdapter() != null, 10000));
        // The grid's rows are needed by index in every test, so it is laid out as soon as its
        // adapter exists.
        layout(grid);
        return info;
    }

    /** The texts of every toast shown so far. */
    private static java.util.List<String> toasts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Reads every toast shown so far from its custom view's toast_tv, trimmed. A later toast
        // does not hide an earlier one from contains checks.
        for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString().trim());
        }
        return texts;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands a finished screen's result back to the one that started it, as the system does. */
    private static void returnResult(Activity from, Intent started, Activity finished) {
        // Passes the finished screen's result code and intent to the starter for the intent it
        // started, which is what makes group info refresh.
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void theOwnerRenamesTheGroupSetsItsNoticeMutesItAndDismissesIt() {
        // createGroup leaves the owner logged in, join switches to MEMBER, and openGroupInfo
        // switches back to the owner.
        String groupId = createGroup("测试群");
        join(MEMBER, groupId);
        GroupInfoActivity info = openGroupInfo(OWNER);

        // the owner of a group he made: both members, then the add and remove tiles; dismiss
        assertEquals("全部群成员(2)", text(info, R.id.tv_all_member));
        RecyclerView grid = info.findViewById(R.id.rv);
        // 4 = the two members, then the add tile, then the remove tile.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("添加", ((TextView) AppHarness.row(grid, 2).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("删除", ((TextView) AppHarness.row(grid, 3).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(info.getString(R.string.jiesan_group), ((Button) info.findViewById(R.id.btn_exit_group)).getText().toString());

        // the local mute switch
        ((SwitchButton) info.findViewById(R.id.btn_sound)).setChecked(false);
        // Unchecking the switch stores true under "CLOSE_" plus the group id in the "user_setting"
        // prefs.
        assertTrue(new PrefsHelper("user_setting").getBooleanOrFalse(info, "CLOSE_" + groupId));

        // rename
        info.findViewById(R.id.rl_group_name).performClick();
        // Peeking leaves the intent queued for AppHarness.follow, while keeping a copy for
        // returnResult.
        Intent toName = shadowOf(info).peekNextStartedActivity();
        GroupNameActivity name = (GroupNameActivity) AppHarness.follow(info);
        assertEquals("测试群", ((EditText) name.findViewById(R.id.edittext)).getText().toString());
        ((EditText) name.findViewById(R.id.edittext)).setText("新群名");
        name.findViewById(R.id.tv_right).performClick();
        // The name screen closes only once the rename call has come back.
        assertTrue("renamed on the server", AppHarness.idleUntil(name::isFinishing, 10000));
        returnResult(info, toName, name);
        // The new name shows only after the result is handed back.
        assertEquals("新群名", text(info, R.id.tv_group_name));

        // notice
        info.findViewById(R.id.rl_group_declare).performClick();
        Intent toNotice = shadowOf(info).peekNextStartedActivity();
        GroupNoticeActivity notice = (GroupNoticeActivity) AppHarness.follow(info);
        ((EditText) notice.findViewById(R.id.edit_text)).setText("新公告");
        notice.findViewById(R.id.tv_right).performClick();
        assertTrue("notice set on the server", AppHarness.idleUntil(notice::isFinishing, 10000));
        returnResult(info, toNotice, notice);
        assertEquals("新公告", text(info, R.id.tv_group_notice));

        // dismiss: back to the main screen, and the group is gone from the member's list
        info.findViewById(R.id.btn_exit_group).performClick();
        // The dismiss button asks for confirmation in a dialog; tv_affirm confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue("back to main", AppHarness.idleUntil(() -> {
            Intent next = shadowOf(info).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(AppMainActivity.class.getName());
        }, 10000));
        // getGroupMine lists the logged-in user's groups, so the session switches to MEMBER to
        // check that the group is gone for him.
        AppHarness.loginAs(server, MEMBER, "abc123");
        Object mine = AppHarness.call(cb -> ApiManager.getInstance().getGroupMine(RuntimeEnvironment.getApplication(), false, 1, 20, "id", true, false, cb));
        assertEquals(0, JSON.parseObject(JSON.toJSONString(mine)).getIntValue("total"));
    }

    @Test
    public void theOwnerOfAnOfficialGroupAddsAPlayerByIdAndRemovesHimFromTheMemberList() {
        // The official group is made on the server, not through the app, and needs its owner to
        // exist first.
        server.createUser(OWNER, "abc123");
        String groupId = server.createOfficeGroup("官方测试群", OWNER);
        join(MEMBER, groupId);
        // The returned id is what the add screen searches by, and what its result row shows after
        // "账号: ".
        int other = server.createUser(OTHER, "abc123");
        GroupInfoActivity info = openGroupInfo(OWNER);
        // The owner of an official group gets group_delete_exit, not the dismiss label of a group
        // he made.
        assertEquals(info.getString(R.string.group_delete_exit), ((Button) info.findViewById(R.id.btn_exit_group)).getText().toString());
        RecyclerView grid = info.findViewById(R.id.rv);
        assertEquals(4, grid.getAdapter().getItemCount());

        // the rule image of an official group
        info.findViewById(R.id.rl_group_ruler).performClick();
        // Unlike peek, getNextStartedActivity takes the intent off the queue, so the rule image
        // screen is never followed.
        Intent rule = shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoViewTypeActivity.class.getName(), rule.getComponent().getClassName());
        // The rule image is served by the local server under /img/ on its own port.
        assertTrue(rule.getStringExtra("PHOTO_PATH").startsWith("http://127.0.0.1:" + server.port() + "/img/"));

        // "+": look the player up by his id, tick him and add him
        AppHarness.row(grid, 2).performClick();
        Intent toAdd = shadowOf(info).peekNextStartedActivity();
        AddMemberActivity add = (AddMemberActivity) AppHarness.follow(info);
        ((EditText) add.findViewById(R.id.et_search)).setText(String.valueOf(other));
        assertTrue("found", AppHarness.idleUntil(() -> add.findViewById(R.id.rl_user).getVisibility() == View.VISIBLE, 10000));
        assertEquals("账号: " + other, text(add, R.id.tv_user_id));
        add.findViewById(R.id.rl_user).performClick();
        add.findViewById(R.id.tv_right).performClick();
        assertTrue("added", AppHarness.idleUntil(add::isFinishing, 10000));
        returnResult(info, toAdd, add);
        assertTrue("the grid reloads", AppHarness.idleUntil(() -> "全部群成员(3)".equals(text(info, R.id.tv_all_member)), 10000));

        // "-": the member list with a remove button per row
        layout(grid);
        AppHarness.row(grid, 4).performClick();
        Intent toRemove = shadowOf(info).peekNextStartedActivity();
        GroupMemberActivity members = (GroupMemberActivity) AppHarness.follow(info);
        RecyclerView list = members.findViewById(R.id.rv);
        assertTrue("members listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 3, 10000));
        // Removes the player in the third row; the owner's list has a delete button on each row.
        AppHarness.row(list, 2).findViewById(R.id.iv_member_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue("removed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000));
        // tv_left closes the member list, and its result then makes group info reload to two
        // members.
        members.findViewById(R.id.tv_left).performClick();
        returnResult(info, toRemove, members);
        assertTrue("the grid reloads", AppHarness.idleUntil(() -> "全部群成员(2)".equals(text(info, R.id.tv_all_member)), 10000));
    }

    @Test
    public void theOwnerInvitesThroughTheSearchScreenAndRemovesThroughIt() {
        String groupId = createGroup("测试群");
        join(MEMBER, groupId);
        server.createUser(OTHER, "abc123");
        GroupInfoActivity info = openGroupInfo(OWNER);
        RecyclerView grid = info.findViewById(R.id.rv);

        // "+" of a group he made: the players not in it, pick one, invite him (the owner then verifies)
        AppHarness.row(grid, 2).performClick();
        Intent toInvite = shadowOf(info).peekNextStartedActivity();
        // The same screen serves both tiles: param_type "1" for invite here, "2" for remove below.
        assertEquals("1", toInvite.getStringExtra("param_type"));
        AddSelfGroupMemberActivity invite = (AddSelfGroupMemberActivity) AppHarness.follow(info);
        RecyclerView found = invite.findViewById(R.id.showRecyclerView);
        assertTrue("players not in the group", AppHarness.idleUntil(() -> found.getAdapter().getItemCount() > 0, 10000));
        int at = -1;
        layout(found);
        // Finds the row named "用户" followed by OTHER's server id; the last match wins, and at
        // stays -1 if there is none.
        for (int i = 0; i < found.getAdapter().getItemCount(); i++) {
            if (("用户" + server.userId(OTHER)).equals(((TextView) AppHarness.row(found, i).findViewById(R.id.tv_name)).getText().toString())) at = i;
        }
        assertTrue("the third player is offered", at >= 0);
        AppHarness.row(found, at).findViewById(R.id.item_member_layout).performClick();
        // The confirm label counts the ticked players: one here.
        assertEquals("确定(1)", text(invite, R.id.tv_right));
        invite.findViewById(R.id.tv_right).performClick();
        assertTrue("invited", AppHarness.idleUntil(invite::isFinishing, 10000));
        // The invite stays pending for the owner to verify, so only the success toast is checked,
        // not the member count.
        assertTrue("添加成功!", toasts().contains("添加成功!"));
        returnResult(info, toInvite, invite);

        // "-": the members, pick the other one, remove him
        layout(grid);
        // The invite did not change the members, so the grid still has two members and the add
        // tile, and the remove tile stays at 3.
        AppHarness.row(grid, 3).performClick();
        Intent toRemove = shadowOf(info).peekNextStartedActivity();
        assertEquals("2", toRemove.getStringExtra("param_type"));
        AddSelfGroupMemberActivity remove = (AddSelfGroupMemberActivity) AppHarness.follow(info);
        RecyclerView members = remove.findViewById(R.id.showRecyclerView);
        assertTrue("the members", AppHarness.idleUntil(() -> members.getAdapter().getItemCount() == 2, 10000));
        // Ticks the second row, taking the owner to be first.
        AppHarness.row(members, 1).findViewById(R.id.item_member_layout).performClick();
        remove.findViewById(R.id.tv_right).performClick();
        assertTrue("removed", AppHarness.idleUntil(remove::isFinishing, 10000));
        assertTrue("删除成功! (a push toast of the removal may follow it)", toasts().contains("删除成功!"));
        returnResult(info, toRemove, remove);
        // Only the owner is left, so the header counts one member.
        assertTrue("the grid reloads", AppHarness.idleUntil(() -> "全部群成员(1)".equals(text(info, R.id.tv_all_member)), 10000));
    }

    @Test
    public void aPlainMemberCanOnlyInviteSeesNoRemoveButtonsAndLeavesTheGroup() {
        String groupId = createGroup("测试群");
        join(MEMBER, groupId);
        GroupInfoActivity info = openGroupInfo(MEMBER);

        // both members, then only the add tile; name and notice can't be edited; exit, not dismiss
        RecyclerView grid = info.findViewById(R.id.rv);
        // 3 = the two members and the add tile; a plain member gets no remove tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("添加", ((TextView) AppHarness.row(grid, 2).findViewById(R.id.tv_user_name)).getText().toString());
        // No click listener means the name and notice rows do nothing when tapped by a plain
        // member.
        assertFalse(info.findViewById(R.id.rl_group_name).hasOnClickListeners());
        assertFalse(info.findViewById(R.id.rl_group_declare).hasOnClickListeners());
        assertEquals(info.getString(R.string.exit_group), ((Button) info.findViewById(R.id.btn_exit_group)).getText().toString());

        // all members: no remove buttons
        info.findViewById(R.id.ll_all_member).performClick();
        GroupMemberActivity all = (GroupMemberActivity) AppHarness.follow(info);
        RecyclerView list = all.findViewById(R.id.rv);
        assertTrue("members listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000));
        // The delete icon is there but not wired for a plain member.
        assertFalse(AppHarness.row(list, 0).findViewById(R.id.iv_member_delete).hasOnClickListeners());

        // the removal screen is offered to owners only; opened by a plain member, the server refuses
        AddSelfGroupMemberActivity remove = Robolectric.buildActivity(AddSelfGroupMemberActivity.class,
                new Intent().putExtra("param_type", "2").putExtra("GROUP_ID", groupId)).setup().get();
        RecyclerView members = remove.findViewById(R.id.showRecyclerView);
        assertTrue(AppHarness.idleUntil(() -> members.getAdapter().getItemCount() == 2, 10000));
        AppHarness.row(members, 0).findViewById(R.id.item_member_layout).performClick();
        remove.findViewById(R.id.tv_right).performClick();
        // The server's refusal comes back as this toast, and the screen stays open.
        assertTrue("refused", AppHarness.idleUntil(() -> "您没有权限进行此操作".equals(AppHarness.toast()), 10000));
        assertFalse(remove.isFinishing());

        // exit: back to the main screen, and the group is no longer his
        info.findViewById(R.id.btn_exit_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue("back to main", AppHarness.idleUntil(() -> {
            Intent next = shadowOf(info).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(AppMainActivity.class.getName());
        }, 10000));
        // MEMBER is still logged in from openGroupInfo, so no login switch is needed, unlike the
        // owner's dismiss test.
        Object mine = AppHarness.call(cb -> ApiManager.getInstance().getGroupMine(RuntimeEnvironment.getApplication(), false, 1, 20, "id", true, false, cb));
        assertEquals(0, JSON.parseObject(JSON.toJSONString(mine)).getIntValue("total"));
    }

    @Test
    public void aPlainMemberOfAnOfficialGroupSeesFifteenMembersNoTilesAndLeavesIt() {
        server.createUser(OWNER, "abc123");
        String groupId = server.createOfficeGroup("官方测试群", OWNER);
        // i runs from 10 to 23, adding 14 joiners whose phones are "139000000" plus i. With OWNER
        // and MEMBER that makes the 16 members checked below.
        for (int i = 10; i < 24; i++) join("139000000" + i, groupId);
        join(MEMBER, groupId);
        GroupInfoActivity info = openGroupInfo(MEMBER);

        // a page of 15 for a plain member of an official group, and no add or remove tiles
        assertEquals("全部群成员(16)", text(info, R.id.tv_all_member));
        // Only 15 of the 16 members show, and no tiles are added.
        assertEquals(15, ((RecyclerView) info.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_play_method).getVisibility());
        assertEquals(info.getString(R.string.group_delete_exit), ((Button) info.findViewById(R.id.btn_exit_group)).getText().toString());

        // leaving closes the info screen with EXIT for the chat
        info.findViewById(R.id.btn_exit_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue("left", AppHarness.idleUntil(info::isFinishing, 10000));
        // Leaving an official group finishes group info with result code 102 and EXIT set to true,
        // rather than starting the main screen.
        assertEquals(102, shadowOf(info).getResultCode());
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("EXIT", false));
    }

    @Test
    public void theScreensNothingOpensStartAndTheNickEditorReturnsATrimmedNick() {
        AppHarness.loginAs(server, MEMBER, "abc123");
        // The app is launched as MEMBER before the two screens are built on their own.
        AppHarness.launch();
        // no code opens these two (declared in the manifest): started here after launch()
        com.lormevio.qq.ui.activity.contact.NewContactActivity contacts =
                Robolectric.buildActivity(com.lormevio.qq.ui.activity.contact.NewContactActivity.class).setup().get();
        assertEquals(contacts.getString(R.string.new_friend), text(contacts, R.id.tv_center));
        contacts.findViewById(R.id.tv_left).performClick();
        assertTrue(contacts.isFinishing());

        EditFriendNikeActivity nick = Robolectric.buildActivity(EditFriendNikeActivity.class).setup().get();
        ((EditText) nick.findViewById(R.id.cet)).setText("   ");
        nick.findViewById(R.id.tv_right).performClick();
        assertEquals("昵称不能为空！", AppHarness.toast());
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.cet)).setText(" 小明 ");
        nick.findViewById(R.id.tv_right).performClick();
        assertTrue(nick.isFinishing());
        assertEquals(102, shadowOf(nick).getResultCode());
        // The nick comes back trimmed: " 小明 " becomes "小明", with result code 102.
        assertEquals("小明", shadowOf(nick).getResultIntent().getStringExtra("NICK"));
    }
}

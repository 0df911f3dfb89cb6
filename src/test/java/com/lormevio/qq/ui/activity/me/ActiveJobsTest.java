/*
 * Checks the activity-reward screens and fragments against a StandInServer: the reward list and
 * its claim, the refusal of a reward whose condition is unmet, and the detail and first- and
 * second-charge pictures. Screens are started directly after launch through startAfterLaunch.
 * Fragments are placed by host into a bare activity. Each claim is confirmed in a dialog, then
 * verified by the toast, by the row's label and by the server balance.
 */
package com.lormevio.qq.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.ui.activity.common.PhotoViewActivity;
import com.lormevio.qq.ui.activity.me.proxy.UserProxyDetailsActivity;
import com.lormevio.qq.ui.activity.reward.PhotoViewRewardActivity;
import com.lormevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The activity rewards (today's recharge 1100, today's red packets sent 1200): the list with its
 * claim, the first/second-charge pictures, and the agent's reward detail. Nothing in the app opens
 * UserActiveActivity or UserProxyDetailsActivity (no caller, no extra set for them), so the tests
 * start them after launch(), logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveJobsTest {

    /**
     * Shared by all tests; started before each test and stopped after it.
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

    /**
     * Launches the main screen first so the app is set up and logged in. It then builds the target
     * with an explicit intent and takes it through create, start and resume with setup().
     */
    private static <T extends Activity> T startAfterLaunch(Class<T> type) {
        AppHarness.launch();
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void activityRewardsListedClaimedAndPictured() throws Exception {
        AppHarness.loginAs(server, "13800000059", "abc123");
        server.credit("13800000059", "200");
        UserActiveActivity active = startAfterLaunch(UserActiveActivity.class);
        RecyclerView list = active.findViewById(R.id.rv);
        // The list is filled by a server call, so the test polls until both rewards, recharge and
        // red packets, are in.
        assertTrue("the rewards arrive", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000));
        View recharge = AppHarness.row(list, 0);
        assertEquals("充值活跃奖励", ((TextView) recharge.findViewById(R.id.tv_name)).getText().toString());
        // The progress shown for the recharge reward after the credit of 200.
        assertEquals("1.00", ((TextView) recharge.findViewById(R.id.tv_progress)).getText().toString());

        // the recharge reward claimed after the confirm dialog; the list shows it claimed
        recharge.findViewById(R.id.tv_reward).performClick();
        // Tapping the reward only opens a confirm dialog; the claim is sent when the dialog's
        // affirm button is tapped.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue("claimed", AppHarness.idleUntil(() -> "领取成功，获得1.00元".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertTrue("shown claimed", AppHarness.idleUntil(
                () -> "已领取".equals(((TextView) AppHarness.row(list, 0).findViewById(R.id.tv_reward)).getText().toString()), 20000));
        // 200 recharged, 10 of first-recharge reward, 1 claimed
        assertEquals("211.00", server.balance("13800000059"));
        // the red-packet reward (nothing sent today) is refused with the server's message
        AppHarness.row(list, 1).findViewById(R.id.tv_reward).performClick();
        // Row 1 is the red-packet reward. Confirming it brings the server's refusal as a toast,
        // because this user sent no packets today.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue(AppHarness.idleUntil(() -> "未达到领取条件".equals(ShadowToast.getTextOfLatestToast()), 20000));

        // a row's detail opens its picture
        AppHarness.row(list, 0).findViewById(R.id.tv_detail).performClick();
        // The row's detail button opens PhotoViewActivity with the agent-detail title and a
        // picture loaded from the server.
        Activity photo = AppHarness.follow(active);
        assertEquals(PhotoViewActivity.class, photo.getClass());
        assertEquals("代理详情", ((TextView) photo.findViewById(R.id.tv_center)).getText().toString());
        android.widget.ImageView image = photo.findViewById(R.id.iv);
        assertTrue("the picture is shown", AppHarness.idleUntil(() -> image.getDrawable() != null, 20000));

        // the first-charge picture with its reward as fetched when the screen opened (a claim
        // reloads only the list)
        ProfileJobsTest.click(active, R.id.iv_first_charge);
        // Goes through click so the app's click guard does not drop this tap after the earlier
        // ones.
        Activity first = AppHarness.follow(active);
        assertEquals(PhotoViewRewardActivity.class, first.getClass());
        assertEquals("首充奖励", ((TextView) first.findViewById(R.id.tv_center)).getText().toString());
        // The reward still shows as claimable even though it was claimed above.
        assertEquals("可领取: 1.00元", ((TextView) first.findViewById(R.id.tv_reward)).getText().toString());
        android.widget.ImageView firstImage = first.findViewById(R.id.iv);
        assertTrue("the picture is shown", AppHarness.idleUntil(() -> firstImage.getDrawable() != null, 20000));
    }

    @Test
    public void agentRewardDetailAndItsPictures() throws Exception {
        AppHarness.loginAs(server, "13800000057", "abc123");
        // No recharge is made for this user.
        UserProxyDetailsActivity details = startAfterLaunch(UserProxyDetailsActivity.class);
        RecyclerView list = details.findViewById(R.id.rv);
        assertTrue("the rewards arrive", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000));
        assertEquals("发包活跃奖励", ((TextView) AppHarness.row(list, 1).findViewById(R.id.tv_name)).getText().toString());

        ProfileJobsTest.click(details, R.id.iv_second_charge);
        Activity second = AppHarness.follow(details);
        assertEquals(PhotoViewRewardActivity.class, second.getClass());
        assertEquals("二充奖励", ((TextView) second.findViewById(R.id.tv_center)).getText().toString());
        // Nothing was recharged, so the second-charge reward is 0.00.
        assertEquals("可领取: 0.00元", ((TextView) second.findViewById(R.id.tv_reward)).getText().toString());

        AppHarness.row(list, 1).findViewById(R.id.tv_detail).performClick();
        Activity photo = AppHarness.follow(details);
        assertEquals(PhotoViewActivity.class, photo.getClass());
        // The picture is passed as an http URL in the PHOTO_PATH extra; only the intent is checked
        // here.
        assertTrue(photo.getIntent().getStringExtra("PHOTO_PATH").startsWith("http"));
    }

    /** A fragment nothing hosts, put into a bare activity and made visible as a pager would. */
    private static android.support.v4.app.Fragment host(android.support.v4.app.Fragment fragment) {
        // setup() takes the bare activity to resumed. commitNow adds the fragment at once, so
        // getView is not null when host returns.
        android.support.v4.app.FragmentActivity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment visible, as a ViewPager does when it shows a page; each caller then
        // waits for the fragment's list to fill.
        fragment.setUserVisibleHint(true);
        return fragment;
    }

    @Test
    public void rewardAndActiveFragmentsListAndClaim() throws Exception {
        AppHarness.loginAs(server, "13800000159", "abc123");
        server.credit("13800000159", "200");
        AppHarness.launch();
        // RewardFragment and UserActiveFragment are hosted by no screen: the test hosts them
        android.support.v4.app.Fragment rewards = host(new com.lormevio.qq.ui.fragment.reward.RewardFragment());
        RecyclerView list = rewards.getView().findViewById(R.id.rv);
        assertTrue("the rewards arrive", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000));
        // Claims the recharge reward in RewardFragment's list, through the same confirm dialog the
        // activity uses.
        AppHarness.row(list, 0).findViewById(R.id.tv_reward).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue("shown claimed", AppHarness.idleUntil(
                () -> "已领取".equals(((TextView) AppHarness.row(list, 0).findViewById(R.id.tv_reward)).getText().toString()), 20000));
        // 200 recharged, 10 of first-recharge reward, 1 claimed
        assertEquals("211.00", server.balance("13800000159"));

        android.support.v4.app.Fragment active = new com.lormevio.qq.ui.fragment.me.UserActiveFragment();
        android.os.Bundle args = new android.os.Bundle();
        // The fragment takes the user from its USER_ID argument; the logged-in user's id is
        // passed.
        args.putInt("USER_ID", com.lormevio.qq.core.AppState.userId);
        active.setArguments(args);
        host(active);
        RecyclerView activeList = active.getView().findViewById(R.id.rv);
        assertTrue("the rewards arrive", AppHarness.idleUntil(() -> activeList.getAdapter().getItemCount() == 2, 20000));
        assertEquals("充值活跃奖励", ((TextView) AppHarness.row(activeList, 0).findViewById(R.id.tv_name)).getText().toString());
        AppHarness.idleUntil(() -> false, 500);
        active.getView().findViewById(R.id.iv_first_charge).performClick();
        // The fragment's host activity started the picture screen, so follow reads from that
        // activity.
        Activity first = AppHarness.follow(active.getActivity());
        assertEquals(PhotoViewRewardActivity.class, first.getClass());
        // This fragment fetched its data after the claim above, so the first-charge reward now
        // shows as claimed. In the activity test the label showed it as claimable, because there
        // the data was fetched before the claim.
        assertEquals("已领取: 1.00元", ((TextView) first.findViewById(R.id.tv_reward)).getText().toString());
    }
}

/*
 * Checks the reward centre. After one red packet of 100 is sent, the seven entries are listed, the
 * send reward is claimed through its confirm dialog, and the recharge reward's detail page shows
 * its first amount. Setup goes through direct API calls against a test server started before the
 * test and stopped after it. The UI is driven through the harness's follow and polling helpers.
 */
package com.lormevio.qq.ui.activity.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reward centre from the Me tab: the reward entries, one opened with what can be claimed.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rewardEntriesAndTheSendRewardPage() throws Exception {
        AppHarness.loginAs(server, "13800000058", "abc123");
        // 100 sent today in a packet: the send reward's first tier is reached
        server.credit("13800000058", "100");
        // A group is created and a packet of 100 is sent into it, paid from the credit above; the
        // group id comes from the createGroup answer.
        String group = ((JSONObject) AppHarness.call(cb -> ApiManager.getInstance().createGroup(RuntimeEnvironment.getApplication(), "红包群", "", cb))).getString("id");
        AppHarness.call(cb -> ApiManager.getInstance().sendRedBomb(RuntimeEnvironment.getApplication(), "2", group, "100", 0, 0, null, cb));
        AppMainActivity main = com.lormevio.qq.ui.activity.me.ProfileJobsTest.meTab(server);
        // On the Me tab, tv_recharge leads to the reward list, as the class check below confirms.
        com.lormevio.qq.ui.activity.me.ProfileJobsTest.click(main, R.id.tv_recharge);
        Activity rewards = AppHarness.follow(main);
        assertEquals(NewRewardActivity.class, rewards.getClass());
        RecyclerView list = rewards.findViewById(R.id.rv);
        assertTrue("the entries arrive", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 7, 20000));
        // Measuring and laying out the list creates its child rows, so child 0, the send reward,
        // can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();

        Activity send = AppHarness.follow(rewards);
        assertEquals(GrabSendRewardActivity.class, send.getClass());
        TextView money = send.findViewById(R.id.tv_reward_money);
        // The label ending in the claim word shows that a claimable amount was bound.
        assertTrue("what can be claimed arrives", AppHarness.idleUntil(() -> money.getText().toString().endsWith(" 领取"), 20000));
        // claimed, the reward reads as such
        money.performClick();
        // Claiming asks for confirmation in a dialog, and tv_affirm confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue("claimed", AppHarness.idleUntil(() -> money.getText().toString().endsWith("已领取"), 20000));

        // the recharge reward (type 1100) opens the detail page with the first and second amounts
        list.getChildAt(3).performClick();
        // The list keeps its earlier layout, so child 3 can be clicked straight away.
        Activity detail = AppHarness.follow(rewards);
        assertEquals(RewardDetialActivity.class, detail.getClass());
        TextView first = detail.findViewById(R.id.tv_reward_one);
        // the first recharge's reward: 5% of the 100 credited
        assertTrue("the amounts arrive", AppHarness.idleUntil(() -> first.getText().toString().endsWith("5.00元"), 20000));
    }
}

package com.lormevio.qq.websocket.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.adapter.WebMessageAdapter;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.Ext;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.activity.me.bill.BillRecordActivity;
import com.lormevio.qq.ui.activity.group_meaasge.CowBankPacketDetailActivity;
import com.lormevio.qq.ui.activity.group_meaasge.CowUserPacketDetailActivity;
import com.lormevio.qq.ui.activity.group_meaasge.RedPacketDetailActivity;
import com.lormevio.qq.ui.activity.group_meaasge.WebSocketConversationActivity;
import com.lormevio.qq.ui.fragment.contact.ContactGroupFragment;
import com.lormevio.qq.ui.fragment.contact.GroupFragment;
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

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Grabbing a red packet from its bubble in a group chat, from the start: the packet dialog
 * (RED_GRAB_INFO), the grab (RED_GRAB), then the detail screen with the amount and the grabbers.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGrabJobsTest {

    private StandInServer server;
    /**
     * Set by openGroup. row and grabFromBubble look in this chat.
     */
    private Activity chat;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startFreshServer();
    }

    @After
    public void stopServer() throws Exception {
        AppHarness.clearAppStatics();
        server.stop();
    }

    /** The answer, as text, of an app's call made as the user with that token (null: the app's user). */
    private static String as(String token, java.util.function.Consumer<SimpleCallBack<Object>> request) {
        String mine = HttpConstants.AuthorizationLogin;
        // The app's calls read the static token, so it is swapped for one call and the app user's
        // token put back.
        HttpConstants.AuthorizationLogin = token == null ? mine : token;
        Object o = AppHarness.call(request);
        HttpConstants.AuthorizationLogin = mine;
        // A String answer passes through, and anything else goes to JSON text, so callers can
        // parse either.
        return o instanceof String ? (String) o : JSON.toJSONString(o);
    }

    /** A packet sent through the app's call; its id. */
    private static String send(String token, String group, String money, String count, int type, Ext ext) {
        // type 0 is an ordinary packet, 1 a mine packet with ext's bomb number, and 2 niu-niu.
        return as(token, cb -> ApiManager.getInstance().sendRedBomb(RuntimeEnvironment.getApplication(), count, group, money, type, 0, ext, cb));
    }

    private static void grab(String token, String packet) {
        as(token, cb -> ApiManager.getInstance().grabRedPacket(RuntimeEnvironment.getApplication(), packet, cb));
    }

    /** The user logged in (the app keeps the last one) and in the group (id or name, or none); his token. */
    private String member(String phone, String group) {
        AppHarness.loginAs(server, phone, "abc123");
        String token = HttpConstants.AuthorizationLogin;
        // joinGroup takes an id or, for an official group, its name.
        if (group != null) as(null, cb -> ApiManager.getInstance().joinGroup(RuntimeEnvironment.getApplication(), "", group, cb));
        return token;
    }

    /** An ordinary group made by the user logged in last; its id. */
    private static String ownGroup() {
        return JSON.parseObject(as(null, cb -> ApiManager.getInstance().createGroup(RuntimeEnvironment.getApplication(), "红包群", "", cb))).getString("id");
    }

    /** From the start, the contacts tab's "my groups" list, the group opened. */
    private void openGroup() {
        AppMainActivity main = AppHarness.launchPastHallNotice();
        main.findViewById(R.id.tv_communicate).performClick();
        // The condition is never true, so this only runs the looper for 200 ms to let the tab
        // switch settle.
        AppHarness.idleUntil(() -> false, 200);
        ContactGroupFragment contacts = AppHarness.fragment(main, ContactGroupFragment.class);
        ((ViewPager) contacts.getView().findViewById(R.id.mViewPager)).setCurrentItem(2);
        AppHarness.idleUntil(() -> false, 200);
        GroupFragment groups = AppHarness.fragment(contacts.getChildFragmentManager().getFragments(), GroupFragment.class);
        RecyclerView rv = groups.getView().findViewById(R.id.rv);
        // the app's user is in the one group
        assertTrue("my group listed", AppHarness.idleUntil(() -> rv.getAdapter().getItemCount() == 1, 10000));
        AppHarness.row(rv, 0).performClick();
        chat = AppHarness.follow(main);
        assertEquals(WebSocketConversationActivity.class, chat.getClass());
        assertTrue(AppHarness.idleUntil(() -> AppState.loggedIn.get() && !AppState.offlineSyncing.get(), 20000));
    }

    /** The row of the packet's message (msgType 6 or 7) in the open chat, laid out. */
    private View row(String msgType, String packetId) {
        RecyclerView messages = chat.findViewById(R.id.mRecyclerView);
        int[] at = {-1};
        assertTrue("the packet is shown", AppHarness.idleUntil(() -> {
            WebMessageAdapter adapter = (WebMessageAdapter) messages.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Matched by type and by the packet id in the content. The last match wins.
                if (msgType.equals(adapter.getMessage(i).getMsgType()) && adapter.getMessage(i).getContent().contains(packetId)) at[0] = i;
            }
            return at[0] >= 0;
        }, 10000));
        return AppHarness.row(messages, at[0]);
    }

    /** The dialog the tap opened, once the packet's detail has come. */
    private static Dialog dialog() {
        Dialog[] shown = new Dialog[1];
        // a new one (the request's loading dialog may be shown after it)
        assertTrue("the packet dialog opens", AppHarness.idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Dialogs already returned are skipped, so a second tap on the same packet gets
                // its new dialog, not one still showing from before.
                if (d.isShowing() && d.findViewById(R.id.iv_open) != null && !opened.contains(d)) shown[0] = d;
            }
            return shown[0] != null;
        }, 10000));
        opened.add(shown[0]);
        return shown[0];
    }

    /**
     * Static because the static dialog() fills it.
     */
    private static final java.util.List<Dialog> opened = new java.util.ArrayList<>();

    /** From the start, the packet's bubble in the chat, then the dialog's open: the screen that follows. */
    private Activity grabFromBubble(String packet, int bubble, String balanceBefore) {
        openGroup();
        row("6", packet).findViewById(bubble).performClick();
        dialog().findViewById(R.id.iv_open).performClick();
        // The grab is seen on the server as the app user's balance moving off its value before.
        assertTrue("grabbed", AppHarness.idleUntil(() -> !balanceBefore.equals(server.balance("13800000001")), 10000));
        // the screen opens 200 ms after the grab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return AppHarness.follow(chat);
    }

    @Test
    public void aPacketIsGrabbedFromItsBubbleAndItsDetailShowsTheGrab() {
        String senderToken = member("13800000002", null);
        server.credit("13800000002", "100");
        String group = ownGroup();
        member("13800000001", group);
        // Ten in two shares, and the grabber starts at 0.00.
        String packet = send(senderToken, group, "10", "2", 0, null);

        Activity detail = grabFromBubble(packet, R.id.rl_red_receive, "0.00");
        assertEquals(RedPacketDetailActivity.class, detail.getClass());
        assertTrue(AppHarness.idleUntil(() -> AppHarness.text(detail, R.id.tv_detail).startsWith("已领取1/2个"), 10000));
        // Starting from 0.00, the whole balance is the grabbed share.
        assertEquals(server.balance("13800000001") + "元", AppHarness.text(detail, R.id.tv_money));
        // the grabbers with their amounts
        RecyclerView grabbers = detail.findViewById(R.id.rv);
        assertEquals(1, grabbers.getAdapter().getItemCount());
        assertEquals(server.balance("13800000001"), ((TextView) AppHarness.row(grabbers, 0).findViewById(R.id.tv_grab_money)).getText().toString());
        // grabbed, the bubble says so and opens the detail itself
        assertEquals("红包已领取", ((TextView) row("6", packet).findViewById(R.id.tv_red_receive_status_fuli)).getText().toString());
        row("6", packet).findViewById(R.id.rl_red_receive).performClick();
        assertEquals(RedPacketDetailActivity.class, AppHarness.follow(chat).getClass());
    }

    @Test
    public void aMinePacketsDetailShowsItsMoneyAndNumber() {
        String group = "扫雷红包1群";
        String senderToken = member("13800000002", group);
        server.credit("13800000002", "100");
        member("13800000001", group);
        server.credit("13800000001", "100");
        Ext mine = new Ext();
        mine.setBombNum("3");
        String packet = send(senderToken, group, "10", "7", 1, mine);

        // 100 and its first-recharge reward of 5 give 105.00 before the grab.
        Activity detail = grabFromBubble(packet, R.id.rl_red_receive, "105.00");
        assertTrue(AppHarness.idleUntil(() -> AppHarness.text(detail, R.id.tv_detail).startsWith("已领取1/7个"), 10000));
        // The packet's money and its mine number.
        assertEquals("10-3", AppHarness.text(detail, R.id.tv_count));
    }

    @Test
    public void aNiuNiuPacketIsGrabbedAndItsSettledCardOpensThePlayersDetail() {
        // an official group, by its name
        String group = "牛牛红包1群";
        String senderToken = member("13800000002", group);
        server.credit("13800000002", "100");
        String thirdToken = member("13800000003", group);
        member("13800000001", group);
        String packet = send(senderToken, group, "10", "3", 2, null);
        // the sender grabs his own share: the bank
        grab(senderToken, packet);

        // The grabber holds nothing before, so any change is the share.
        Activity detail = grabFromBubble(packet, R.id.rl_red_receive, "0.00");
        assertEquals(CowUserPacketDetailActivity.class, detail.getClass());
        String mine = server.balance("13800000001");
        // Two of three, the sender's own bank share counted.
        assertTrue(AppHarness.idleUntil(() -> AppHarness.text(detail, R.id.tv_detail).startsWith("已领取2/3个"), 10000));
        assertEquals("¥" + mine, AppHarness.text(detail, R.id.tv_money));

        // the last share grabbed: the round is settled and its card opens the detail again
        grab(thirdToken, packet);
        row("7", packet).findViewById(R.id.tv_details).performClick();
        Activity settled = AppHarness.follow(chat);
        assertEquals(CowUserPacketDetailActivity.class, settled.getClass());
        assertTrue(AppHarness.idleUntil(() -> AppHarness.text(settled, R.id.tv_detail).startsWith("已领取3/3个"), 10000));
        assertEquals("本包游戏已截止", AppHarness.text(settled, R.id.tv_over_time));
        // the badge says what the settlement paid: a win adds to the share
        boolean won = new BigDecimal(server.balance("13800000001")).compareTo(new BigDecimal(mine)) > 0;
        assertEquals(won ? R.drawable.ic_cow_victory : R.drawable.ic_cow_defeate,
                shadowOf(((ImageView) settled.findViewById(R.id.iv_win)).getDrawable()).getCreatedFromResId());
        settled.findViewById(R.id.tv_right).performClick();
        assertEquals(BillRecordActivity.class, AppHarness.follow(settled).getClass());
    }

    @Test
    public void theSendersOwnNiuNiuPacketIsGrabbedAsTheBank() {
        String group = "牛牛红包1群";
        String otherToken = member("13800000002", group);
        String thirdToken = member("13800000003", group);
        member("13800000001", group);
        server.credit("13800000001", "100");
        String packet = send(null, group, "10", "3", 2, null);

        // 100 plus the reward of 5, less the 10 sent, is 95.00.
        Activity detail = grabFromBubble(packet, R.id.rl_red_send, "95.00");
        assertEquals(CowBankPacketDetailActivity.class, detail.getClass());
        assertTrue(AppHarness.idleUntil(() -> AppHarness.text(detail, R.id.tv_detail).startsWith("已领取1/3个"), 10000));
        // the bank's share, as the server paid it
        String bank = "¥" + new BigDecimal(server.balance("13800000001")).subtract(new BigDecimal("95")).toPlainString();
        assertEquals(bank, AppHarness.text(detail, R.id.tv_money));

        grab(otherToken, packet);
        grab(thirdToken, packet);
        row("7", packet).findViewById(R.id.tv_details).performClick();
        Activity settled = AppHarness.follow(chat);
        assertEquals(CowBankPacketDetailActivity.class, settled.getClass());
        assertTrue(AppHarness.idleUntil(() -> "本包游戏已截止".equals(AppHarness.text(settled, R.id.tv_over_time)), 10000));
        // Settlement leaves the shown bank share as it was.
        assertEquals(bank, AppHarness.text(settled, R.id.tv_money));
    }

    @Test
    public void aPacketTakenMeanwhileShowsTheServersMessageThenTheDialogsOwnStateEvenOffline() {
        String senderToken = member("13800000002", null);
        server.credit("13800000002", "100");
        String group = ownGroup();
        String otherToken = member("13800000003", group);
        member("13800000001", group);
        // A single share, so one other grab empties it.
        String packet = send(senderToken, group, "10", "1", 0, null);

        openGroup();
        // not grabbed yet, the bubble offers to look
        assertEquals("查看红包", ((TextView) row("6", packet).findViewById(R.id.tv_red_receive_status_fuli)).getText().toString());
        row("6", packet).findViewById(R.id.rl_red_receive).performClick();
        Dialog open = dialog();
        // meanwhile another member takes the only share: the grab is refused with the server's message
        grab(otherToken, packet);
        open.findViewById(R.id.iv_open).performClick();
        TextView title = open.findViewById(R.id.tv_title);
        assertTrue(AppHarness.idleUntil(() -> "手慢了，红包派完了".equals(title.getText().toString()), 10000));
        // A refused grab hides the button (GONE). A packet already emptied when opened shows it
        // INVISIBLE instead.
        assertEquals(View.GONE, open.findViewById(R.id.iv_open).getVisibility());
        open.findViewById(R.id.tv_look).performClick();
        Activity detail = AppHarness.follow(chat);
        assertEquals(RedPacketDetailActivity.class, detail.getClass());
        assertTrue(AppHarness.idleUntil(() -> AppHarness.text(detail, R.id.tv_detail).startsWith("已领取1/1个"), 10000));
        // opened again: the emptied packet's dialog offers no grab, only the detail link
        row("6", packet).findViewById(R.id.rl_red_receive).performClick();
        Dialog emptied = dialog();
        assertEquals(View.INVISIBLE, emptied.findViewById(R.id.iv_open).getVisibility());
        emptied.findViewById(R.id.iv_exit).performClick();
        // fully grabbed, its detail is kept on the device: it opens with the server gone
        server.stop();
        row("6", packet).findViewById(R.id.rl_red_receive).performClick();
        // A fresh dialog, not the one exited, built from the detail kept on the device.
        assertTrue(ShadowDialog.getLatestDialog() != emptied && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).getVisibility());
    }
}

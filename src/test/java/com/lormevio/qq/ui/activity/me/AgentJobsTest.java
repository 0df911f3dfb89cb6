/*
 * Tests the agent centre, reached from the Me tab, against a StandInServer. proxyCentre opens it
 * through ProfileJobsTest.meTab and waits for today's figures. gridLabel and openFromGrid read and
 * tap grid entries by building an item view from the grid's adapter. The tests cover copying the
 * promotion link, applying for agent through the dialog shown to non-agents, the share page's QR
 * code, the rule picture, the promotion texts and the list of subordinate players.
 */
package com.lormevio.qq.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.TextView;

import com.fy.global.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The agent centre from the Me tab: today's figures, the promotion link, applying for agent and
 * the screens of its grid.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentJobsTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The agent centre opened from the Me tab, its figures arrived. */
    static ProxyCenterActivity proxyCentre(StandInServer server) throws Exception {
        // Static and package-visible, so other tests in this package can reach the agent centre
        // the same way.
        AppMainActivity main = ProfileJobsTest.meTab(server);
        ProfileJobsTest.click(main, R.id.tv_proxy_center);
        ProxyCenterActivity centre = (ProxyCenterActivity) AppHarness.follow(main);
        TextView registered = centre.findViewById(R.id.tv_today_register);
        // The figures show as a count pair with a slash, such as 0/0, so a slash means they have
        // arrived.
        assertTrue("today's figures arrive", AppHarness.idleUntil(() -> registered.getText().toString().contains("/"), 20000));
        return centre;
    }

    private static String gridLabel(Activity centre, int position) {
        GridView grid = centre.findViewById(R.id.gv_proxy_list);
        // Builds a fresh item view from the adapter instead of reading the grid's children, so no
        // layout pass is needed before reading the label.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.iv_proxy_name)).getText().toString();
    }

    @Test
    public void applyForAgentAndCopyThePromotionLink() throws Exception {
        AppHarness.loginAs(server, "13800000051", "abc123");
        ProxyCenterActivity centre = proxyCentre(server);
        // A user with no referrals registered today shows 0 of 0.
        assertEquals("今日注册人数\n0/0", ((TextView) centre.findViewById(R.id.tv_today_register)).getText().toString());

        ProfileJobsTest.click(centre, R.id.tv_copy);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link ends with the logged-in user's invite code as the code query parameter.
        assertTrue(link, link.startsWith("http") && link.endsWith("?code=" + AppState.userInfo.getInvitecode()));

        // a user who is not an agent is asked to apply once the figures are in
        assertEquals("申请代理", gridLabel(centre, 0));
        // Takes the last ProxyDialog among the shown dialogs. If none was shown, ask stays null
        // and the test fails on the line after the loop.
        Dialog ask = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.lormevio.qq.ui.widget.ProxyDialog) ask = d;
        }
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_affirm).performClick();
        // After applying, the first grid entry's label changes; the test polls because the change
        // waits on the server.
        assertTrue("applied", AppHarness.idleUntil(() -> "您已是代理".equals(gridLabel(centre, 0)), 20000));
        assertTrue(AppState.userInfo.isAgentFlag());
    }

    /** The grid entry at a position of the agent centre, opened. */
    private static Activity openFromGrid(ProxyCenterActivity centre, int position) {
        GridView grid = centre.findViewById(R.id.gv_proxy_list);
        // The tap goes to the listener on the item view the adapter builds; the started screen is
        // then followed from the centre.
        grid.getAdapter().getView(position, null, grid).performClick();
        return AppHarness.follow(centre);
    }

    @Test
    public void shareRulesAndPromotionTexts() throws Exception {
        AppHarness.loginAs(server, "13800000052", "abc123");
        ProxyCenterActivity centre = proxyCentre(server);
        String code = AppState.userInfo.getInvitecode();

        // Grid positions 1 to 4 open the share page, the rule picture, the promotion texts and the
        // subordinate players.
        Activity share = openFromGrid(centre, 1);
        assertEquals(ShareTypeActivity.class, share.getClass());
        android.widget.ImageView qr = share.findViewById(R.id.iv_share_qrcode);
        assertTrue("the share page and its QR code", AppHarness.idleUntil(() -> qr.getDrawable() != null, 20000));
        assertEquals(code, ((TextView) share.findViewById(R.id.tv_invite_code)).getText().toString());
        // the QR code holds the register link: its prefix and the invite code
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the QR bitmap's pixels so ZXing can decode them; PURE_BARCODE tells the reader
        // the image holds only the code.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The expected link is the server host with /api swapped for the register path, plus the
        // invite code. For example, a host ending in /api with code X gives
        // .../h5/register?code=X.
        assertEquals(server.host().replace("/api", "/h5/register?code=") + code, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        assertTrue(((TextView) share.findViewById(R.id.tv_center)).getText().length() > 0);

        Activity rules = openFromGrid(centre, 2);
        assertEquals(UserToProxyActivity.class, rules.getClass());
        com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView rule = rules.findViewById(R.id.iv);
        assertTrue("the rule picture is shown", AppHarness.idleUntil(rule::hasImage, 20000));

        Activity texts = openFromGrid(centre, 3);
        assertEquals(TreatmentActivity.class, texts.getClass());
        android.support.v7.widget.RecyclerView list = texts.findViewById(R.id.rv_treats);
        assertTrue("the texts arrive", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() > 0, 20000));
        // A measure and layout pass makes the RecyclerView create its child rows, so getChildAt(0)
        // is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_treat_content);
        assertTrue(first.getText().toString(), first.getText().toString().contains(code));
    }

    @Test
    public void subordinatePlayersAndOnesForm() throws Exception {
        server.createUser("13800000055", "abc123");
        // The third argument links both new users to 13800000055, which gives the 2/2 figures
        // checked below.
        server.createUser("13800000155", "abc123", "13800000055");
        server.createUser("13800000255", "abc123", "13800000055");
        AppHarness.loginAs(server, "13800000055", "abc123");
        ProxyCenterActivity centre = proxyCentre(server);
        assertEquals("今日注册人数\n2/2", ((TextView) centre.findViewById(R.id.tv_today_register)).getText().toString());

        Activity players = openFromGrid(centre, 4);
        assertEquals(com.lormevio.qq.ui.activity.me.proxy.UserProxyActivity.class, players.getClass());
        android.support.v7.widget.RecyclerView list = players.findViewById(R.id.rv);
        assertTrue("the players arrive", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String id = String.valueOf(server.userId("13800000155"));
        android.view.View row = null;
        // Finds the row whose player id ends with the server id of 13800000155; the other row
        // belongs to 13800000255.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_player_id)).getText().toString().endsWith(id)) row = list.getChildAt(i);
        }
        row.findViewById(R.id.tv_look_detial).performClick();
        // the form itself is not built: its rows (ReportItemAdapter) parse a colour whose literal
        // is blank in the sources
        android.content.Intent form = org.robolectric.Shadows.shadowOf(players).getNextStartedActivity();
        // Only the intent is checked: its target class and the agentId of the chosen player.
        assertEquals(PersonFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(server.userId("13800000155"), form.getIntExtra("agentId", 0));
    }
}

package com.lormevio.qq.ui.activity.me.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fy.global.R;
import com.github.mikephil.charting.charts.LineChart;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.fragment.me.balance.BalanceChartFragment;
import com.lormevio.qq.ui.fragment.me.balance.CapitalFragment;
import com.lormevio.qq.ui.widget.PayPasswordDialog;
import com.lormevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The interest wallet (余额宝) from the start, logged in, against the stand-in server: Me "yuebao",
 * transfer out with the pay password, the detail list and the income charts; then the checks the
 * transfer screen and the pay password make. Transfer in runs through the app's call only (see
 * transferIn).
 */
@RunWith(RobolectricTestRunner.class)
public class InterestWalletJobsTest {

    /**
     * Each test logs in, credits and checks balances with this number, so the server's records for
     * this phone are the ones asserted on.
     */
    private static final String PHONE = "13800000047";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The order matters: the server must run before login, and the login must exist before the
        // credit can land on that account.
        server = AppHarness.startServer();
        AppHarness.loginAs(server, PHONE, "abc123");
        // Every account balance the tests expect depends on this credit, so changing it shifts all
        // those figures.
        server.credit(PHONE, "500");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen of the type that the given one starts (others it opened, e.g. notices, skipped), waiting for it. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // A one-element array because the lambda may only capture effectively final locals; it
        // keeps the match across polls.
        final android.content.Intent[] found = new android.content.Intent[1];
        AppHarness.idleUntil(() -> {
            android.content.Intent next;
            // Non-matching intents are taken off the queue and dropped. The null check stops
            // draining once a match is found, so later intents stay queued for the next open.
            while (found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) found[0] = next;
            }
            return found[0] != null;
        }, 20000);
        if (found[0] == null) throw new AssertionError(type.getSimpleName() + " was not opened");
        // The screen is built fresh from the captured intent; setup takes it through create,
        // start, resume and visible.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Me "yuebao": the wallet's summary, loaded. */
    private RedPacketYuEBaoActivity openWallet() {
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_me).performClick();
        // The wallet entry is clicked only after the user info has arrived.
        assertTrue(AppHarness.idleUntil(() -> com.lormevio.qq.core.AppState.userInfo != null, 20000));
        main.findViewById(R.id.tv_yuebao).performClick();
        RedPacketYuEBaoActivity wallet = open(main, RedPacketYuEBaoActivity.class);
        assertTrue("the summary is shown", AppHarness.idleUntil(() -> wallet.findViewById(R.id.ll_yuebao).isShown(), 20000));
        return wallet;
    }

    /** Six digits on the dialog's keypad, then its confirm key. */
    private static void keyIn(Dialog dialog, String digits) {
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9};
        // c - '0' turns a digit into its key index, so the array must stay in 0–9 order. A
        // non-digit character indexes outside the array and throws.
        for (char c : digits.toCharArray()) dialog.findViewById(keys[c - '0']).performClick();
        // Confirm is pressed whatever the count, which is how a short password reaches the
        // dialog's own check.
        dialog.findViewById(R.id.btn_defines).performClick();
    }

    private static Dialog payDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // This fails with a clear message if the latest dialog is some other dialog or is already
        // closed.
        assertTrue("the pay password is asked", d instanceof PayPasswordDialog && d.isShowing());
        return d;
    }

    /**
     * Transfer in through the app's own call (the one PayPasswordDialog makes). The screen can't do
     * it: BalanceCarryActivity.initData, for a transfer in, colours the expected income date with
     * Color.parseColor("") (line 120, a string the code hides), which throws.
     * With no pay password yet, the six digits go with the transfer and become the pay password
     * (the dialog's set flow).
     */
    private void transferIn(String money, String password) {
        // The amount is parsed from the string, so "100" goes as 100.0.
        AppHarness.call(cb -> ApiManager.getInstance().intoMoney(RuntimeEnvironment.getApplication(), Double.parseDouble(money), password, cb));
    }

    /** Me "yuebao" → transfer out: the amount, the pay password, the money back on the account. */
    @Test
    public void transferOutWithThePayPassword() {
        transferIn("100", "246810");
        assertEquals("425.00", server.balance(PHONE));
        RedPacketYuEBaoActivity wallet = openWallet();
        assertEquals("100.00", ((TextView) wallet.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals("可转入余额：425.00 元", ((TextView) wallet.findViewById(R.id.tv_balance)).getText().toString());

        wallet.findViewById(R.id.btn_roll_out).performClick();
        BalanceCarryActivity out = open(wallet, BalanceCarryActivity.class);
        ((EditText) out.findViewById(R.id.et_blance)).setText("40");
        out.findViewById(R.id.btn_balance).performClick();
        Dialog dialog = payDialog();
        assertEquals("输入支付密码", ((TextView) dialog.findViewById(R.id.tv_pass_title)).getText().toString());
        keyIn(dialog, "246810");
        // The success screen is started by the transfer screen, not by the wallet.
        OutSuccActivity done = open(out, OutSuccActivity.class);
        assertEquals("40.00", ((TextView) done.findViewById(R.id.tv_money)).getText().toString());
        // 425.00 plus the 40 moved out gives 465.00: the transfer out lands back on the account.
        assertEquals("465.00", server.balance(PHONE));
    }

    /**
     * The checks the transfer-out screen and the pay dialog make: more than the wallet holds, less
     * than the server's minimum (its toast shows only the figure, the words are hidden), "all", a
     * short password, and a wrong one (the server's message; nothing moves).
     */
    @Test
    public void transferOutChecksAndAWrongPayPassword() {
        transferIn("100", "246810");
        RedPacketYuEBaoActivity wallet = openWallet();
        wallet.findViewById(R.id.btn_roll_out).performClick();
        BalanceCarryActivity out = open(wallet, BalanceCarryActivity.class);
        EditText amount = out.findViewById(R.id.et_blance);

        amount.setText("200");
        out.findViewById(R.id.btn_balance).performClick();
        assertEquals("转出金额 不能大于余额宝账户余额", AppHarness.toast());
        // After the over-limit refusal the field is cleared.
        assertEquals("", amount.getText().toString());

        amount.setText("0.5");
        out.findViewById(R.id.btn_balance).performClick();
        // Half a yuan is under the minimum, so the toast shows 1.00 and no pay dialog follows.
        assertEquals("1.00", AppHarness.toast());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof PayPasswordDialog));

        out.findViewById(R.id.tx_all).performClick();
        // "All" fills in the whole wallet amount with two decimals.
        assertEquals("100.00", amount.getText().toString());

        out.findViewById(R.id.btn_balance).performClick();
        Dialog dialog = payDialog();
        keyIn(dialog, "123");
        assertEquals("请输入六位密码", AppHarness.toast());
        // Three deletes remove the three digits keyed, so the next six form a whole password.
        dialog.findViewById(R.id.btn_delect).performClick();
        dialog.findViewById(R.id.btn_delect).performClick();
        dialog.findViewById(R.id.btn_delect).performClick();
        keyIn(dialog, "111111");
        assertTrue("the server's message", AppHarness.idleUntil(() -> "支付密码错误".equals(AppHarness.toast()), 20000));
        assertTrue("the keypad stays for another try", dialog.isShowing());
        // After the wrong password the account still shows 425.00, as after the transfer in.
        assertEquals("425.00", server.balance(PHONE));
    }

    /**
     * Depth-first through child fragment managers; returns the first fragment of the type, or null
     * if none.
     */
    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Me "yuebao" → details: the transfers listed (and filtered), then the income charts drawn from the report. */
    @Test
    public void detailListAndIncomeCharts() {
        transferIn("100", "246810");
        RedPacketYuEBaoActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_detail).performClick();
        MyYuEBaoActivity details = open(wallet, MyYuEBaoActivity.class);
        java.util.List<Fragment> pages = details.getSupportFragmentManager().getFragments();
        CapitalFragment capital = find(pages, CapitalFragment.class);
        RecyclerView list = capital.getView().findViewById(R.id.recyclerView);
        // runUntil rather than idleUntil, because the list only loads once the main looper's clock
        // moves.
        assertTrue("the transfer is listed", runUntil(() -> list.getAdapter().getItemCount() == 1, 20000));
        assertEquals("100.00", ((TextView) capital.getView().findViewById(R.id.tx_total_money)).getText().toString());

        // the filter: transfers out only, none
        capital.getView().findViewById(R.id.tx_status_filter).performClick();
        // The filter is a popup window, so it is found through the application's shadow rather
        // than as a dialog.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.tx_filter_transfer_out).performClick();
        assertTrue("none out", runUntil(() -> list.getAdapter().getItemCount() == 0, 20000));

        // the second tab: the report's three series
        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(1);
        runUntil(() -> find(pages, BalanceChartFragment.class) != null
                && find(pages, BalanceChartFragment.class).getView() != null, 20000);
        // The fragment list is read again from the manager after the page switch.
        BalanceChartFragment charts = find(details.getSupportFragmentManager().getFragments(), BalanceChartFragment.class);
        java.util.List<Fragment> items = charts.getChildFragmentManager().getFragments();
        // The third chart is waited for; the counts below read all three.
        assertTrue("the charts are plotted", runUntil(() -> items.size() == 3 && chart(items.get(2)).getData() != null, 20000));
        assertEquals(7, chart(items.get(0)).getData().getEntryCount());
        assertEquals(30, chart(items.get(1)).getData().getEntryCount());
        assertEquals(7, chart(items.get(2)).getData().getEntryCount());
    }

    /**
     * As AppHarness.idleUntil, but the main looper's clock goes on too: the pull-to-refresh layout
     * starts its load from a delayed post and an animation.
     */
    private static boolean runUntil(AppHarness.Condition condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.done() && System.currentTimeMillis() < end) {
            // Each round moves the main looper clock on by 100 ms, running delayed posts and
            // animation steps.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                // The short sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the wait ends with whatever the condition
                // says now.
                Thread.currentThread().interrupt();
                break;
            }
        }
        return condition.done();
    }

    private static LineChart chart(Fragment item) {
        return item.getView().findViewById(R.id.chart1);
    }
}

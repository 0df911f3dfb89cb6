package com.lormevio.qq.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.AppHarness;
import com.lormevio.qq.ui.activity.AppMainActivity;
import com.lormevio.qq.ui.fragment.me.pay.OfficialWebFragment;
import com.lormevio.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet jobs from the start, logged in, against the stand-in server: recharge through the
 * official channel; bind a card and withdraw to it; the withdraw records and a record's details.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    private static final String PHONE = "13800000014";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer();
        AppHarness.loginAs(server, PHONE, "abc123");
        // the login starts the chat socket; a launch before it is open would start it a second time
        // (a socket of an earlier test's server may still be about)
        AppHarness.idleUntil(() -> com.lormevio.qq.websocket.SocketManager.getSocket().isOpen()
                && com.lormevio.qq.websocket.SocketManager.getSocket().getURI().toString().startsWith(server.wsUrl()), 20000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A fragment of the type anywhere on the screen (the recharge tab adds its page to the activity). */
    private static <T> T find(AppMainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The text of the last toast (ToastUtils draws it in its own view). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString().trim();
    }

    /** The screen of the type that the given one started last (others it opened, e.g. notices, skipped). */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        android.content.Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                return Robolectric.buildActivity(type, next).setup().get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not opened");
    }

    /** From the main screen's recharge tab: the official channel, an order of the amount, paid. */
    private AppMainActivity recharge(String money) {
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_deposit).performClick();
        assertTrue("the channels are listed", AppHarness.idleUntil(() -> find(main, OfficialWebFragment.class) != null
                && find(main, OfficialWebFragment.class).getView() != null, 20000));
        OfficialWebFragment official = find(main, OfficialWebFragment.class);
        EditText amount = official.getView().findViewById(R.id.et_put_money);
        // the amount's watcher compares with strings the code hides (blank here), so it would cut any
        // amount to its last digit; it is taken off to enter the amount
        amount.removeTextChangedListener(official);
        amount.setText(money);
        ((EditText) official.getView().findViewById(R.id.et_bank_name)).setText("张三");
        official.getView().findViewById(R.id.tv_next).performClick();
        Activity office = open(main, OfficeActivity.class);
        office.findViewById(R.id.tv_submit_order).performClick();
        assertTrue("the server's message is shown", AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        return main;
    }

    @Test
    public void rechargeOrderIsPaidAndTheServerMessageShown() {
        recharge("500");
        // 500 and the first recharge's reward of 5%
        assertEquals("525.00", server.balance(PHONE));
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.mTvContent);
        assertEquals("充值成功，已到账500.00元", msg.getText().toString());
    }

    /** Fills the card form (the second bank type) and submits it; the form closes on the server's success. */
    private static void bindCard(AddNewBankActivity form) {
        form.findViewById(R.id.tx_deposit_bank).performClick();
        assertTrue("the bank types are offered", AppHarness.idleUntil(() -> ShadowDialog.getLatestDialog()
                instanceof com.lormevio.qq.ui.dialog.PaymentTypeDialog && ShadowDialog.getLatestDialog().isShowing(), 20000));
        android.widget.ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.lv_payment_type);
        types.performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.et_bankcard_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_bankcard_number)).setText("6217000012345678");
        ((EditText) form.findViewById(R.id.et_bank_address)).setText("北京市分行");
        form.findViewById(R.id.tv_next).performClick();
        assertTrue("the card is added", AppHarness.idleUntil(form::isFinishing, 20000));
        assertEquals("添加成功", toast());
    }

    @Test
    public void bindCardWithdrawThenSeeTheRecordAndItsDetails() {
        AppMainActivity main = recharge("500");
        main.findViewById(R.id.tv_me).performClick();
        assertTrue(AppHarness.idleUntil(() -> com.lormevio.qq.core.AppState.userInfo != null
                && "525.00".equals(com.lormevio.qq.core.AppState.userInfo.getBalance()), 20000));
        main.findViewById(R.id.tv_withdraw).performClick();
        WithdrawCenterActivity center = open(main, WithdrawCenterActivity.class);
        TextView chosen = center.findViewById(R.id.chose_extract_bank);
        AppHarness.idleUntil(() -> false, 1000);

        // no card yet: the bank row opens the form to bind one
        center.findViewById(R.id.tx_bank).performClick();
        AddNewBankActivity form = open(center, AddNewBankActivity.class);
        bindCard(form);
        assertTrue("the new card is chosen", AppHarness.idleUntil(() -> chosen.getText().toString().contains("5678"), 20000));

        EditText amount = center.findViewById(R.id.et_extract_amount);
        center.findViewById(R.id.btn_extract).performClick();
        assertEquals("提款数额不能为空！", toast());
        amount.setText("600");
        center.findViewById(R.id.btn_extract).performClick();
        assertEquals("提款数额不能大于账户余额！", toast());
        amount.setText("200");
        center.findViewById(R.id.btn_extract).performClick();
        assertTrue("submitted", AppHarness.idleUntil(() -> "325.00".equals(server.balance(PHONE))
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null, 20000));
        assertEquals("已提交申请，请耐心等待！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());

        // the withdraw records, and the one record's details
        center.findViewById(R.id.tv_right).performClick();
        com.lormevio.qq.ui.activity.me.bill.BillFundActivity records = open(center, com.lormevio.qq.ui.activity.me.bill.BillFundActivity.class);
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.rv);
        assertTrue("the record is listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 20000));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        WithDrawDetialActivity detail = open(records, WithDrawDetialActivity.class);
        assertEquals("中国建设银行", ((TextView) detail.findViewById(R.id.tv_withdraw_bank)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_withdraw_number)).getText().toString().startsWith("TX"));
    }

    /** Clicks the first view in the tree that listens for clicks. */
    private static boolean clickIn(android.view.View v) {
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (clickIn(((android.view.ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void billRecordsFromMeListTheRechargeWithItsTotal() {
        AppMainActivity main = recharge("500");
        main.findViewById(R.id.tv_me).performClick();
        AppHarness.idleUntil(() -> false, 500);
        main.findViewById(R.id.tv_bill_records).performClick();
        com.lormevio.qq.ui.activity.me.bill.BillRecordActivity bills = open(main, com.lormevio.qq.ui.activity.me.bill.BillRecordActivity.class);
        android.widget.GridView menus = bills.findViewById(R.id.gv_bill_menu);
        assertTrue(clickIn(menus.getAdapter().getView(0, null, menus)));
        com.lormevio.qq.ui.activity.me.bill.BillFundActivity records = open(bills, com.lormevio.qq.ui.activity.me.bill.BillFundActivity.class);
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.rv);
        assertTrue("the recharge is listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 20000));
        assertEquals("累计充值：500.00 元", ((TextView) records.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void boundCardIsListedFromUserInfoAndUnbound() {
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_me).performClick();
        assertTrue(AppHarness.idleUntil(() -> com.lormevio.qq.core.AppState.userInfo != null, 20000));
        main.findViewById(R.id.iv_head).performClick();
        UserInfoActivity info = open(main, UserInfoActivity.class);
        // no card yet: the row opens the form
        info.findViewById(R.id.bind_bank_card).performClick();
        bindCard(open(info, AddNewBankActivity.class));

        info.findViewById(R.id.bind_bank_card).performClick();
        BindBankCardActivity cards = open(info, BindBankCardActivity.class);
        android.support.v7.widget.RecyclerView list = cards.findViewById(R.id.recyclerView);
        // the card and the "add card" entry
        assertTrue("the card is listed", AppHarness.idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == 2, 20000));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.btn_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertTrue("unbound", AppHarness.idleUntil(() -> "解除绑定成功".equals(toast()), 20000));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void gameRecordsOpenFromTheMeGameGrid() {
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        main.findViewById(R.id.tv_me).performClick();
        assertTrue("the game grid is shown", AppHarness.idleUntil(() -> {
            com.lormevio.qq.ui.fragment.me.MeGameFragment f = find(main, com.lormevio.qq.ui.fragment.me.MeGameFragment.class);
            return f != null && f.getView() != null && ((android.widget.GridView) f.getView().findViewById(R.id.girdView)).getAdapter().getCount() > 0;
        }, 20000));
        android.widget.GridView grid = find(main, com.lormevio.qq.ui.fragment.me.MeGameFragment.class).getView().findViewById(R.id.girdView);
        assertTrue(clickIn(grid.getAdapter().getView(0, null, grid)));
        com.lormevio.qq.ui.activity.me.bill.BillGameActivity records = open(main, com.lormevio.qq.ui.activity.me.bill.BillGameActivity.class);
        // no game played yet: the server's empty page
        assertTrue(AppHarness.idleUntil(() -> "没有数据".equals(toast()), 20000));
        assertEquals(0, ((android.support.v7.widget.RecyclerView) records.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}

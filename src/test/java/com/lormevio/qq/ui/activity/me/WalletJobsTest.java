package com.lormevio.qq.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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

/**
 * The wallet jobs from the start, logged in, against the stand-in server: recharge through the
 * official channel and a third-party channel's page; bind a card and withdraw to it; the withdraw
 * records and a record's details; unbind; the bill records; the legacy withdraw form; a game's
 * records from the Me game grid.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * All tests use this one phone; setUp logs it in before each test.
     */
    private static final String PHONE = "13800000014";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startFreshServer();
        AppHarness.loginAs(server, PHONE, "abc123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A fragment of the type anywhere on the screen (the recharge tab adds its page to the activity). */
    private static <T> T find(AppMainActivity main, Class<T> type) {
        // The search covers child fragment managers too, because the recharge page is nested.
        return find(main.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first search that returns the first fragment of the type, or null when none is found.
     */
    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The screen of the type that the given one started last (others it opened, e.g. notices, skipped). */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        android.content.Intent next;
        // Intents of other types are read and discarded here. They cannot be read again from this
        // activity afterwards.
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(type.getName())) {
                // The screen is built from the started intent, so its extras reach onCreate.
                // setup() takes it through create, start and resume.
                return Robolectric.buildActivity(type, next).setup().get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not opened");
    }

    /** Types the text key by key into the field, as the keyboard does; what the field then holds. */
    private static String type(EditText field, String text) {
        // Appending one character at a time fires the field's TextWatcher once per key, as typing
        // does. A single setText would fire it once for the whole text.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    /** The main screen's recharge tab, its channels listed, and the page of the given type on it. */
    private static <T extends Fragment> T rechargeTab(AppMainActivity main, Class<T> page) {
        main.findViewById(R.id.tv_deposit).performClick();
        // The page needs both to exist and to have its view created before its fields can be read.
        assertTrue("the channels are listed", AppHarness.idleUntil(() -> find(main, page) != null
                && find(main, page).getView() != null, 20000));
        return find(main, page);
    }

    /**
     * The official channel's form: the amount typed (one digit: the amount's watcher compares with
     * strings the code hides and keeps only the last key typed; emptying the field again throws in
     * it), the depositor's name, next; the order submitted on the screen that opens.
     */
    private static TextView payOfficial(AppMainActivity main, OfficialWebFragment official, String digit) {
        // The field must end up holding just the digit. With more keys the watcher would keep only
        // the last one.
        assertEquals(digit, type(official.getView().findViewById(R.id.et_put_money), digit));
        ((EditText) official.getView().findViewById(R.id.et_bank_name)).setText("张三");
        official.getView().findViewById(R.id.tv_next).performClick();
        Activity office = open(main, OfficeActivity.class);
        office.findViewById(R.id.tv_submit_order).performClick();
        return inShownDialog(R.id.mTvContent, "the server's message is shown");
    }

    /** The view of that id in a shown dialog, looked for among all of them (another request's loading dialog may be shown after it). */
    private static TextView inShownDialog(int viewId, String what) {
        // A one-element array, because the lambda cannot assign a local. Of several matching
        // dialogs, the last one listed wins.
        TextView[] view = new TextView[1];
        if (!AppHarness.idleUntil(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) view[0] = d.findViewById(viewId);
            }
            return view[0] != null;
        }, 20000)) fail(what + "; last toast: " + AppHarness.toast());
        return view[0];
    }

    /** The main screen after a recharge of the amount that the platform's cashier confirmed (the app's order waits unpaid). */
    private AppMainActivity recharge(String money) {
        // The balance is credited on the server first, then a new main screen is launched so the
        // screens load the new balance.
        server.credit(PHONE, money);
        return (AppMainActivity) AppHarness.launch();
    }

    @Test
    public void rechargeOrderWaitsUnpaidAndTheServerMessageShown() {
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        OfficialWebFragment official = rechargeTab(main, OfficialWebFragment.class);
        assertTrue("the pay rule is text", !((TextView) official.getView().findViewById(R.id.tv_recharge_point)).getText().toString().startsWith("http"));
        // the form's own checks: no amount, then no depositor's name
        official.getView().findViewById(R.id.tv_next).performClick();
        assertEquals("支付金额不能为空", AppHarness.toast());
        ((EditText) official.getView().findViewById(R.id.et_put_money)).append("9");
        official.getView().findViewById(R.id.tv_next).performClick();
        assertEquals("存款姓名不能为空", AppHarness.toast());
        // typed again, the watcher keeps the one digit
        TextView msg = payOfficial(main, official, "9");
        assertEquals("充值订单已提交，未支付（微信支付 9.00元），待平台确认到账", msg.getText().toString());
        // The order is submitted but unpaid, so nothing has been credited.
        assertEquals("0.00", server.balance(PHONE));
        // the cashier's confirmation: 9 and the first recharge's reward of 5%
        server.credit(PHONE, "9");
        // 9 plus the 5% first-recharge reward of 0.45 gives 9.45.
        assertEquals("9.45", server.balance(PHONE));
    }

    @Test
    public void thirdPartyChannelOpensTheServersPayPage() throws Exception {
        AppMainActivity main = (AppMainActivity) AppHarness.launch();
        rechargeTab(main, OfficialWebFragment.class);
        android.view.View recharge = find(main, com.lormevio.qq.ui.fragment.me.pay.RechargeFragment.class).getView();
        // the second tab: the first third-party channel
        ((android.support.design.widget.TabLayout) recharge.findViewById(R.id.tab)).getTabAt(1).select();
        // A condition that is already true with a 0 ms limit runs the looper once, letting the tab
        // selection switch the pager.
        AppHarness.idleUntil(() -> true, 0);
        ViewPager pages = recharge.findViewById(R.id.viewpager);
        assertEquals(1, pages.getCurrentItem());
        com.lormevio.qq.ui.fragment.me.pay.PhoneModeFragment phone = find(main, com.lormevio.qq.ui.fragment.me.pay.PhoneModeFragment.class);
        assertEquals("微信扫码通道", ((TextView) phone.getView().findViewById(R.id.tv_channel_name)).getText().toString());
        phone.getView().findViewById(R.id.tv_next).performClick();
        assertEquals("支付金额不能为空", AppHarness.toast());
        assertEquals("8", type(phone.getView().findViewById(R.id.et_put_money), "8"));
        phone.getView().findViewById(R.id.tv_next).performClick();

        PayQrCodeActivity pay = open(main, PayQrCodeActivity.class);
        String url = shadowOf((android.webkit.WebView) pay.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(com.ralvero.http.HttpConstants.HOST + "/pay/thirdPage?chanelId="));
        // The money parameter is the 8 typed above, with no decimals.
        assertTrue(url, url.endsWith("&userId=" + server.userId(PHONE) + "&money=8"));
        // the page the WebView shows (Robolectric's WebView loads nothing itself)
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        String html = new String(readAll(page.getInputStream()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html, html.contains("未支付（微信扫码 8.00元）"));
        assertEquals("0.00", server.balance(PHONE));
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        try (java.io.InputStream i = in) {
            return i.readAllBytes();
        }
    }

    /** The first view of the type in the tree whose text (if a text is given) is that text. */
    private static <T extends android.view.View> T findIn(android.view.View v, Class<T> type, String text) {
        // When a text is given, the view is cast to TextView, so type must then be a TextView or a
        // subclass of it.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = findIn(((android.view.ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void legacyWithdrawFormChecksThenSubmitsTheBankDetails() {
        // The recharge of 9 leaves a balance of 9.45, the 5% reward included.
        AppMainActivity main = recharge("9");
        main.findViewById(R.id.tv_me).performClick();
        assertTrue(AppHarness.idleUntil(() -> com.lormevio.qq.core.AppState.userInfo != null
                && "9.45".equals(com.lormevio.qq.core.AppState.userInfo.getBalance()), 20000));
        // nothing in the app opens this form: started here, logged in, after launch()
        ExtractActivity form = Robolectric.buildActivity(ExtractActivity.class).setup().get();
        assertEquals("余额:9.45元", ((TextView) form.findViewById(R.id.tv_account_balance)).getText().toString());
        EditText amount = form.findViewById(R.id.et_amount);
        android.view.View submit = form.findViewById(R.id.btn_extract);
        submit.performClick();
        assertEquals("提款数额不能为空！", AppHarness.toast());
        // 10 is more than the 9.45 balance.
        amount.setText("10");
        submit.performClick();
        assertEquals("提款数额不能大于账户余额！", AppHarness.toast());
        amount.setText("5");
        submit.performClick();
        assertEquals("银行卡号码不能为空！", AppHarness.toast());
        ((EditText) form.findViewById(R.id.et_bank_num)).setText("6228480012345678");
        submit.performClick();
        assertEquals("持卡人姓名不能为空！", AppHarness.toast());
        ((EditText) form.findViewById(R.id.et_bank_user)).setText("张三");
        submit.performClick();
        assertEquals("开户银行不能为空！", AppHarness.toast());

        // the bank types, once loaded, are offered in a picker; the third is taken
        assertTrue("the bank types are offered", AppHarness.idleUntil(() -> {
            // The bank types load asynchronously, and clicking before they arrive shows no picker.
            // So the row is clicked again on each poll until a dialog is showing.
            if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
                form.findViewById(R.id.tv_bank_type).performClick();
            }
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 20000));
        android.view.View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // NumberPicker values here start at 0, so 2 is the third bank type.
        findIn(picker, android.widget.NumberPicker.class, null).setValue(2);
        findIn(picker, TextView.class, "确定").performClick();
        assertEquals("中国农业银行", ((TextView) form.findViewById(R.id.tv_bank_type)).getText().toString());
        submit.performClick();
        assertEquals("开户银行地址不能为空！", AppHarness.toast());
        ((EditText) form.findViewById(R.id.et_bank_address)).setText("北京市分行");
        submit.performClick();

        assertEquals("已提交申请，请耐心等待！", inShownDialog(R.id.tv_msg, "submitted").getText().toString());
        // 9.45 less the 5 withdrawn leaves 4.45.
        assertEquals("4.45", server.balance(PHONE));
        // the user info is asked again for the new balance
        assertTrue(AppHarness.idleUntil(() -> "4.45".equals(com.lormevio.qq.core.AppState.userInfo.getBalance()), 20000));
    }

    /** Fills the card form (the second bank type) and submits it; the form closes on the server's success. */
    private static void bindCard(AddNewBankActivity form) {
        form.findViewById(R.id.tx_deposit_bank).performClick();
        android.app.Dialog offered = AppHarness.shownDialog(com.lormevio.qq.ui.dialog.PaymentTypeDialog.class, 20000);
        assertNotNull("the bank types are offered", offered);
        android.widget.ListView types = offered.findViewById(R.id.lv_payment_type);
        // Position 1 with no view: the second bank type.
        types.performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.et_bankcard_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_bankcard_number)).setText("6217000012345678");
        ((EditText) form.findViewById(R.id.et_bank_address)).setText("北京市分行");
        form.findViewById(R.id.tv_next).performClick();
        // The form only finishes on the server's success, so isFinishing marks the card as added.
        assertTrue("the card is added", AppHarness.idleUntil(form::isFinishing, 20000));
        assertEquals("添加成功", AppHarness.toast());
    }

    @Test
    public void bindCardWithdrawThenSeeTheRecordAndItsDetails() {
        AppMainActivity main = recharge("9");
        main.findViewById(R.id.tv_me).performClick();
        assertTrue(AppHarness.idleUntil(() -> com.lormevio.qq.core.AppState.userInfo != null
                && "9.45".equals(com.lormevio.qq.core.AppState.userInfo.getBalance()), 20000));
        main.findViewById(R.id.tv_withdraw).performClick();
        WithdrawCenterActivity center = open(main, WithdrawCenterActivity.class);
        TextView chosen = center.findViewById(R.id.chose_extract_bank);
        // the card list has answered (none yet) once the limits are shown
        assertTrue(AppHarness.idleUntil(() -> ((TextView) center.findViewById(R.id.tx_range)).getText().length() > 0, 20000));

        // no card yet: nothing to withdraw to, and the bank row opens the form to bind one
        center.findViewById(R.id.btn_extract).performClick();
        assertEquals("请先选择要提现的银行卡", AppHarness.toast());
        center.findViewById(R.id.tx_bank).performClick();
        AddNewBankActivity form = open(center, AddNewBankActivity.class);
        bindCard(form);
        assertTrue("the new card is chosen", AppHarness.idleUntil(() -> chosen.getText().toString().contains("5678"), 20000));
        // a second card bound, the cards loaded again (as a pull does), and it is chosen from the card list
        AppHarness.call(cb -> com.lormevio.qq.api.ApiManager.getInstance().addBank(center, "BOC", "6216600011112222", "张三", "上海市分行", "4", cb));
        center.presenter.loadBankCards(false, true);
        center.findViewById(R.id.chose_extract_bank).performClick();
        assertTrue(AppHarness.idleUntil(() -> ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank)).getCount() == 2, 20000));
        ShadowDialog.getLatestDialog().findViewById(R.id.add_bank).performClick();
        BindBankCardActivity cards = open(center, BindBankCardActivity.class);
        // Row 1 is the second card, the one ending in 2222.
        AppHarness.row(cards.findViewById(R.id.recyclerView), 1).findViewById(R.id.view_item).performClick();
        assertTrue(chosen.getText().toString().contains("2222"));

        EditText amount = center.findViewById(R.id.et_extract_amount);
        center.findViewById(R.id.btn_extract).performClick();
        assertEquals("提款数额不能为空！", AppHarness.toast());
        // A lone "." passes the empty check but fails the format check.
        amount.setText(".");
        center.findViewById(R.id.btn_extract).performClick();
        assertEquals("提款数额格式不正确！", AppHarness.toast());
        amount.setText("10");
        center.findViewById(R.id.btn_extract).performClick();
        assertEquals("提款数额不能大于账户余额！", AppHarness.toast());
        amount.setText("5");
        center.findViewById(R.id.btn_extract).performClick();
        assertEquals("已提交申请，请耐心等待！", inShownDialog(R.id.tv_msg, "submitted").getText().toString());
        assertEquals("4.45", server.balance(PHONE));
        assertTrue("the new balance is shown", AppHarness.idleUntil(() -> "当前可提余额：4.45 元".equals(AppHarness.text(center, R.id.tv_wallet_balance)), 20000));

        // the withdraw records, and the one record's details
        center.findViewById(R.id.tv_right).performClick();
        com.lormevio.qq.ui.activity.me.bill.BillFundActivity records = open(center, com.lormevio.qq.ui.activity.me.bill.BillFundActivity.class);
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.rv);
        assertTrue("the record is listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 20000));
        list.measure(0, 0);
        // The layout pass creates the row views so the first row can be clicked.
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        WithDrawDetialActivity detail = open(records, WithDrawDetialActivity.class);
        // The withdrawal went to the card chosen last, the one added with "BOC".
        assertEquals("中国银行", ((TextView) detail.findViewById(R.id.tv_withdraw_bank)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_withdraw_number)).getText().toString().startsWith("TX"));
    }

    /** Clicks the first view in the tree that listens for clicks. */
    private static boolean clickIn(android.view.View v) {
        // Stops at the first view, in depth-first order, that has a click listener, and returns
        // that click's result.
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
        AppMainActivity main = recharge("9");
        main.findViewById(R.id.tv_me).performClick();
        main.findViewById(R.id.tv_bill_records).performClick();
        com.lormevio.qq.ui.activity.me.bill.BillRecordActivity bills = open(main, com.lormevio.qq.ui.activity.me.bill.BillRecordActivity.class);
        android.widget.GridView menus = bills.findViewById(R.id.gv_bill_menu);
        assertTrue(clickIn(menus.getAdapter().getView(0, null, menus)));
        com.lormevio.qq.ui.activity.me.bill.BillFundActivity records = open(bills, com.lormevio.qq.ui.activity.me.bill.BillFundActivity.class);
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.rv);
        assertTrue("the recharge is listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 1, 20000));
        // The total counts the 9 credited, not the 0.45 reward that brings the balance to 9.45.
        assertEquals("累计充值：9.00 元", ((TextView) records.findViewById(R.id.tv_total)).getText().toString());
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
        AddNewBankActivity form = open(info, AddNewBankActivity.class);
        // all but the bank: the form's own check
        ((EditText) form.findViewById(R.id.et_bankcard_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_bankcard_number)).setText("6217000012345678");
        ((EditText) form.findViewById(R.id.et_bank_address)).setText("北京市分行");
        form.findViewById(R.id.tv_next).performClick();
        assertEquals("开户银行不能为空！", AppHarness.toast());
        bindCard(form);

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
        assertTrue("unbound", AppHarness.idleUntil(() -> "解除绑定成功".equals(AppHarness.toast()), 20000));
        // After the unbind only the "add card" entry is left.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Makes one call of the app's ApiManager and waits for its answer (a String). */
    private static String call(java.util.function.Consumer<com.ralvero.http.SimpleCallBack<String>> request) {
        String[] answer = new String[1];
        request.accept(new com.ralvero.http.SimpleCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A null answer is stored as "", so a non-null slot always means the call has
                // answered.
                answer[0] = data == null ? "" : data;
            }

            @Override
            public void onFailure(String msg) {
                // Any failed call fails the test with the server's message.
                throw new AssertionError(msg);
            }
        });
        assertTrue("answered", AppHarness.idleUntil(() -> answer[0] != null, 20000));
        return answer[0];
    }

    @Test
    public void gameRecordsOpenFromTheMeGameGrid() {
        AppMainActivity main = recharge("9");
        com.lormevio.qq.api.ApiManager api = com.lormevio.qq.api.ApiManager.getInstance();
        // one welfare packet played (the red-packet screens are the chat jobs'): sent in an own
        // group through the app's calls, and grabbed
        String group = com.alibaba.fastjson.JSON.parseObject(call(cb -> api.createGroup(main, "牌友群", "", cb))).getString("id");
        String packet = call(cb -> api.sendRedBomb(main, "1", group, "5", 0, com.lormevio.qq.core.AppState.userId, null, cb));
        call(cb -> api.grabRedPacket(main, packet, cb));

        main.findViewById(R.id.tv_me).performClick();
        assertTrue("the game grid is shown", AppHarness.idleUntil(() -> {
            com.lormevio.qq.ui.fragment.me.MeGameFragment f = find(main, com.lormevio.qq.ui.fragment.me.MeGameFragment.class);
            return f != null && f.getView() != null && ((android.widget.GridView) f.getView().findViewById(R.id.girdView)).getAdapter().getCount() > 0;
        }, 20000));
        android.widget.GridView grid = find(main, com.lormevio.qq.ui.fragment.me.MeGameFragment.class).getView().findViewById(R.id.girdView);
        // the first red-packet game: the welfare packet
        assertTrue(clickIn(grid.getAdapter().getView(0, null, grid)));
        com.lormevio.qq.ui.activity.me.bill.BillGameActivity records = open(main, com.lormevio.qq.ui.activity.me.bill.BillGameActivity.class);
        assertEquals("福利红包", ((TextView) records.findViewById(R.id.tv_center)).getText().toString());
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.rv);
        // the grab and the sending, newest first
        assertTrue("the game's records are listed", AppHarness.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertTrue(((TextView) findIn(list.getChildAt(0), TextView.class, "抢红包")) != null);
        assertTrue(((TextView) findIn(list.getChildAt(1), TextView.class, "发红包")) != null);
    }
}

/*
 * Shows the interest wallet summary fetched from the server and sends taps on to the transfer and
 * details screens. onResume fetches through ApiManager.getBalance. A non-null result is stored in
 * yuEBao and written into the text views, while a null result or a failure hides the summary
 * block. The transfer buttons and both details entries read yuEBao, so they do nothing until the
 * first successful load. A later failed reload hides the block but keeps the last stored summary,
 * so those entries still open with it.
 */
package com.lormevio.qq.ui.activity.me.balance;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.RedPacketYEBao;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.YuEBaoDialog;
import com.lormevio.qq.ui.view.RedPacketView;

import java.text.NumberFormat;

/**
 * 余额宝: the interest wallet summary (total, earnings, rates, transferable balance), with transfer
 * in / out (BalanceCarryActivity) and the details pager (MyYuEBaoActivity). The summary is reloaded
 * whenever the screen comes back, so a transfer shows at once.
 */
public class RedPacketYuEBaoActivity extends BaseActivity implements RedPacketView, View.OnClickListener {

    private View summaryLayout;
    private TextView totalMoneyView;
    private TextView totalEarningsView;
    private TextView sevenDyrView;
    private TextView thirtyEarningsView;
    private TextView balanceView;
    private RedPacketYEBao yuEBao;
    /**
     * Shared by the summary texts and the details extras, so both show the same two-decimal form;
     * a value of 1234.5 becomes "1,234.50" where the default locale groups with commas.
     */
    private final NumberFormat format = NumberFormat.getNumberInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_yuebao;
    }

    @Override
    protected void initViews() {
        // Both bounds are needed: the minimum pads 5 to "5.00" and the maximum rounds longer
        // fractions to two places.
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        summaryLayout = findViewById(R.id.ll_yuebao);
        totalMoneyView = findViewById(R.id.tv_total_money);
        totalEarningsView = findViewById(R.id.tv_total_earnings);
        sevenDyrView = findViewById(R.id.tv_seven_dyr);
        thirtyEarningsView = findViewById(R.id.tv_thirty_earnings);
        balanceView = findViewById(R.id.tv_balance);
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.btn_roll_in).setOnClickListener(this);
        findViewById(R.id.btn_roll_out).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        // Also runs when the screen first shows, so the first load and the reload after a transfer
        // take this one path.
        super.onResume();
        loadYuEBao();
    }

    private void loadYuEBao() {
        ApiManager.getInstance().getBalance(this, false, new SimpleCallBack<RedPacketYEBao>() {
            @Override
            public void onSuccess(RedPacketYEBao data) {
                // A successful call with no body hides the block like a failure, but with no toast
                // and without clearing yuEBao.
                if (data == null) {
                    hideRedPacket();
                } else {
                    showRedPacket(data, true);
                }
            }

            @Override
            public void onFailure(String msg) {
                showToast(msg);
                hideRedPacket();
            }
        });
    }

    @Override
    public void showRedPacket(RedPacketYEBao ybMessage, boolean show) {
        // Stored before the views are filled, so the click handlers act on the same summary that
        // is shown.
        yuEBao = ybMessage;
        totalMoneyView.setText(format.format(ybMessage.getTotalMoney()));
        totalEarningsView.setText(format.format(ybMessage.getTotalEarnings()));
        sevenDyrView.setText(format.format(ybMessage.getSevenDyr()));
        thirtyEarningsView.setText(format.format(ybMessage.getThirtyEarnings()));
        // Only this text wraps the number in a label and unit; the others show the bare number.
        balanceView.setText("可转入余额：" + format.format(ybMessage.getBalance()) + " 元");
        // The loader always passes true; false would fill the texts and store the summary while
        // keeping the block hidden.
        summaryLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideRedPacket() {
        summaryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Every row of the dialog reports the same tag, so each one opens the details.
                YuEBaoDialog dialog = new YuEBaoDialog(this);
                dialog.setListener(tag -> openDetails());
                dialog.show();
                break;
            case R.id.tv_detail:
                openDetails();
                break;
            case R.id.btn_roll_in:
                openCarry("1");
                break;
            case R.id.btn_roll_out:
                openCarry("2");
                break;
            default:
                break;
        }
    }

    /**
     * BalanceCarryActivity reads "blance" ("1" = in, anything else = out) and the summary parcel.
     */
    private void openCarry(String type) {
        // Ignores taps that come before the first successful load.
        if (yuEBao == null) {
            return;
        }
        Intent intent = new Intent(this, BalanceCarryActivity.class);
        intent.putExtra("blance", type);
        intent.putExtra("", yuEBao);
        startActivity(intent);
    }

    private void openDetails() {
        if (yuEBao == null) {
            return;
        }
        Intent intent = new Intent(this, MyYuEBaoActivity.class);
        // The details screen receives strings already formatted here, not numbers, so it shows
        // exactly the text of this summary.
        intent.putExtra("TOTAL_MONEY", format.format(yuEBao.getTotalMoney()));
        intent.putExtra("TOTAL_EARNINGS", format.format(yuEBao.getTotalEarnings()));
        intent.putExtra("FLAG", 0);
        startActivity(intent);
    }
}

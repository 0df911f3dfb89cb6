/*
 * Moves money between two accounts in the direction set by the "blance" extra: "1" means roll in,
 * and any other value means roll out. initData reads the limits, the pay password and the source
 * balance from a RedPacketYEBao extra, then sets the hint, the length cap and the labels. Two text
 * watchers clean up the amount field as the user types. On confirm, onClick checks the text
 * against the balance and validateAmount checks the limits before opening PayPasswordDialog. The
 * dialog's callbacks open a success screen for result, and when it comes back with 200 this screen
 * also returns 200 and closes.
 */
package com.lormevio.qq.ui.activity.me.balance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.rxbus.BusMsg;
import com.ralvero.common.util.DateUtils;
import com.ralvero.common.util.DecimalInputWatcher;
import com.ralvero.common.util.ViewUtils;
import com.lormevio.qq.bean.RedPacketYEBao;
import com.lormevio.qq.bean.me.pay.PayInBean;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.activity.common.RestPwdActivity;
import com.lormevio.qq.ui.widget.PayPasswordDialog;

import java.text.NumberFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class BalanceCarryActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText amountEdit;
    private Button confirmButton;
    private TextView balanceView;
    private TextView titleView;
    private PayPasswordDialog transferDialog;
    private ViewStub timeStub;
    /**
     * Holds the "blance" extra; "1" selects the roll-in branch in every method below, any other
     * value the roll-out branch.
     */
    private String carryType;
    /**
     * Upper bound for both the "all" action and the confirm check: getBalance() when carryType is
     * "1", getTotalMoney() otherwise.
     */
    private double balance;
    /**
     * The four limits are parsed once in initData from the bean's strings; validateAmount reads
     * the in pair or the out pair depending on carryType.
     */
    private double rollInMaxMoney;
    private double rollInMinMoney;
    private double rollOutMinMoney;
    private double rollOutMaxMoney;
    private String payPassword;
    /**
     * Shared by initData and the onSetPassword callback; initData sets at least two fraction
     * digits, so 12 formats as "12.00".
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();


    @Override
    protected void initViews() {
        amountEdit = findViewById(R.id.et_blance);
        confirmButton = findViewById(R.id.btn_balance);
        balanceView = findViewById(R.id.tv_balance);
        titleView = findViewById(R.id.tv_center);
        TextView leftView = findViewById(R.id.tv_left);
        timeStub = findViewById(R.id.vs_time);
        TextView allView = findViewById(R.id.tx_all);
        allView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        leftView.setOnClickListener(this);
        // DecimalInputWatcher is added before this activity's own watcher, so it handles each edit
        // before afterTextChanged below.
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountEdit.addTextChangedListener(new DecimalInputWatcher(amountEdit));
        amountEdit.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // Must run before the format calls below; initData also needs initViews to have run first,
        // since it writes to amountEdit and the other views.
        numberFormat.setMinimumFractionDigits(2);
        Intent intent = getIntent();
        carryType = intent.getStringExtra("blance");
        RedPacketYEBao redPacketYEBao = intent.getParcelableExtra("");
        // A limit string that is not numeric makes parseDouble throw NumberFormatException and
        // stops setup here.
        rollInMaxMoney = Double.parseDouble(redPacketYEBao.getRollInMaxMoney());
        rollInMinMoney = Double.parseDouble(redPacketYEBao.getRollInMinMoney());
        rollOutMaxMoney = Double.parseDouble(redPacketYEBao.getRollOutMaxMoney());
        rollOutMinMoney = Double.parseDouble(redPacketYEBao.getRollOutMinMoney());
        payPassword = redPacketYEBao.getPayPassword();
        String testStr;
        String testStr1;
        if (carryType.equals("1")) {
            testStr1 = numberFormat.format(redPacketYEBao.getBalance());
            balance = redPacketYEBao.getBalance();
            testStr = redPacketYEBao.getRollInMinMoney() + "\u5143\u6216\u4ee5\u4e0a\uff0c\u4ee5\u4fbf\u770b\u5230\u6536\u76ca\u3002";
            // The cap is the formatted balance length plus two: with comma grouping, 1234.5
            // formats as "1,234.50" (8 chars), so at most 10 characters can be typed.
            InputFilter[] filters = {new InputFilter.LengthFilter(testStr1.length() + 2)};
            amountEdit.setFilters(filters);
        } else {
            testStr1 = numberFormat.format(redPacketYEBao.getTotalMoney()) + "";
            balance = redPacketYEBao.getTotalMoney();
            testStr = "\u672c\u6b21\u6700\u591a\u53ef\u8f6c\u51fa" + redPacketYEBao.getRollOutMaxMoney() + "";
            // For roll-out the cap comes from the raw maximum string instead, so "5000" allows 6
            // characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(redPacketYEBao.getRollOutMaxMoney().length() + 2)};
            amountEdit.setFilters(filters);
        }
        String testStr2 = "" + "\n" + testStr1;
        ViewUtils.setMultiColorText(this, balanceView, testStr2, "", "", testStr1, "", "");
        SpannableString spannableString = new SpannableString(testStr);
        // The hint text is shrunk to sp13; false means the size is in pixels, which is what
        // getDimension returns.
        spannableString.setSpan(new AbsoluteSizeSpan((int) this.getResources().getDimension(R.dimen.sp13), false),
                0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountEdit.setHint(new SpannedString(spannableString));
        confirmButton.setText(carryType.equals("1") ? R.string.define_in : R.string.define_out);
        titleView.setText(carryType.equals("1") ? R.string.balance_in : R.string.balance_out);
        // Only the roll-in screen shows an arrival time; the stub is inflated here and nowhere
        // else.
        if (carryType.equals("1") && null != timeStub) {
            View view = timeStub.inflate();
            TextView timeView = view.findViewById(R.id.tv_time);
            int day;
            // Before 15:00 the arrival day is two days ahead, from 15:00 on it is three; at 16:00
            // on the 10th, day is 13.
            if (DateUtils.getHourOfDay() < 15) {
                day = DateUtils.getDayOfMonth()+2;
            } else {
                day = DateUtils.getDayOfMonth()+3;
            }
            // Calendar is lenient: a day past the month's end rolls over into the next month.
            Calendar arrival = Calendar.getInstance();
            arrival.set(Calendar.DAY_OF_MONTH, day);
            // MONTH is zero-based, hence the +1; continuing the example in June, the text starts
            // "6-13(16".
            String timeStr1 = (arrival.get(Calendar.MONTH) + 1) + "-" + arrival.get(Calendar.DAY_OF_MONTH) + "(" + DateUtils.getHourOfDay() + "";
            String timeStr = "\u9884\u8ba1\u6536\u76ca\u5230\u8d26\u65f6\u95f4 " + timeStr1;
            SpannableString spannableTime = new SpannableString(timeStr);
            spannableTime.setSpan(new ForegroundColorSpan(
                            Color.parseColor(
                                    "")), timeStr.indexOf(timeStr1),
                    timeStr.length(), 0);
            timeView.setText(spannableTime);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_carry;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both success screens finish with result 200 from their button and from back, so this
        // passes the result up and closes the transfer screen too.
        if (requestCode == 200 && resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tx_all:
                //全部
                validateAmount(balance, false);
                break;
            case R.id.btn_balance:
                //确定
                if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                    ToastUtils.showToast("");
                    return;
                }
                double amount;
                try {
                    // The decimal watcher and the length cap do not rule out every bad string, so
                    // a failed parse shows a toast instead of crashing.
                    amount = Double.parseDouble(amountEdit.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("金额格式不正确");
                    return;
                }
                // The balance check runs before the limit checks and clears the field, so with a
                // balance of 100, typing 150 empties the field and validateAmount is never
                // reached.
                if (amount > balance) {
                    if (carryType.equals("1")) {
                        ToastUtils.showToast("\u8f6c\u5165\u91d1\u989d \u4e0d\u80fd\u5927\u4e8e\u7ea2\u5305\u8d26\u6237\u4f59\u989d");
                    } else {
                        ToastUtils.showToast("\u8f6c\u51fa\u91d1\u989d \u4e0d\u80fd\u5927\u4e8e\u4f59\u989d\u5b9d\u8d26\u6237\u4f59\u989d");
                    }
                    amountEdit.setText("");
                    return;
                }
                ViewUtils.hideKeyboard(amountEdit);
                // Parses the same text again; it already parsed above, so this cannot throw.
                validateAmount(Double.parseDouble(amountEdit.getText().toString()), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference; showPayPasswordDialog builds a new one on every confirm
        // anyway.
        transferDialog=null;

    }

    /**
     * Checks in order zero, below minimum, above maximum, and the first hit shows a toast and
     * stops. Otherwise confirm (dialog true) opens the pay password dialog, while the "all" action
     * (dialog false) writes the formatted amount into the field and puts the cursor at its end.
     * With a minimum of 1 and a balance of 0.5, the "all" action stops at the minimum check.
     */
    private void validateAmount(double amount, boolean dialog) {
        if (carryType.equals("1")) {
            // Text such as "0.00" also parses to exactly 0 and lands here.
            if (amount == 0) {
                if (!dialog) {
                    ToastUtils.showToast("\u7ea2\u5305\u8d26\u6237\u4f59\u989d\u4e3a0");
                } else {
                    ToastUtils.showToast("");
                }
            } else if (amount < rollInMinMoney) {
                ToastUtils.showToast(ViewUtils.formatMoney(rollInMinMoney) + "");
            } else if (amount > rollInMaxMoney) {
                ToastUtils.showToast(ViewUtils.formatMoney(rollInMaxMoney) + "");
            } else if (dialog) {
                showPayPasswordDialog();
            } else {
                amountEdit.setText(ViewUtils.formatMoney(amount));
                amountEdit.setSelection(amountEdit.getText().length());
            }
        } else {
            if (amount == 0) {
                if (!dialog) {
                    ToastUtils.showToast("\u4f59\u989d\u5b9d\u8d26\u6237\u4f59\u989d\u4e3a0");
                } else {
                    ToastUtils.showToast("");
                }
            } else if (amount < rollOutMinMoney) {
                ToastUtils.showToast(ViewUtils.formatMoney(rollOutMinMoney) + "");
            } else if (amount > rollOutMaxMoney) {
                ToastUtils.showToast(ViewUtils.formatMoney(rollOutMaxMoney) + "");
            } else if (dialog) {
                showPayPasswordDialog();
            } else {
                amountEdit.setText(ViewUtils.formatMoney(amount));
                amountEdit.setSelection(amountEdit.getText().length());
            }
        }
    }

    /**
     * Builds a fresh dialog from the field's current text and the stored pay password. Both result
     * callbacks post refresh_userInfo and then open their screen with request code 200, the code
     * onActivityResult checks.
     */
    private void showPayPasswordDialog() {
        // 支付输入框的弹层
            transferDialog = null;
            transferDialog = new PayPasswordDialog(this, carryType,
                    Double.parseDouble(amountEdit.getText().toString()), payPassword);
            transferDialog.setListener(new PayPasswordDialog.OnPayListener() {
                @Override
                public void onPaySuccess(PayInBean payInBean) {
                    EventBus.getDefault().post(new BusMsg("refresh_userInfo"));
                    Intent intent = new Intent(BalanceCarryActivity.this, InPutSuccActivity.class);
                    Bundle bundle = new Bundle();
                    // InPutSuccActivity reads the bean back under this same key.
                    bundle.putParcelable("", payInBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 200);
                }

                @Override
                public void onSetPassword() {
                    EventBus.getDefault().post(new BusMsg("refresh_userInfo"));
                    Intent intent = new Intent(BalanceCarryActivity.this, OutSuccActivity.class);
                    String out_put_money = amountEdit.getText().toString();
                    //去掉末尾多余的小数点
                    if (out_put_money.endsWith(".")) {
                        // A trailing "." is cut off before formatting, so "12." becomes "12" and
                        // is shown as "12.00".
                        out_put_money = out_put_money.substring(0, out_put_money.length() - 1);
                    }

                    // OutSuccActivity reads this extra key to show the amount.
                    intent.putExtra("yuebao_out_put_money", numberFormat.format(Double.parseDouble(out_put_money)));
                    startActivityForResult(intent, 200);
                }

                @Override
                public void onForgetPassword() {
                    // Started without a request code, so returning from it leaves this screen
                    // open.
                    startActivity(new Intent(BalanceCarryActivity.this, RestPwdActivity.class)
                            .putExtra("TITLE", getString(R.string.setting_forget_pay_pwd)));
                }
            });
        transferDialog.show();
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removes one leading zero unless it is the whole text or is followed by ".", so "05"
        // becomes "5" while "0" and "0.5" stay. setText fires this watcher again, so "005" loses
        // both zeros over two passes, and the selection call puts the cursor back at the end each
        // time.
        if (s.toString().startsWith("0") && s.toString().length() != 1 &&
                !s.toString().substring(1, 2).equals(".")) {
            amountEdit.setText(s.subSequence(1, s.toString().length()));
            amountEdit.setSelection(amountEdit.getText().length());
        }
    }


}

/*
 * Bottom dialog with a numeric keypad that collects a six-digit payment password and sends it,
 * with an amount, to ApiManager. Key taps reach onClick, which edits the inputBuffer string
 * through appendDigit or a delete step. updateDigits then mirrors only the buffer's length into
 * six boxes, each showing a fixed "1" as a mask. On confirm with no storedPassword, the first six
 * digits are kept in firstInput and a matching second entry is submitted; with a storedPassword,
 * the entry is submitted at once. submitPassword picks the request by payType and reports results
 * to the OnPayListener, and onStop clears both entries.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.BottomDialog;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.bean.me.pay.PayInBean;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.tools.ViewUtils;

public class PayPasswordDialog extends BottomDialog implements View.OnClickListener {
    private TextView titleView;
    /**
     * The six boxes only show masks; the typed digits live in inputBuffer.
     */
    private EditText passwordBox1, passwordBox2, passwordBox3, passwordBox4, passwordBox5, passwordBox6;
    private TextView digitButton1, digitButton2, digitButton3, digitButton4, digitButton5, digitButton6, digitButton7, digitButton8, digitButton9, digitButton0, dropButton,confirmButton;
    private ImageButton deleteButton;
    private TextView forgetButton;
    private OnPayListener listener;

    //接口中的方法(忘记密码和密码设置完毕)
    public interface OnPayListener {
        void onForgetPassword();
        void onSetPassword();
        void onPaySuccess(PayInBean bean);
    }


    //用户刚输入的第一遍密码
    private String firstInput;

    //用户已设置的密码
    private String storedPassword;

    //金额
    private double amount;

    //1:收入，其他:支出
    private String payType;

    //上下文
    private Context context;

    //用户输入的密码
    private String inputBuffer = "";


    /**
     * titleView and forgetButton are used here, so initView must already have set them by the time
     * super(context) returns. With no stored password the forget link is hidden and the title
     * keeps the layout's text.
     */
    public PayPasswordDialog(Context context, String payType, double payAmount, String storedPassword) {
        super(context);
        this.storedPassword = storedPassword;
        this.payType = payType;
        this.context = context;
        this.amount = payAmount;
        if (TextUtils.isEmpty(storedPassword)) {
            forgetButton.setVisibility(View.GONE);
        } else {
            titleView.setText("输入支付密码");
            forgetButton.setVisibility(View.VISIBLE);
        }
    }

    //更新输入框的数字
    private void updateDigits() {
        // Only the length is used: the first n boxes get a "1" mask and the rest are blanked. For
        // example, "4827" fills boxes one to four and empties five and six. No case matches a
        // length above six, which appendDigit never allows.
        switch (inputBuffer.length()) {
            case 0:
                passwordBox1.setText("");
                passwordBox2.setText("");
                passwordBox3.setText("");
                passwordBox4.setText("");
                passwordBox5.setText("");
                passwordBox6.setText("");
                break;
            case 1:
                passwordBox1.setText("1");
                passwordBox2.setText("");
                passwordBox3.setText("");
                passwordBox4.setText("");
                passwordBox5.setText("");
                passwordBox6.setText("");
                break;
            case 2:
                passwordBox1.setText("1");
                passwordBox2.setText("1");
                passwordBox3.setText("");
                passwordBox4.setText("");
                passwordBox5.setText("");
                passwordBox6.setText("");
                break;
            case 3:
                passwordBox1.setText("1");
                passwordBox2.setText("1");
                passwordBox3.setText("1");
                passwordBox4.setText("");
                passwordBox5.setText("");
                passwordBox6.setText("");
                break;
            case 4:
                passwordBox1.setText("1");
                passwordBox2.setText("1");
                passwordBox3.setText("1");
                passwordBox4.setText("1");
                passwordBox5.setText("");
                passwordBox6.setText("");
                break;
            case 5:
                passwordBox1.setText("1");
                passwordBox2.setText("1");
                passwordBox3.setText("1");
                passwordBox4.setText("1");
                passwordBox5.setText("1");
                passwordBox6.setText("");
                break;
            case 6:
                passwordBox1.setText("1");
                passwordBox2.setText("1");
                passwordBox3.setText("1");
                passwordBox4.setText("1");
                passwordBox5.setText("1");
                passwordBox6.setText("1");
                break;
        }
    }

    /**
     * Looks up every key and box in the dialog_pay_key layout and makes this dialog the click
     * listener for all of them, including the forget link.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View initView() {
        View inflate = ViewUtils.inflate(R.layout.dialog_pay_key);

        deleteButton = inflate.findViewById(R.id.btn_delect);
        passwordBox1 = inflate.findViewById(R.id.et_pass1);
        passwordBox2 = inflate.findViewById(R.id.et_pass2);
        passwordBox3 = inflate.findViewById(R.id.et_pass3);
        passwordBox4 = inflate.findViewById(R.id.et_pass4);
        passwordBox5 = inflate.findViewById(R.id.et_pass5);
        passwordBox6 = inflate.findViewById(R.id.et_pass6);
        titleView = inflate.findViewById(R.id.tv_pass_title);

        //0~9数字按钮
        digitButton1 = inflate.findViewById(R.id.btn_1);
        digitButton2 = inflate.findViewById(R.id.btn_2);
        digitButton3 = inflate.findViewById(R.id.btn_3);
        digitButton4 = inflate.findViewById(R.id.btn_4);
        digitButton5 = inflate.findViewById(R.id.btn_5);
        digitButton6 = inflate.findViewById(R.id.btn_6);
        digitButton7 = inflate.findViewById(R.id.btn_7);
        digitButton8 = inflate.findViewById(R.id.btn_8);
        digitButton9 = inflate.findViewById(R.id.btn_9);
        digitButton0 = inflate.findViewById(R.id.btn_0);



        dropButton = inflate.findViewById(R.id.btn_drop);
        confirmButton = inflate.findViewById(R.id.btn_defines);

        //忘记密码控件
        forgetButton = inflate.findViewById(R.id.tv_forger);
        forgetButton.setOnClickListener(this);


        digitButton1.setOnClickListener(this);
        digitButton2.setOnClickListener(this);
        digitButton3.setOnClickListener(this);
        digitButton4.setOnClickListener(this);
        digitButton5.setOnClickListener(this);
        digitButton6.setOnClickListener(this);
        digitButton7.setOnClickListener(this);
        digitButton8.setOnClickListener(this);
        digitButton9.setOnClickListener(this);
        digitButton0.setOnClickListener(this);
        dropButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);



        return inflate;
    }

    /**
     * Left empty because all listeners are attached in initView.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forger:
                // Calls the listener before dismiss; with no listener set, this throws a
                // NullPointerException.
                listener.onForgetPassword();
                dismiss();
                break;
            case R.id.btn_0:
                appendDigit("0");
                break;
            case R.id.btn_1:
                appendDigit("1");
                break;
            case R.id.btn_2:
                appendDigit("2");
                break;
            case R.id.btn_3:
                appendDigit("3");
                break;
            case R.id.btn_4:
                appendDigit("4");
                break;
            case R.id.btn_5:
                appendDigit("5");
                break;
            case R.id.btn_6:
                appendDigit("6");
                break;
            case R.id.btn_7:
                appendDigit("7");
                break;
            case R.id.btn_8:
                appendDigit("8");
                break;
            case R.id.btn_9:
                appendDigit("9");
                break;
            case R.id.btn_delect:
                //删除
                if (inputBuffer.length() > 0) {
                    // Drops the last digit, so "482" becomes "48"; on an empty buffer nothing
                    // changes, but the boxes are redrawn anyway.
                    inputBuffer = inputBuffer.substring(0, inputBuffer.length() - 1);
                } else if (inputBuffer.length() == 0) {
                    //无文字可供删除
                }
                updateDigits();
                break;
            case R.id.btn_defines:
                //确定
                //第一步：判断所有输入框是否完整
                if (inputBuffer.length() != 6) {
                    // Fewer than six digits ends here with a toast and keeps the buffer, so the
                    // user can go on typing.
                    ToastUtils.showToast("请输入六位密码");
                    break;
                }
                //第二步：判断用户是否设置过密码
                if (TextUtils.isEmpty(storedPassword)) {
                    //未设置过
                    //1、firstInput是空吗
                    if (TextUtils.isEmpty(firstInput)) {
                        //2、是空
                        resetInput(true);
                        // resetInput(true) has moved the six digits into firstInput and emptied
                        // the buffer, so the next confirm compares a fresh entry with them.
                        titleView.setText("请再次设置支付密码");
                    } else {
                        //判断firstInput是否和inputBuffer相同
                        if (firstInput.equals(inputBuffer)) {
                            //相同
                            submitPassword();
                            // submitPassword has already taken the current buffer; the title
                            // returns to the first-entry text while its request runs.
                            titleView.setText("设置支付密码");
                        } else {
                            // A mismatch clears both entries, so "123456" followed by "123457"
                            // sends the user back to the first entry.
                            resetInput(false);
                            titleView.setText("设置支付密码");
                            ToastUtils.showToast("两次设置密码不一致");
                            break;
                        }
                    }

                } else {
                    //用户已经设置过密码
                    submitPassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears both entries whenever the dialog stops, so a dialog shown again starts with empty
     * boxes and no first entry.
     */
    @Override
    protected void onStop() {
        super.onStop();
        resetInput(false);
    }

    //清空输入，isConfirm为true时先保存为第一遍密码
    private void resetInput(boolean isConfirm) {
        if (isConfirm) {
            firstInput = inputBuffer;
        } else {
            // An empty string rather than null, which TextUtils.isEmpty in onClick reads as no
            // first entry.
            firstInput = "";
        }
        inputBuffer = "";
        updateDigits();
    }

    //提交密码操作
    private void submitPassword() {
        // payType is compared with equals, so it must not be null. "1" calls intoMoney and passes
        // the PayInBean to onPaySuccess; any other value calls rollOutMoney and reports through
        // onSetPassword.
        if (payType.equals("1")) {
            // The current inputBuffer string and amount are handed over now, so later key presses
            // do not change what is sent.
            ApiManager.getInstance().intoMoney(context, amount, inputBuffer, new SimpleCallBack<PayInBean>() {
                @Override
                public void onSuccess(PayInBean orderBean) {
                    //密码输入成功之后调用接口方法
                    resetInput(false);
                    // Both entries are cleared before the listener runs, and this callback does
                    // not dismiss the dialog.
                    listener.onPaySuccess(orderBean);
                }

                @Override
                public void onFailure(String error) {
                    resetInput(false);
                    ToastUtils.showToast(error);
                }
            });
        } else {
            ApiManager.getInstance().rollOutMoney(context, amount, inputBuffer, new SimpleCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Success here does not reset the entry, so the six boxes stay filled until
                    // onStop or another reset.
                    listener.onSetPassword();
                }

                @Override
                public void onFailure(String error) {
                    // A failure clears the entry and toasts the error text. During first-time
                    // setup this also drops firstInput, which restarts both steps.
                    resetInput(false);
                    ToastUtils.showToast(error);
                }
            });
        }
    }

    //输入数字的方法
    private void appendDigit(String digit) {
        // A seventh digit is ignored, yet the boxes are still redrawn.
        if (inputBuffer.length() < 6) {
            inputBuffer += digit;
        }
        updateDigits();
    }


    /**
     * Must be called before any forget tap or submit result, since listener is called without a
     * null check.
     */
    public void setListener(OnPayListener listener) {
        this.listener = listener;
    }
}

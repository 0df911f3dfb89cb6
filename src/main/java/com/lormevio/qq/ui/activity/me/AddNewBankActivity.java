/*
 * Lets the user add a bank card. The picker dialog reports the chosen bank through
 * onPaymentTypeSelected, which stores it in selectedPaymentType and redraws the bank-name row with
 * that bank's icon. Submitting checks the four fields and refuses when this user's cached card
 * list already holds three cards; otherwise it sends the card through ApiManager.addBank. On
 * success it saves the new card as the checked card under bind_checked_bank_card, posts it on the
 * default EventBus, and returns result code 200 before finishing. The bank-type list is fetched
 * only while the row still shows its placeholder text; later opens reuse paymentTypes.
 */
package com.lormevio.qq.ui.activity.me;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.quanerex.cache.KeyValueCache;

import com.fy.global.R;
import com.ralvero.common.util.BankIcons;
import com.ralvero.http.SimpleCallBack;
import com.lormevio.qq.api.ApiManager;
import com.lormevio.qq.bean.BankCardInfo;
import com.lormevio.qq.bean.BankItemInfo;
import com.lormevio.qq.bean.SkUserPaymentType;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.BaseActivity;
import com.lormevio.qq.ui.dialog.PaymentTypeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddNewBankActivity extends BaseActivity implements PaymentTypeDialog.OnPaymentTypeSelectedListener {

    private TextView titleView;
    private EditText cardholderNameInput;
    private EditText cardNumberInput;
    private TextView bankNameView;
    private EditText bankAddressInput;

    /**
     * Created once in initData and reused on every open, so the dialog keeps its list between
     * opens.
     */
    private PaymentTypeDialog bankPicker;
    /**
     * Null until the picker reports a choice, and submitCard refuses to send while it is null. Its
     * code and id are what addBank receives.
     */
    private SkUserPaymentType selectedPaymentType;
    /**
     * Copy of the first non-empty bank-type response. Reopening the picker after a choice shows
     * this list instead of fetching again.
     */
    private List<SkUserPaymentType> paymentTypes;

    /**
     * Validates the form and submits the card. Fields are checked in order
     * and the first empty one stops with its own toast. Input is trimmed, so whitespace-only
     * counts as empty.
     */
    private void submitCard() {
        String holder_name = cardholderNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(holder_name)) {
            showToast("持卡人姓名不能为空！");
            return;
        }
        String card_number = cardNumberInput.getText().toString().trim();
        if (TextUtils.isEmpty(card_number)) {
            showToast("银行卡号码不能为空！");
            return;
        }
        if (selectedPaymentType == null) {
            showToast("开户银行不能为空！");
            return;
        }
        String bank_address = bankAddressInput.getText().toString().trim();
        if (TextUtils.isEmpty(bank_address)) {
            showToast("开户银行地址不能为空！");
            return;
        }
        // setDir must come before read so that the per-user key resolves inside the
        // history_bank_card folder. A null result, meaning nothing is cached, lets the submit go
        // ahead.
        KeyValueCache cacheLoader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
        cacheLoader.setDir(getCacheDir().getPath() + "/history_bank_card/");
        BankCardInfo bankCardInfo = cacheLoader.read(AppState.userId + "/history_bank_card/", BankCardInfo.class);
        // at most three cards may be bound
        if (bankCardInfo != null && bankCardInfo.getPaymentList().size() >= 3) {
            ToastUtils.showToast("最多可绑定3张银行卡");
            return;
        }
        // Both the bank code and the id as a string come from the picked type; the other arguments
        // are the trimmed inputs.
        ApiManager.getInstance().addBank(AddNewBankActivity.this, selectedPaymentType.getCode(), card_number, holder_name, bank_address, "" + selectedPaymentType.getId(), new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                showToast("添加成功");
                AppState.userInfo.setTiedCard(true);
                // Builds the local record of the new card from the picked type and the typed
                // number. The ADD_BANK_CARD flag lets EventBus subscribers tell an added card from
                // a plain selection, which BindBankCardActivity flags CHECKED_BANK_CARD.
                BankItemInfo bankItemInfo = new BankItemInfo();
                bankItemInfo.setBankName(selectedPaymentType.getTitle());
                bankItemInfo.setUpaytId(selectedPaymentType.getId() + "");
                bankItemInfo.setUpayNo(card_number);
                bankItemInfo.setEventFlag("ADD_BANK_CARD");
                // Overwrites this user's checked card, so the newly added card becomes the
                // selected one.
                KeyValueCache cacheLoader = cc.quanerex.cache.CacheLoaders.getLoader(App.context);
                cacheLoader.setDir(getCacheDir().getPath() + "/bind_checked_bank_card/");
                cacheLoader.write(AppState.userId + "/bind_checked_bank_card/", bankItemInfo);
                EventBus.getDefault().post(bankItemInfo);
                // Result code 200 is what BindBankCardActivity.onActivityResult waits for before
                // it reloads its card list.
                setResult(200);
                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_center);
        cardholderNameInput = findViewById(R.id.et_bankcard_name);
        cardNumberInput = findViewById(R.id.et_bankcard_number);
        bankNameView = findViewById(R.id.et_bank_name);
        bankAddressInput = findViewById(R.id.et_bank_address);
        // The row starts with only the right arrow; setBankNameDrawables accepts a null left
        // drawable.
        setBankNameDrawables(null, getResources().getDrawable(R.drawable.gray_right_arrow));
        Resources resources = getResources();
        TextView tipView = findViewById(R.id.tip);
        Drawable tipDrawable = resources.getDrawable(R.drawable.wenxintishi);
        // setCompoundDrawables draws with the drawable's existing bounds, so the tip icon is first
        // sized to 12dp square.
        tipDrawable.setBounds(0, 0, (int) resources.getDimension(R.dimen.dp12), (int) resources.getDimension(R.dimen.dp12));
        tipView.setCompoundDrawables(tipDrawable, null, null, null);
    }

    @Override
    protected void initData() {
        titleView.setText("添加银行卡");
        bankPicker = new PaymentTypeDialog(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_layout;
    }

    /**
     * Fetches bank types and opens the picker. A null or empty response
     * does nothing and the picker stays closed. paymentTypes is filled only on the first
     * successful load and kept after that.
     */
    public void loadBankTypes() {
        ApiManager.getInstance().getBankTypes(this, new SimpleCallBack<List<SkUserPaymentType>>() {

            @Override
            public void onSuccess(List<SkUserPaymentType> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                if (paymentTypes == null) {
                    paymentTypes = new ArrayList<>(data);
                }
                // The picker always gets the fresh response, even when paymentTypes already holds
                // an older copy.
                bankPicker.setPaymentTypes(data);
                bankPicker.show();
            }

            @Override
            public void onFailure(String errMsg) {
                showToast(errMsg);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tx_deposit_bank:
                // no bank chosen yet: load the bank types first
                if ("请选择银行".equals(bankNameView.getText().toString())) {
                    loadBankTypes();
                } else {
                    // A bank is already shown, so the kept list is reused and the current choice
                    // is marked by its title before the picker opens.
                    bankPicker.setPaymentTypes(paymentTypes);
                    if (selectedPaymentType != null) {
                        bankPicker.setSelectedType(selectedPaymentType.getTitle());
                    }
                    bankPicker.show();
                }
                break;
            case R.id.tv_next:
                submitCard();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bankPicker != null) {
            bankPicker = null;
        }
    }

    /**
     * Sizes the left bank icon to 20dp square and the right arrow to 6 by 10dp, because
     * setCompoundDrawables uses the bounds already set. The left drawable may be null, but the
     * right one may not.
     */
    private void setBankNameDrawables(Drawable left, Drawable right) {
        if (left != null) {
            left.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp20), (int) getResources().getDimension(R.dimen.dp20));
        }
        right.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp6), (int) getResources().getDimension(R.dimen.dp10));
        bankNameView.setCompoundDrawables(left, null, right, null);
    }

    @Override
    public void onPaymentTypeSelected(SkUserPaymentType selectedType) {
        selectedPaymentType = selectedType;
        bankNameView.setText(selectedType.getTitle());
        // Once a bank is chosen, the row switches to the color_66 text color and shows that bank's
        // icon, which BankIcons looks up by title.
        bankNameView.setTextColor(ContextCompat.getColor(AddNewBankActivity.this, R.color.color_66));
        setBankNameDrawables(BankIcons.getBankDrawable(getResources(), selectedType.getTitle()), getResources().getDrawable(R.drawable.gray_right_arrow));
    }
}

/*
 * Collects a deposit amount and a depositor name for a bank-style payment channel and, after
 * checking them, opens the next screen with the chosen channel detail. initData keeps only the
 * channels in the arguments that have at least one detail, fills the base class tab labels from
 * them and preselects the first detail of the first channel. selectChannel repeats that
 * preselection when the user moves to another tab. Both write the shared fields selectedDetail,
 * minAmount, maxAmount and payType, and submit reads them. payType 1 or 2 opens OfficeActivity and
 * 3 opens SubBankDepositActivity.
 */
package com.lormevio.qq.ui.fragment.me.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.fy.global.R;
import com.lormevio.qq.bean.me.pay.OfficeCInfo;
import com.lormevio.qq.bean.me.pay.OfficeCList;
import com.lormevio.qq.ui.adapter.money.MoneySelectAdapter;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.me.OfficeActivity;
import com.lormevio.qq.ui.activity.me.SubBankDepositActivity;

import java.util.ArrayList;

public class OfficialWebFragment extends PayBaseFragment {
    /**
     * Channels from the arguments whose detail list is non-empty. Positions here match tab
     * positions in typeNames because the same loop appends to both.
     */
    private ArrayList<OfficeCInfo> channelList;
    /**
     * First detail of the current channel; submit forwards this object as the parcelable under
     * "orderInfo".
     */
    private OfficeCList selectedDetail;
    private EditText bankNameEdit;
    // -1 marks a channel that has no usable details
    private int payType;
    /**
     * Inclusive amount bounds copied from selectedDetail whenever a detail is selected; submit
     * rejects input outside them.
     */
    private Integer minAmount, maxAmount;

    /**
     * Checks run in a fixed order and stop at the first failure: unusable channel, no selected
     * detail, empty amount, unparsable amount, amount out of range, empty name. With bounds 100
     * and 5000, input "50" fails the range check, while "100" and "5000" pass because both ends
     * are inclusive.
     */
    @Override
    public void submit() {

        if (payType == -1) {
            ToastUtils.showToast("");
            return;
        }
        // Returns without any message when no detail has been selected yet.
        if (selectedDetail == null) return;

        String input = moneyEditText.getText().toString().trim();

        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast("支付金额不能为空");
            return;
        }
        float money;
        try {
            money = Float.parseFloat(input);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("支付金额格式不正确");
            return;
        }

        if (money < minAmount || money > maxAmount) {
            ToastUtils.showToast(String.format("", String.valueOf(minAmount), String.valueOf(maxAmount)));
            return;
        }

        if (TextUtils.isEmpty(bankNameEdit.getText().toString().trim())) {
            ToastUtils.showToast("存款姓名不能为空");
            return;
        }

        // The amount goes out as the trimmed text the user typed, not the parsed float. The name
        // goes out as typed, without trimming, even though the emptiness check used the trimmed
        // form.
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo", selectedDetail);
        // A payType other than 1, 2 or 3 matches no case, so nothing is started.
        switch (payType) {
            case 1:
            case 2:
                startActivity(new Intent(getActivity(), OfficeActivity.class)
                        .putExtras(bundle)
                        .putExtra("", selectedDetail.getBankNum())
                        .putExtra("type", payType)
                        .putExtra("money", input)
                        .putExtra("name", bankNameEdit.getText().toString())
                        .putExtra("payeeName", selectedDetail.getPayeeName())
                );
                break;
            case 3:
                startActivity(new Intent(getActivity(), SubBankDepositActivity.class)
                        .putExtras(bundle)
                        .putExtra("money", input)
                        .putExtra("name", bankNameEdit.getText().toString()));
                break;
        }

    }

    @Override
    protected void initData() {
        // super.initData copies getArguments() into this.arguments, so it has to run before that
        // field is read on the next line.
        super.initData();
        Bundle arguments = this.arguments;
        if (arguments == null || !arguments.containsKey("channel")) return;

        ArrayList<OfficeCInfo> officeCInfos = arguments.getParcelableArrayList("channel");

        // Both lists are cleared in place, so a repeated initData call starts from empty instead
        // of appending duplicate tabs.
        if (channelList == null) {
            channelList = new ArrayList<>();
        } else {
            channelList.clear();
        }

        if (typeNames == null) {
            typeNames = new ArrayList<>();
        } else {
            typeNames.clear();
        }

        if (officeCInfos != null && officeCInfos.size() > 0) {
            // keep only channels that have details
            for (int i = 0; i < officeCInfos.size(); i++) {
                // Channels with no details are dropped, so indices shift. With three channels
                // where the second has none, the third becomes position 1 here and in the tabs.
                if (officeCInfos.get(i).getDetailList().size() != 0) {
                    channelList.add(officeCInfos.get(i));
                    typeNames.add(officeCInfos.get(i).getType().getName());
                }
            }

            // Taken when no channel survived the filter. payType -1 then makes submit stop at its
            // first check.
            if (channelList.isEmpty() || channelList.get(0).getDetailList().size() == 0) {
                bankNameEdit.setHint("");
                moneyEditText.setHint("");
                payType = -1;
            } else {

                // Preselects the first detail of the first channel, which matches the base class
                // starting currentIndex of 0.
                selectedDetail = channelList.get(0).getDetailList().get(0);
                if (selectedDetail != null) {
                    minAmount = selectedDetail.getMinAmount();
                    maxAmount = selectedDetail.getMaxAmount();
                    moneyEditText.setHint(String.format("", minAmount, maxAmount));
                    // Here payType comes from the detail's own type, while selectChannel takes it
                    // from the channel's type.
                    payType = selectedDetail.getType().getValue();
                    if (payType == 1) {
                        bankNameEdit.setHint("");
                    } else if (payType == 2) {
                        bankNameEdit.setHint("");
                    } else if (payType == 3) {
                        bankNameEdit.setHint("请输入持卡人姓名");
                    }
                }
            }
            // Tab labels reach the adapter only when the argument list was non-empty.
            channelAdapter.setData(typeNames);
            channelAdapter.notifyDataSetChanged();
        }
        // Runs after typeNames is filled because updateArrows compares currentIndex with its size.
        updateArrows();

    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The adapter has to exist before super.initUI, which attaches it to the RecyclerView and
        // registers its tap listener.
        channelAdapter = new MoneySelectAdapter(getActivity(), R.layout.item_official);

        super.initUI(savedInstanceState);

        bankNameEdit = findView(R.id.et_bank_name);
        // The next button goes through the base onClick, which calls submit.
        findView(R.id.tv_next).setOnClickListener(this);

    }

    /**
     * Arrow-button path. The base onClick refreshes the arrows itself after this call.
     */
    @Override
    protected void onChannelChanged(Integer position) {
        selectChannel(position);
    }

    /**
     * Tab-tap path. The base tap listener does not refresh the arrows, so this method does.
     */
    @Override
    protected void onChannelSelected(Integer integer) {
        selectChannel(integer);
        updateArrows();
    }

    /**
     * Stores the new index and reads payType from the channel. For types 1 to 3 it selects that
     * channel's first detail, shows its bounds in the amount hint and clears both inputs, so an
     * amount typed for one channel is not checked against another channel's limits. The three
     * branches differ only in the name hint. For any other type, only currentIndex and payType
     * change, and selectedDetail and the bounds stay as they were.
     */
    private void selectChannel(Integer position) {
        this.currentIndex = position;
        payType = channelList.get(position).getType().getValue();


        if (payType == 1) {
            if (channelList.get(position).getDetailList().size() == 0) {
                ToastUtils.showToast("");
                bankNameEdit.setHint("");
                moneyEditText.setHint("");
                payType = -1;
            } else {
                selectedDetail = channelList.get(position).getDetailList().get(0);
                minAmount = selectedDetail.getMinAmount();
                maxAmount = selectedDetail.getMaxAmount();
                moneyEditText.setHint(String.format("", minAmount, maxAmount));
                bankNameEdit.setHint("");
            }

            moneyEditText.setText("");
            bankNameEdit.setText("");

        } else if (payType == 2) {
            if (channelList.get(position).getDetailList().size() == 0) {
                ToastUtils.showToast("");
                bankNameEdit.setHint("");
                moneyEditText.setHint("");
                payType = -1;
            } else {
                selectedDetail = channelList.get(position).getDetailList().get(0);
                minAmount = selectedDetail.getMinAmount();
                maxAmount = selectedDetail.getMaxAmount();
                moneyEditText.setHint(String.format("", minAmount, maxAmount));
                bankNameEdit.setHint("");
            }
            moneyEditText.setText("");
            bankNameEdit.setText("");


        } else if (payType == 3) {
            if (channelList.get(position).getDetailList().size() == 0) {
                ToastUtils.showToast("");
                bankNameEdit.setHint("");
                moneyEditText.setHint("");
                payType = -1;
            } else {
                selectedDetail = channelList.get(position).getDetailList().get(0);
                minAmount = selectedDetail.getMinAmount();
                maxAmount = selectedDetail.getMaxAmount();
                moneyEditText.setHint(String.format("", minAmount, maxAmount));
                bankNameEdit.setHint("请输入持卡人姓名");
            }
            moneyEditText.setText("");
            bankNameEdit.setText("");
        }
    }


    /**
     * Stores the list under "channel", the key that initData checks for.
     */
    public static OfficialWebFragment newInstance(ArrayList<OfficeCInfo> personalBankList) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("channel", personalBankList);
        OfficialWebFragment fragment = new OfficialWebFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_official_web_layiout;
    }
}

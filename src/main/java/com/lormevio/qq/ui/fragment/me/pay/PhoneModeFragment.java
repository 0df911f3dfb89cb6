/*
 * Third-party payment screen. Each channel in the arguments becomes a numbered tab, and the
 * selected channel shows its title, amount range and a grid of preset amounts taken from a
 * comma-separated string. Picking a preset writes it into the amount field, and each text change
 * highlights the preset that equals the field text, or none. submit checks the amount against the
 * channel's inclusive bounds, builds a URL from HttpConstants.HOST, the channel url and the
 * channel id, user id and amount, then opens PayQrCodeActivity with it. selectedChannel is shared
 * by initData, selectChannel and submit, and starts as the first channel.
 */
package com.lormevio.qq.ui.fragment.me.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.Logger;
import com.ralvero.common.util.ViewUtils;
import com.ralvero.uikit.NoScrollGridView;
import com.ralvero.http.HttpConstants;
import com.lormevio.qq.bean.me.pay.ThirdpartyCList;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.adapter.LabelListAdapter;
import com.lormevio.qq.selector.MoneyAdapter;
import com.lormevio.qq.ui.adapter.money.MoneySelectAdapter;
import com.lormevio.qq.tools.AppUtils;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.ui.activity.me.PayQrCodeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 第三方支付
 */
public class PhoneModeFragment extends PayBaseFragment {

    private NoScrollGridView amountGridView;
    /**
     * Backing list of the preset grid. It is only cleared and refilled in place, never replaced,
     * and the adapter is notified after each change.
     */
    private List<String> amountOptions;
    private MoneyAdapter amountAdapter;
    private TextView amountLimitView;
    /**
     * Holds the last picked preset, but submit overwrites it with the field text, so the field
     * content is what gets sent.
     */
    private String selectedAmount;
    private ThirdpartyCList selectedChannel;
    private List<ThirdpartyCList> channels;
    private TextView channelNameView;

    @Override
    protected void submit() {
        selectedAmount = moneyEditText.getText().toString();
        if (selectedChannel == null) return;
        if (TextUtils.isEmpty(selectedAmount)) {
            ToastUtils.showToast("支付金额不能为空");
            return;
        }
        // Both bounds are turned into floats through their string form so they can be compared
        // with the parsed input.
        float minMoney = Float.parseFloat(String.valueOf(selectedChannel.getMinAmount()));
        float maxMoney = Float.parseFloat(String.valueOf(selectedChannel.getMaxAmount()));
        float inputMoney;
        try {
            inputMoney = Float.parseFloat(selectedAmount);
        } catch (NumberFormatException e) {
            ToastUtils.showToast("支付金额格式不正确");
            return;
        }

        // Both ends are inclusive: with bounds 50 and 3000, inputs 50 and 3000 pass and 49.9
        // fails.
        if (inputMoney < minMoney || inputMoney > maxMoney) {
            ToastUtils.showToast(String.format("",
                    selectedChannel.getMinAmount(), selectedChannel.getMaxAmount()));
            return;
        }

        // With url pay/x, channel id 7, user 12 and amount 100, the result is HOST +
        // "/pay/x?chanelId=7&userId=12&money=100". The amount is appended exactly as typed.
        StringBuffer stringBuffer = new StringBuffer(HttpConstants.HOST);
        stringBuffer.append("/");
        stringBuffer.append(selectedChannel.getUrl());
        stringBuffer.append("?chanelId=");
        stringBuffer.append(selectedChannel.getId());
        stringBuffer.append("&userId=");
        stringBuffer.append(AppState.userId);
        stringBuffer.append("&money=");
        stringBuffer.append(selectedAmount);
        Logger.log(stringBuffer.toString());
        // The id, amount and channel type also go as separate extras next to the full URL.
        startActivity(new Intent(getActivity(), PayQrCodeActivity.class)
                .putExtra("WEB_TITLE", "")
                .putExtra("WEB_URL", stringBuffer.toString())
                .putExtra("WEB_ID", selectedChannel.getId())
                .putExtra("WEB_AMOUNT", selectedAmount)
                .putExtra("WEB_TYPE", selectedChannel.getType().getValue())
        );

    }

    @Override
    protected void initData() {
        // super.initData fills the arguments field, which the channel read below depends on.
        super.initData();
        if (typeNames == null) {
            typeNames = new ArrayList<>();
        } else {
            typeNames.clear();
        }

        if (arguments != null && arguments.containsKey("channel")) {
            channels = arguments.getParcelableArrayList("channel");

            if (channels != null && channels.size() > 0) {
                // Tabs are labeled by position, one per channel, instead of by channel name.
                populateLabels(channels.size());
                selectedChannel = channels.get(0);
                showChannelDetail(selectedChannel);
            }
        }
        // Called even without channels; typeNames is non-null by now because it was created or
        // cleared above.
        updateArrows();
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Created before super.initUI for the same reason as in the base class: it attaches and
        // wires this adapter.
        channelAdapter = new MoneySelectAdapter(getActivity(), R.layout.item_phone);
        super.initUI(savedInstanceState);
        amountGridView = findView(R.id.girdView_money);
        amountLimitView = findView(R.id.tv_amount_limit);
        channelNameView = findView(R.id.tv_channel_name);

        findView(R.id.tv_next).setOnClickListener(this);

        // Looks up the same id that super.initUI already assigned to this field.
        moneyEditText = findView(R.id.et_put_money);


        // Created here because showChannelDetail, which initData calls, clears this list, so
        // initUI has to run before initData.
        amountOptions = new ArrayList<>();
        amountAdapter = new MoneyAdapter(amountOptions, getActivity());
        amountGridView.setAdapter(amountAdapter);
        amountGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        amountAdapter.setOnItemClickListener(new LabelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Writing the preset into the field fires onTextChanged, which highlights that
                // preset.
                selectedAmount = amountOptions.get(position);
                moneyEditText.setTextAndDirection(selectedAmount);
            }
        });
    }

    /**
     * Uses exact string equality, so typing "100.0" does not highlight a preset "100". No match
     * gives index -1. The super call reaches the empty base body.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        int matchIndex = -1;
        for (int i = 0; i < amountOptions.size(); i++) {
            if (moneyEditText.getText().toString().equals(amountOptions.get(i))) {
                matchIndex = i;
                break;
            }
        }
        amountAdapter.setSelectedIndex(matchIndex);

    }

    /**
     * 填充Tab
     */
    private void populateLabels(int size) {

        // Labels count from 1 while positions count from 0, so tab position p shows label p+1.
        // Nothing is cleared here; initData clears typeNames first.
        for (int i = 1; i <= size; i++) {
            typeNames.add("" + AppUtils.numberToChinese(i));
        }

        channelAdapter.setData(typeNames);
        channelAdapter.notifyDataSetChanged();
    }


    public static PhoneModeFragment newInstance(ArrayList<ThirdpartyCList> personalBankList) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("channel", personalBankList);
        PhoneModeFragment fragment = new PhoneModeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onChannelSelected(Integer integer) {
        selectChannel(integer);
        updateArrows();
    }

    /**
     * currentIndex is updated before the empty check, so it changes even when there are no
     * channels. Clearing the field afterwards drops an amount that was typed for the previous
     * channel.
     */
    private void selectChannel(Integer position) {
        currentIndex = position;
        if (channels == null || channels.size() <= 0) return;
        selectedChannel = channels.get(position);
        showChannelDetail(selectedChannel);
        moneyEditText.setText("");
    }

    /**
     * 获取额度
     */
    private void showChannelDetail(ThirdpartyCList selected) {
        // Cleared first so that every return path below leaves no stale presets. Each path
        // notifies the adapter before returning.
        amountOptions.clear();

        if (selected == null) {
            amountAdapter.notifyDataSetChanged();
            return;
        }

        if (TextUtils.isEmpty(selected.getTitle())) {
            channelNameView.setVisibility(View.GONE);
        } else {
            channelNameView.setVisibility(View.VISIBLE);
            channelNameView.setText(selected.getTitle());
        }

        // The range text is min-max, for example "50-3000", and it is passed to setColorSpan as
        // the part to color.
        String money = selected.getMinAmount() + "-" + selected.getMaxAmount();

        String amountStr = "" + money + "";

        ViewUtils.setColorSpan(amountLimitView, amountStr, money, "", "");

        String amountGrid = selected.getAllocationAmount();

        if (TextUtils.isEmpty(amountGrid)) {
            amountAdapter.notifyDataSetChanged();
            return;
        }
        // String.split drops trailing empty pieces, so "50,100,200," gives three presets. Values
        // are kept as text without trimming.
        String[] amounts = amountGrid.split(",");
        amountOptions.addAll(Arrays.asList(amounts));
        amountAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_phone_pay_layout;
    }

    /**
     * Arrow path. The base onClick refreshes the arrows itself, so only the selection changes
     * here.
     */
    @Override
    protected void onChannelChanged(Integer position) {
        selectChannel(position);
    }
}

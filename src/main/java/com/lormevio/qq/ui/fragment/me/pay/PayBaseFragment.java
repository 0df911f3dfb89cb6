/*
 * Shared base for the payment tab screens: a horizontal RecyclerView of channel tabs with left and
 * right arrow buttons, an amount field and a recharge hint. Subclasses must assign channelAdapter
 * before calling super.initUI and fill typeNames before updateArrows runs, because both are used
 * here directly. Tapping a tab calls onChannelSelected only when the tapped position differs from
 * currentIndex. The arrows move currentIndex by one, scroll to it, call onChannelChanged and then
 * refresh arrow visibility. A click on tv_next calls submit.
 */
package com.lormevio.qq.ui.fragment.me.pay;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.ralvero.common.util.DecimalInputWatcher;
import com.ralvero.common.util.ViewUtils;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.adapter.money.MoneySelectAdapter;
import com.lormevio.qq.ui.fragment.BaseFragment;
import com.lormevio.qq.ui.widget.MyEditText;

import java.util.ArrayList;

public abstract class PayBaseFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    protected MoneySelectAdapter channelAdapter;
    protected ArrayList<String> typeNames;
    protected RecyclerView recyclerView;
    /**
     * Index of the selected tab. The arrow handling and the tap filter compare against it, and
     * subclasses update it when they select a channel.
     */
    protected int currentIndex = 0;
    protected MyEditText moneyEditText;
    /**
     * Copy of getArguments() taken in initData. Subclasses read it only after calling
     * super.initData.
     */
    protected Bundle arguments;
    private ImageView leftArrowView, rightArrowView;
    private TextView rechargePointView;

    @Override
    protected void initData() {
        arguments = getArguments();

        //设置充值提示
        if (AppState.updateModel != null) {
            // Runs only once AppState.updateModel is set. The pay rule is passed both as the text
            // and as the span argument.
            ViewUtils.setColorText(rechargePointView, "" + AppState.updateModel.getPayRule(),
                    AppState.updateModel.getPayRule(), "");
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        rechargePointView = findView(R.id.tv_recharge_point);
        moneyEditText = findView(R.id.et_put_money);
        // The fragment itself is one text listener, so subclasses can react by overriding
        // onTextChanged. A DecimalInputWatcher is added as a second listener at the end of this
        // method.
        moneyEditText.addTextChangedListener(this);
        recyclerView = findView(R.id.rv);
        leftArrowView = findView(R.id.iv_life);
        rightArrowView = findView(R.id.iv_right);

        leftArrowView.setOnClickListener(this);
        rightArrowView.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(channelAdapter);
        channelAdapter.setClickListener(new RecyclerViewBaseAdapter.ClickListener<Integer>() {
            @Override
            public void OnClickListener(Integer data) {
                // Tapping the tab that is already selected does nothing.
                if (data != currentIndex) {
                    onChannelSelected(data);
                }
            }
        });
        moneyEditText.addTextChangedListener(new DecimalInputWatcher(moneyEditText));
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().startsWith("") && s.toString().length() != 1 && !s.toString().substring(1, 2).equals("")) {
            moneyEditText.setText(s.subSequence(1, s.toString().length()));
            moneyEditText.setSelection(moneyEditText.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The first tab hides the left arrow, the last tab hides the right one, and tabs in between
     * show both. With three tabs: index 0 shows only the right arrow, 1 shows both, 2 shows only
     * the left. With no tabs, index 0 takes the first branch and shows the right arrow.
     */
    protected void updateArrows() {
        if (currentIndex == 0) {
            leftArrowView.setVisibility(View.INVISIBLE);
            rightArrowView.setVisibility(View.VISIBLE);
        } else if (currentIndex == typeNames.size() - 1) {
            leftArrowView.setVisibility(View.VISIBLE);
            rightArrowView.setVisibility(View.INVISIBLE);
        } else {
            leftArrowView.setVisibility(View.VISIBLE);
            rightArrowView.setVisibility(View.VISIBLE);
        }

        // Checked last so it overrides the first branch, which would otherwise show the right
        // arrow for the only tab.
        if (typeNames.size() == 1) {
            leftArrowView.setVisibility(View.INVISIBLE);
            rightArrowView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_life) {
            if (currentIndex > 0) {
                // The adapter's highlight moves before currentIndex changes, and onChannelChanged
                // receives the new index.
                channelAdapter.setSelectedPosition(currentIndex - 1);
                currentIndex--;
                recyclerView.scrollToPosition(currentIndex);
                onChannelChanged(currentIndex);
            }
            // Visibility is refreshed even when the index was already at the end and did not move.
            updateArrows();
        } else if (id == R.id.iv_right) {
            if (currentIndex < typeNames.size() - 1) {
                channelAdapter.setSelectedPosition(currentIndex + 1);
                currentIndex++;
                recyclerView.scrollToPosition(currentIndex);
                onChannelChanged(currentIndex);
            }
            updateArrows();
        } else if (id == R.id.tv_next) {
            submit();
        }
    }

    /**
     * 支付
     */
    protected abstract void submit();

    /**
     * Tab被选中
     */
    protected abstract void onChannelChanged(Integer position);

    /**
     * 列表被选中
     */
    protected abstract void onChannelSelected(Integer integer);
}

/*
 * Bottom sheet that lists the user's bank cards and lets one be picked. The hosting Activity
 * supplies the cards through setBanks, can pre-mark one with selectBank, and receives the tapped
 * card through OnBankSelectedListener. The listener is taken from the constructor's context, so
 * the Activity must implement that interface itself. selectedIndex is shared between the dialog
 * and the row holder: refresh draws the check mark only on the row whose position equals it. A
 * header entry closes the sheet and opens the card-binding screen instead.
 */
package com.lormevio.qq.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.util.BankIcons;
import com.ralvero.common.view.BottomDialog;
import com.lormevio.qq.adapter.BaseListAdapter;
import com.lormevio.qq.adapter.BaseViewHolder;
import com.lormevio.qq.bean.BankItemInfo;
import com.lormevio.qq.core.App;
import com.lormevio.qq.tools.ViewUtils;
import com.lormevio.qq.ui.activity.me.BindBankCardActivity;

import java.util.List;

/**
 * 描述：银行选择dialog;
 */
public class BankChooseDialog extends BottomDialog implements AdapterView.OnItemClickListener {

    /**
     * Cast from the constructor's context, so the dialog can only be built from an Activity; it is
     * used to start the card-binding screen and as the context of every row holder.
     */
    private Activity activity;
    private int selectedIndex = 0;
    private ListView bankList;
    private BankItemAdapter adapter;
    private OnBankSelectedListener listener;

    public BankChooseDialog(Context context) {
        super(context);
        activity = (Activity) context;
        // listener stays null when the context does not implement the interface, since nothing
        // else assigns it.
        if (context instanceof OnBankSelectedListener) {
            listener = (OnBankSelectedListener) context;
        }
        adapter = new BankItemAdapter(context);
        // bankList is assigned in initView, so this line needs initView to have run inside
        // super(context); the adapter itself exists only after super returns.
        bankList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        bankList.setOnItemClickListener(this);
    }

    @Override
    public View initView() {
        View rootView = ViewUtils.inflate(R.layout.dialog_chose_bank2);
        TextView addBank = rootView.findViewById(R.id.add_bank);
        Resources resources = context.getResources();
        Drawable leftDrawable = resources.getDrawable(R.drawable.ic_yinhangka);
        Drawable rightDrawable = resources.getDrawable(R.drawable.white_right_arrow);
        // setCompoundDrawables draws each drawable at its own bounds, so both need explicit sizes
        // here, taken from dimension resources.
        leftDrawable.setBounds(0, 0, (int) resources.getDimension(R.dimen.dp18), (int) resources.getDimension(R.dimen.dp13));
        rightDrawable.setBounds(0, 0, (int) resources.getDimension(R.dimen.dp6), (int) resources.getDimension(R.dimen.dp10));
        addBank.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
        // Dismisses first, then opens the binding screen with FLAG set to WITHDRAW_PAGE.
        addBank.setOnClickListener(v -> {
            dismiss();
            activity.startActivity(new Intent(context, BindBankCardActivity.class).putExtra("FLAG", "WITHDRAW_PAGE"));
        });
        bankList = rootView.findViewById(R.id.lv_bank);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes straight into the adapter's item list, and the index is
        // stored before the listener runs so rows bound later show the check on this card.
        BankItemInfo info = adapter.getItems().get(position);
        selectedIndex = position;
        listener.onBankSelected(info);
        dismiss();
    }

    public void setBanks(List<BankItemInfo> bankItemInfoList) {
        adapter.replaceItems(bankItemInfoList);
    }

    /**
     * Finds the card by id and records its index. For example, ids [7, 9, 12] and an info with id
     * 9 give selectedIndex 1. A null or empty list, or no matching id, leaves selectedIndex as it
     * was. Rows are not rebound here, so the check mark moves when the list next refreshes.
     */
    public void selectBank(BankItemInfo info) {
        List<BankItemInfo> bankItemInfoList = adapter.getItems();
        if (null != bankItemInfoList && bankItemInfoList.size() > 0) {
            for (int i = 0, size = bankItemInfoList.size(); i < size; i++) {
                if (bankItemInfoList.get(i).getId().equals(info.getId())) {
                    selectedIndex = i;
                    return;
                }
            }
        } else {
            return;
        }
    }

    public interface OnBankSelectedListener {
        void onBankSelected(BankItemInfo bankItemInfo);
    }

    /**
     * Adapter whose rows are BankItemViewHolder instances inflated from the list item layout, with
     * the dialog's activity as their context.
     */
    class BankItemAdapter extends BaseListAdapter<BankItemInfo> {

        public BankItemAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder<BankItemInfo> createHolder(ViewGroup parent) {
            return new BankItemViewHolder(activity, mInflater.inflate(R.layout.list_tx_bank_item, parent, false));
        }

    }

    class BankItemViewHolder extends BaseViewHolder<BankItemInfo> {

        private ImageView iconView, selectIcon;
        private TextView topText, bottomText, bankNumView;

        public BankItemViewHolder(Context context, View rootView) {
            super(context, rootView);
        }

        @Override
        public void init() {
            iconView = rootView.findViewById(R.id.iv_left_image);
            topText = rootView.findViewById(R.id.tv_center_top);
            bottomText = rootView.findViewById(R.id.tv_center_bottom);
            selectIcon = rootView.findViewById(R.id.rb_select);
            bankNumView = rootView.findViewById(R.id.tx_bank_num);
        }

        @Override
        public void refresh() {
            // Holders are reused across rows, so the bottom text is reset on every bind.
            bottomText.setText("");
            topText.setText(data.getBankName());
            bankNumView.setText(data.getUpayNoHideStr());
            // The icon is looked up from the bank name through BankIcons.
            iconView.setImageDrawable(BankIcons.getBankDrawable(App.context.getResources(), data.getBankName()));
            // Only the row at selectedIndex shows the check. Every other row has its image
            // removed, which also clears a mark left over from a recycled row.
            if (position == selectedIndex) {
                selectIcon.setImageResource(R.drawable.ic_yellow_checked);
            } else {
                selectIcon.setImageDrawable(null);
            }
        }
    }
}

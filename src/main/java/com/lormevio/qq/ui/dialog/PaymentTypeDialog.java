/*
 * Bottom sheet that lists payment types by title; the inner adapter holds the list and the
 * highlighted title. The constructor takes the listener from the context and attaches the adapter,
 * which relies on initView having run inside the base constructor, since typeList is used right
 * after it. Callers then set the types and, if they wish, a title to preselect. A row tap records
 * its title as selected, tells the listener if there is one and closes the sheet; cancel only
 * closes it.
 */
package com.lormevio.qq.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.view.BottomDialog;
import com.lormevio.qq.bean.SkUserPaymentType;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行类型选择dialog. The choice goes to the context when it implements
 * OnPaymentTypeSelectedListener.
 */
public class PaymentTypeDialog extends BottomDialog implements AdapterView.OnItemClickListener {

    private ListView typeList;
    private TextView cancelButton;
    private PaymentTypeAdapter adapter;
    /**
     * Set only when the context implements the interface, and there is no setter, so any other
     * context gets no callback.
     */
    private OnPaymentTypeSelectedListener listener;

    public PaymentTypeDialog(Context context) {
        super(context);
        if (context instanceof OnPaymentTypeSelectedListener) {
            listener = (OnPaymentTypeSelectedListener) context;
        }
        adapter = new PaymentTypeAdapter();
        // Needs typeList, which only initView assigns.
        typeList.setAdapter(adapter);
    }

    @Override
    public View initView() {
        View rootView = View.inflate(context, R.layout.dialog_payment_type, null);
        typeList = rootView.findViewById(R.id.lv_payment_type);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        return rootView;
    }

    @Override
    public void initListener() {
        typeList.setOnItemClickListener(this);
        cancelButton.setOnClickListener(v -> dismiss());
    }

    public void setPaymentTypes(List<SkUserPaymentType> paymentTypes) {
        // A null list becomes an empty one, so getCount never sees null.
        adapter.types = paymentTypes == null ? new ArrayList<>() : paymentTypes;
        adapter.notifyDataSetChanged();
    }

    /**
     * Highlights the type with this title.
     */
    public void setSelectedType(String title) {
        // Matching uses TextUtils.equals on titles, so two types that share a title are both
        // highlighted, and a null selection matches only types whose title is null.
        adapter.selectedTitle = title;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SkUserPaymentType type = adapter.getItem(position);
        // Stored before dismiss, so the same dialog shown again highlights this choice.
        adapter.selectedTitle = type.getTitle();
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onPaymentTypeSelected(type);
        }
        dismiss();
    }

    public interface OnPaymentTypeSelectedListener {
        void onPaymentTypeSelected(SkUserPaymentType paymentType);
    }

    class PaymentTypeAdapter extends BaseAdapter {

        List<SkUserPaymentType> types = new ArrayList<>();
        String selectedTitle;

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public SkUserPaymentType getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row handed back for reuse is kept; the row layout's root must be a TextView
                // for the cast below.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_type, parent, false);
            }
            TextView titleView = (TextView) convertView;
            String title = types.get(position).getTitle();
            titleView.setText(title);
            // The colour is set both ways because a reused row may still carry the highlight from
            // its previous title.
            titleView.setTextColor(TextUtils.equals(title, selectedTitle) ? 0xFFE8443A : 0xFF333333);
            return convertView;
        }
    }
}

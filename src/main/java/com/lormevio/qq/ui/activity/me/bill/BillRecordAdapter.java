/*
 * Binds WithDrawRecord rows into the bill row layout used by both bill list screens. A tap passes
 * the bound record to the click listener set on the base adapter, if one is set.
 */
package com.lormevio.qq.ui.activity.me.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.lormevio.qq.bean.WithDrawRecord;

/**
 * Bill rows (title, time, amount, status) of the fund and game bill screens. A tap reports the row.
 */
class BillRecordAdapter extends RecyclerViewBaseAdapter<WithDrawRecord> {

    BillRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BillHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bill_record, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BillHolder billHolder = (BillHolder) holder;
        WithDrawRecord record = mdata.get(position);
        billHolder.titleView.setText(record.getTitle());
        billHolder.timeView.setText(record.getCreateTime());
        // Money and status are shown as the server sent them; nothing here formats them.
        billHolder.moneyView.setText(record.getMoney());
        billHolder.statusView.setText(record.getStrStatus());
        // The listener is looked up at tap time, not bind time, so a listener set after binding
        // still gets taps; the record is the one bound to this row at that moment.
        holder.itemView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.OnClickListener(record);
            }
        });
    }

    static class BillHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so rebinding a recycled row only sets text.
         */
        final TextView titleView, timeView, moneyView, statusView;

        BillHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_bill_title);
            timeView = itemView.findViewById(R.id.tv_bill_time);
            moneyView = itemView.findViewById(R.id.tv_bill_money);
            statusView = itemView.findViewById(R.id.tv_bill_status);
        }
    }
}

/*
 * Lists past game rounds, one row per record showing period, user name, niu text and result. toId
 * and type are fixed at construction. Together with the tapped row's period, they go to
 * QzGameDetailActivity as param_to_id, param_type and param_id, so the detail screen opens for
 * that round. setData swaps the list without notifying, so callers refresh it themselves.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.PeriodsRecordsItem;
import com.lormevio.qq.ui.activity.qiangzhuang.QzGameDetailActivity;

import java.util.List;

public class PeriodsRecordAdapter extends RecyclerView.Adapter<PeriodsRecordAdapter.RecordViewHolder> {

    private Activity activity;
    private List<PeriodsRecordsItem> records;
    /**
     * Passed unchanged to the detail screen for every row, along with type.
     */
    private String toId;
    private String type;

    public PeriodsRecordAdapter(Activity activity,
                                String toId, String type) {
        this.activity = activity;
        this.toId = toId;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * No notify here, and getItemCount reports 0 until this is first called.
     */
    public void setData(List<PeriodsRecordsItem> records) {
        this.records = records;
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        holder.bind(records.get(position));
    }

    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_periods_record_item,
                        parent, false);
        return new RecordViewHolder(v);
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {

        private TextView periodText;
        private TextView userNameText;
        private TextView niuText;
        private TextView resultText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            // The ids mTv1 to mTv4 are, in order, period, user name, niu text and result.
            periodText = itemView.findViewById(R.id.mTv1);
            userNameText = itemView.findViewById(R.id.mTv2);
            niuText = itemView.findViewById(R.id.mTv3);
            resultText = itemView.findViewById(R.id.mTv4);
        }

        public void bind(final PeriodsRecordsItem item) {
            periodText.setText(item.getPeriod());
            userNameText.setText(item.getUserName());
            niuText.setText(item.getNiuStr());
            resultText.setText(item.getResult());
            // The listener is replaced on each bind, so a recycled row opens the record it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, QzGameDetailActivity.class);
                    // The period string serves as the id of the round to open.
                    intent.putExtra("param_id", item.getPeriod());
                    intent.putExtra("param_to_id", toId);
                    intent.putExtra("param_type", type);
                    activity.startActivity(intent);
                }
            });
        }
    }
}

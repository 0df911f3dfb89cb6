/*
 * Fills a RecyclerView with betting record rows showing period, bet, profit or loss and time,
 * coloring the profit by its sign. Tapping a row opens QzGameDetailActivity for that period,
 * passing along the toId and type given to the constructor, which are the same for every row.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.BettingRecordsItem;
import com.lormevio.qq.core.App;
import com.lormevio.qq.ui.activity.qiangzhuang.QzGameDetailActivity;

import java.util.List;

/**
 * 投注记录适配器
 */
public class BettingRecordsAdapter extends RecyclerView.Adapter<BettingRecordsAdapter.BettingRecordsViewHolder> {
    private List<BettingRecordsItem> records;
    private Activity activity;
    /**
     * toId and type are fixed for the adapter's lifetime and forwarded unchanged into each detail
     * screen's intent.
     */
    private String toId;
    private String type;

    public BettingRecordsAdapter(Activity activity, String toId, String type) {
        this.activity = activity;
        this.toId = toId;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return null == records ? 0 : records.size();
    }

    /**
     * Replaces the list without notifying, so the caller must trigger a refresh afterwards.
     */
    public void setData(List<BettingRecordsItem> records) {
        this.records = records;
    }

    @Override
    public void onBindViewHolder(@NonNull BettingRecordsViewHolder holder, int position) {
        BettingRecordsItem recordItem = records.get(position);
        holder.bind(recordItem);
    }

    @Override
    public BettingRecordsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_betting_records_item, parent, false);
        BettingRecordsViewHolder holder = new BettingRecordsViewHolder(view);
        return holder;
    }

    public class BettingRecordsViewHolder extends RecyclerView.ViewHolder {
        private TextView periodView;
        private TextView bettingView;
        private TextView profitView;
        private TextView timeView;

        public BettingRecordsViewHolder(View view) {
            super(view);
            // The four TextViews are looked up by generic ids once per holder, and their roles
            // follow the order period, bet, profit, time.
            periodView = view.findViewById(R.id.mTv1);
            bettingView = view.findViewById(R.id.mTv2);
            profitView = view.findViewById(R.id.mTv3);
            timeView = view.findViewById(R.id.mTv4);
        }

        public void bind(BettingRecordsItem item) {
            // Zero counts as a gain, so a 0.0 result gets color_2B7822 and only a negative one
            // gets colorAccent.
            if (item.getProfitLoss() >= 0.0) {
                profitView.setTextColor(ContextCompat.getColor(App.context, R.color.color_2B7822));
            } else {
                profitView.setTextColor(ContextCompat.getColor(App.context, R.color.colorAccent));
            }

            String betting = item.getBetting();
            // An empty or null bet shows as three dashes instead of a blank cell.
            if (TextUtils.isEmpty(betting)) {
                bettingView.setText("---");
            } else {
                bettingView.setText(betting);
            }
            periodView.setText(item.getPeriod());
            // Concatenating with an empty string uses Java's default number-to-text conversion,
            // with no rounding or formatting.
            profitView.setText(item.getProfitLoss() + "");
            timeView.setText(item.getCreateTime());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, QzGameDetailActivity.class);
                    // The period doubles as the detail screen's id, under the key param_id.
                    intent.putExtra("param_id", item.getPeriod());
                    intent.putExtra("param_to_id", toId);
                    intent.putExtra("param_type", type);
                    activity.startActivity(intent);
                }
            });
        }
    }
}

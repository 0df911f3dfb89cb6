/*
 * Lists money-fund records in a RecyclerView, one row per record. Each row shows a status word and
 * color chosen by the record type, the formatted amount, and the creation time split over two
 * lines.
 */
package com.lormevio.qq.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.YueBaoCapital;

import java.text.NumberFormat;
import java.util.ArrayList;

public class YueBaoRecordAdapter extends RecyclerView.Adapter<YueBaoRecordAdapter.RecordViewHolder> {
    private ArrayList<YueBaoCapital.RecordsBean> records;
    private NumberFormat numberFormat;

    public YueBaoRecordAdapter(ArrayList<YueBaoCapital.RecordsBean> records) {
        this.records = records;
        // The default-locale format with at least two decimals turns 5 into "5.00".
        this.numberFormat = NumberFormat.getInstance();
        this.numberFormat.setMinimumFractionDigits(2);
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yu_e_bao, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordViewHolder holder, int position) {
        YueBaoCapital.RecordsBean data = records.get(position);
        String moneyStr = numberFormat.format(data.getMoney());
        // Type 1 and type 3 show the amount as it is, and type 2 prefixes "-". Other types set no
        // status, color or amount, so a recycled row keeps the values from its earlier binding.
        switch (data.getType()){
            case 1: //转入
                holder.moneyText.setTextColor(Color.parseColor("#336699"));
                holder.statusText.setText("转入");
                holder.moneyText.setText(moneyStr);
                break;
            case 2: //转出
                holder.moneyText.setTextColor(Color.parseColor("#B22D2D"));
                holder.statusText.setText("转出");
                holder.moneyText.setText("-" + moneyStr);
                break;
            case 3: //收益
                holder.moneyText.setTextColor(Color.parseColor("#008000"));
                holder.statusText.setText("收益");
                holder.moneyText.setText(moneyStr);
                break;
        }
        // The time is split on whitespace, and the first two parts go on separate lines.
        // createTime must be non-null and hold at least two parts, or indexing time[1] throws.
        String[] time = data.getCreateTime().split("\\s+");
        holder.timeText.setText(time[0] + System.lineSeparator() + time[1]);
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder {
        private TextView statusText;
        private TextView timeText;
        private TextView moneyText;
        public RecordViewHolder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.tx_status);
            moneyText = itemView.findViewById(R.id.tx_money);
            timeText = itemView.findViewById(R.id.tx_time);
        }
    }
}

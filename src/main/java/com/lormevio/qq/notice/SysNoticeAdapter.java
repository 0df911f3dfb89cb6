/*
 * Lists system notices as accordion rows: each row shows title and time, and at most one row at a
 * time also shows its content. The single field selectedPosition records which row is open. A tap
 * on a row's layout updates that field and redraws the whole list, so bind time alone decides
 * which row looks open.
 */
package com.lormevio.qq.notice;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.SysNotice;

import java.util.List;

public class SysNoticeAdapter extends RecyclerView.Adapter<SysNoticeAdapter.SysNoticeHolder> {
    /**
     * -1 means no row is expanded, because a real adapter position is never negative.
     */
    private int selectedPosition = -1;

    public SysNoticeAdapter(List<SysNotice> notices) {
        this.notices = notices;
    }

    private List<SysNotice> notices;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any notices arrive.
        return null == notices ? 0 : notices.size();
    }

    @NonNull
    @Override
    public SysNoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_notice, parent, false);
        SysNoticeHolder sysNoticeHolder = new SysNoticeHolder(view);
        return sysNoticeHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final SysNoticeHolder holder, int position) {
        // Both the open check and the click handler compare against this position.
        final int adapterPosition = holder.getAdapterPosition();
        SysNotice sysNotice = notices.get(adapterPosition);
        holder.titleView.setText(sysNotice.getTitle());
        holder.contentView.setText(sysNotice.getContent());
        holder.timeView.setText(sysNotice.getReleaseTime());
        // The open row shows its content, the divider line and a down arrow; all other rows hide
        // both views and show a right arrow.
        if (selectedPosition == adapterPosition) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.arrowView.setImageResource(R.drawable.icon_down);
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.arrowView.setImageResource(R.drawable.icon_right);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded item collapses it, tapping another one expands that one
                if (selectedPosition == adapterPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = adapterPosition;
                }
                // Redraws every row, not just the tapped one, so the previously open row is
                // rebound closed. For example, with row 2 open, tapping row 5 sets
                // selectedPosition to 5, and row 2 then falls into the else branch and collapses.
                notifyDataSetChanged();
            }
        });
    }

    public class SysNoticeHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView timeView;
        private View lineView;
        private ConstraintLayout itemLayout;
        private ImageView arrowView;

        public SysNoticeHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            lineView = itemView.findViewById(R.id.line_down);
            itemLayout = itemView.findViewById(R.id.cl_item);
            arrowView = itemView.findViewById(R.id.iv_arrow);
        }
    }
}

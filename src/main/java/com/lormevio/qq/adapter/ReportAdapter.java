/*
 * Renders report sections, each a title with a red underline and a grid of entries. setData stores
 * the section list. Each bind sizes the underline from the title's character count and gives the
 * grid a fresh ReportItemAdapter over that section's getInfo list, built with the activity passed
 * to this adapter.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.uikit.NoScrollGridView;
import com.lormevio.qq.bean.ReportInfos;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder>{
    private List<ReportInfos> reports;
    private Activity activity;
    /**
     * Fetched once from the activity so each bind can read dimension values without looking it up
     * again.
     */
    private Resources resources;

    public ReportAdapter(Activity activity) {
        this.activity=activity;
        this.resources = activity.getResources();
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    /**
     * Replaces the list reference without notifying; the caller must trigger a refresh for rows to
     * update.
     */
    public void setData(List<ReportInfos> reports) {
        this.reports = reports;
    }

    @Override
    public void onBindViewHolder(@NonNull ReportAdapter.ReportViewHolder holder, int position) {
        holder.bind(reports.get(position));
    }

    @Override
    public ReportAdapter.ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_report, parent, false);
        return new ReportViewHolder(v);
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private NoScrollGridView itemGrid;
        private View dividerLine;

        public ReportViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_item);
            itemGrid= view.findViewById(R.id.gv_item);
            dividerLine = view.findViewById(R.id.red_line);
        }

        public void bind(ReportInfos entity) {
            String title = entity.getName();
            // The underline width is picked by title length: 4 characters give qb_px_86, 5 give
            // qb_px_103, 8 give qb_px_148, and any other length, e.g. 6, gives qb_px_162. getName
            // must be non-null.
            if (title.length() == 4) {
                dividerLine.getLayoutParams().width=(int) resources.getDimension(R.dimen.qb_px_86);
            } else if (title.length() == 5) {
                dividerLine.getLayoutParams().width=(int) resources.getDimension(R.dimen.qb_px_103);
            } else if (title.length() == 8) {
                dividerLine.getLayoutParams().width=(int) resources.getDimension(R.dimen.qb_px_148);
            } else {
                dividerLine.getLayoutParams().width=(int) resources.getDimension(R.dimen.qb_px_162);
            }
            titleText.setText(title);
            itemGrid.setFocusable(true);
            itemGrid.setFocusableInTouchMode(true);
            // A new adapter on every bind makes a recycled row's grid show the current section's
            // entries rather than the previous ones.
            itemGrid.setAdapter(new ReportItemAdapter(activity,entity.getInfo()));
        }
    }
}

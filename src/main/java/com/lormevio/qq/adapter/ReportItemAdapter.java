/*
 * Backs the grid of one report section. getView reuses a recycled cell view and the holder stored
 * in its tag, then sets the entry text, a start-side icon and the visibility of a horizontal and a
 * vertical line. An entry with an empty name shows just that empty text; any other name is shown
 * below the title on a second line, with a color span over the title part.
 */
package com.lormevio.qq.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.ReportInfo;

import java.util.List;

public class ReportItemAdapter extends BaseAdapter{
    private List<ReportInfo> infos;
    private Activity activity;

    public ReportItemAdapter(Activity activity, List<ReportInfo> infos) {
        this.activity=activity;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.size();
    }

    @Override
    public ReportInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ReportItemHolder holder;
        // A new cell gets its child views looked up once and cached in a holder in the view's tag;
        // recycled cells read the holder back from the tag.
        if (convertView == null) {
            holder = new ReportItemHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_report_item, parent, false);
            holder.nameText = view.findViewById(R.id.tv_item_name);
            holder.hLine = view.findViewById(R.id.h_line);
            holder.vLine = view.findViewById(R.id.v_line);
            view.setTag(holder);
        }else {
            view=convertView;
            holder = (ReportItemHolder) view.getTag();
        }

        ReportInfo info = infos.get(position);
        //NoScrollGridView item里的颜色设置
        String comeMsg = info.getName();
        // An empty name skips the title entirely; a null name is not equal to the empty literal
        // and so takes the two-line branch.
        if ("".equals(comeMsg)){
            holder.nameText.setText(comeMsg);
        }else {
            SpannableString spannableString = new SpannableString(info.getTitle() + System.getProperty("line.separator")+comeMsg);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(""));
            // The span runs from 0 to the first line separator, covering the title: title "Sales"
            // with name "12" gives "Sales\n12" on a "\n" platform, span 0 to 5. If the title
            // itself contains a separator, the span stops there.
            spannableString.setSpan(colorSpan,0,spannableString.toString().indexOf(System.getProperty("line.separator")),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(spannableString);
        }

        // getIconId is a drawable resource placed at the start of the text; 0 means no icon.
        holder.nameText.setCompoundDrawablesRelativeWithIntrinsicBounds(info.getIconId(),0,0,0);
        // Both lines are set on every call because cells are recycled; GONE lets a hidden line
        // take no space.
        if (info.isHline()){
            holder.hLine.setVisibility(View.VISIBLE);
        }else {
            holder.hLine.setVisibility(View.GONE);
        }
        if (info.isVline()){
            holder.vLine.setVisibility(View.VISIBLE);
        }else {
            holder.vLine.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Static and filled field by field in getView; its fields are package-private so getView can
     * assign them directly.
     */
    public static class ReportItemHolder{
        TextView nameText;
        View hLine;
        View vLine;
    }
}

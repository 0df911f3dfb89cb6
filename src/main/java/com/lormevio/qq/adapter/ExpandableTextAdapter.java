/*
 * Backs an ExpandableListView with two parallel string arrays. groupNames gives one header per
 * group, and childNames[g] gives the rows under group g. Group and child rows are inflated once,
 * then reused through a holder kept as the view tag. Every id is simply a position.
 */
package com.lormevio.qq.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fy.global.R;

public class ExpandableTextAdapter extends BaseExpandableListAdapter {


    /**
     * Public and held by reference, so a caller that edits these arrays changes what the next
     * getGroupCount or getGroupView call sees. Nothing is notified here.
     */
    public String[] groupNames;
    /**
     * A jagged array where childNames[g].length is the child count of group g. For example,
     * {{"a","b"},{}} gives two children under group 0 and none under group 1.
     */
    public String[][] childNames;

    public ExpandableTextAdapter(String[] groupNames, String[][] childNames) {
        this.groupNames = groupNames;
        this.childNames = childNames;
    }

    /**
     * Indexes straight into the array, so an out-of-range position throws
     * ArrayIndexOutOfBoundsException rather than returning null.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return childNames[groupPosition][childPosition];
    }

    /**
     * The id is the child's index within its own group, so children of different groups share ids.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder holder;
        // The row is inflated with attachToRoot false so the list attaches it itself. The holder
        // goes into the tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);
            holder = new ChildViewHolder();
            holder.text = convertView.findViewById(R.id.expand_child);
            convertView.setTag(holder);
        } else {
            // Reuses the holder stored as the tag by the branch above.
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.text.setText(childNames[groupPosition][childPosition]);
        return convertView;

    }

    public int getChildrenCount(int groupPosition) {
        return childNames[groupPosition].length;
    }

    public Object getGroup(int groupPosition) {
        return groupNames[groupPosition];
    }

    public int getGroupCount() {
        return groupNames.length;
    }

    /**
     * Group ids are their positions, so ids follow array order.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;


        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.partent_item, parent, false);
            holder = new GroupViewHolder();
            holder.text = convertView.findViewById(R.id.label_group_normal);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.text.setText(groupNames[groupPosition]);

        return convertView;

    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ChildViewHolder {
        TextView text;
    }

    static class GroupViewHolder {
        TextView text;
    }
}

/*
 * A generic base for ListView-style adapters whose rows carry one label. getView inflates
 * getLayoutId() for each new row, lets the subclass fill an ItemHolder through initViews, and
 * stores the holder as the view tag. It then calls bindItem for every row shown. Subclasses supply
 * the layout, the view lookup and the binding, and the click listener is only stored here for them
 * to use.
 */
package com.lormevio.qq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class LabelListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    protected Context context;
    protected OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public LabelListAdapter(List<T> items, Context context) {
        // Held by reference. getCount reports 0 while it is null.
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout_* params on the row layout's root are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            holder = new ItemHolder();
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            // Relies on the tag set above, so subclasses must not replace the row's tag.
            holder = (ItemHolder) convertView.getTag();
        }
        bindItem(holder, position);

        return convertView;
    }

    protected abstract int getLayoutId();

    /**
     * 绑定数据
     *
     * @param holder 条目视图
     * @param pos    条目位置
     */
    protected abstract void bindItem(ItemHolder holder, int pos);

    /**
     * 初始化视图
     *
     * @param holder 条目视图
     * @param view   item 视图容器
     */
    protected abstract void initViews(ItemHolder holder, View view);

    /**
     * An inner class, so each holder belongs to an adapter instance. label is its only slot and is
     * expected to be assigned in initViews.
     */
    public class ItemHolder {
        public TextView label;


    }

    /**
     * Receives the row position, which subclasses pass when they fire it.
     */
    public interface OnItemClickListener {
        public void onItemClick(final int postion);
    }

}

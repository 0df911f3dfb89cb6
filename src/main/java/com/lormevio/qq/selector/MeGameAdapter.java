/*
 * Renders the user's game entries as labels, each with a remote icon above its name, for
 * LabelListAdapter. Taps are reported by position through the inherited itemClickListener.
 */
package com.lormevio.qq.selector;

import android.content.Context;
import android.view.View;

import com.fy.global.R;
import com.lormevio.qq.adapter.LabelListAdapter;
import com.lormevio.qq.bean.me.game.MeGameChildBean;

import java.util.List;

public class MeGameAdapter extends LabelListAdapter<MeGameChildBean> {

    public MeGameAdapter(List<MeGameChildBean> items, Context context) {
        super(items, context);
    }

    @Override
    protected void initViews(final com.lormevio.qq.adapter.LabelListAdapter<MeGameChildBean>.ItemHolder holder, View v) {
        holder.label = v.findViewById(R.id.tv_me);
    }

    @Override
    protected void bindItem(final com.lormevio.qq.adapter.LabelListAdapter<MeGameChildBean>.ItemHolder holder, final int position) {
        // Passes the icon address, the ic_me_nor fallback, the name text and a dp32 pixel size to
        // ImageLoaderUtils, which puts the image and the text on the label.
        com.lormevio.qq.ui.widget.ImageLoaderUtils.loadTopDrawableWithText(context, items.get(position).getIcon(), R.drawable.ic_me_nor, holder.label, items.get(position).getName(), (int) context.getResources().getDimension(R.dimen.dp32));
        holder.label.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_me_down;
    }

}

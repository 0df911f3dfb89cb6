/*
 * Renders bill menu entries as labels, each with a name and an icon drawn above the text. It
 * supplies only the view lookup, binding and layout id for LabelListAdapter, and it reports taps
 * by position through the inherited itemClickListener.
 */
package com.lormevio.qq.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fy.global.R;
import com.lormevio.qq.adapter.LabelListAdapter;
import com.lormevio.qq.bean.BillMenu;
import com.lormevio.qq.tools.ViewUtils;

import java.util.List;

public class BillMenuAdapter extends LabelListAdapter<BillMenu> {

	public BillMenuAdapter(List<BillMenu> items, Context context) {
		super(items, context);
	}



	@Override
	protected void initViews(com.lormevio.qq.adapter.LabelListAdapter<BillMenu>.ItemHolder holder, View v) {
		holder.label = v.findViewById(R.id.tv_menu);
	}

	@Override
	protected void bindItem(com.lormevio.qq.adapter.LabelListAdapter<BillMenu>.ItemHolder holder, final int position) {
		 holder.label.setText(items.get(position).getMenuName());
		 // getMenuImg returns a drawable resource id, not a URL.
		 Drawable drawable = context.getResources().getDrawable(items.get(position).getMenuImg());
		 // setCompoundDrawables draws a drawable using the bounds it already has, so bounds must
		 // be set first. Here the icon is sized to a square of dt_hight pixels.
		 drawable.setBounds(0, 0, ViewUtils.getDimensionPixels(context, R.dimen.dt_hight), ViewUtils.getDimensionPixels(context, R.dimen.dt_hight));
		 // The second slot is the top, which places the icon above the menu name.
		 holder.label.setCompoundDrawables(null, drawable, null, null);
		 holder.label.setOnClickListener(new View.OnClickListener() {

			 @Override
			 public void onClick(View v) {
				 itemClickListener.onItemClick(position);
			 }
		 });
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.list_bill_menu_item;
	}

}

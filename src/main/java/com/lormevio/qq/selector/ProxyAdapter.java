/*
 * Renders proxy entries as labels, each with a name and a resource icon sized to dt_hight above
 * it, for LabelListAdapter. Taps are reported by position through the inherited itemClickListener.
 */
package com.lormevio.qq.selector;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fy.global.R;
import com.lormevio.qq.adapter.LabelListAdapter;
import com.lormevio.qq.bean.ProxyBean;

import java.util.List;

public class ProxyAdapter extends LabelListAdapter<ProxyBean> {

	public ProxyAdapter(List<ProxyBean> items, Context context) {
		super(items, context);
	}


	@Override
	protected void initViews(com.lormevio.qq.adapter.LabelListAdapter<ProxyBean>.ItemHolder holder, View v) {
		holder.label = v.findViewById(R.id.iv_proxy_name);
	}

	@Override
	protected void bindItem(com.lormevio.qq.adapter.LabelListAdapter<ProxyBean>.ItemHolder holder, final int position) {
		 holder.label.setText(items.get(position).getName());
		 Drawable drawable = context.getResources().getDrawable(items.get(position).getImg());
		 // getDimension returns a float; the int cast drops the fraction. Bounds have to be set
		 // because setCompoundDrawables does not size the drawable itself.
		 drawable.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.dt_hight), (int) context.getResources().getDimension(R.dimen.dt_hight));
		 // Top slot, so the icon sits above the proxy name.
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
		return R.layout.list_proxy_item_layout;
	}
}

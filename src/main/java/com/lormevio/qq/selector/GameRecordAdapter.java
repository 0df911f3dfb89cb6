/*
 * Lists game record categories, each with a name, a start-side icon and a nested four-column grid
 * of its child entries. On every bind the row's inner RecyclerView gets a fresh GameChildAdapter
 * that holds that category's children. A tap on a child is passed on to this adapter's own
 * mClickListener as the child's name, not as the bean.
 */
package com.lormevio.qq.selector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.lormevio.qq.bean.GameRecorBean;
import com.lormevio.qq.bean.GameRecorChildBean;

import java.util.List;

public class GameRecordAdapter extends RecyclerViewBaseAdapter<GameRecorBean>{

	public GameRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final GameRecordHolder gameRecordHolder = (GameRecordHolder)holder;
		gameRecordHolder.nameView.setText(mdata.get(position).getName());
		// Places the category icon in the start slot, beside the name, at its own size.
		gameRecordHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext,mdata.get(position).getImg()),null,null,null);
		List<GameRecorChildBean> list = mdata.get(position).getmGameRecorChildBean();
		// A new child adapter and grid manager are built on every bind, so a recycled row never
		// keeps the previous category's children.
		GameChildAdapter gameChildAdapter = new GameChildAdapter(mContext);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
		gameRecordHolder.recyclerView.setLayoutManager(gridLayoutManager);
		gameRecordHolder.recyclerView.setAdapter(gameChildAdapter);
		gameChildAdapter.setData(list);
		// The adapter is attached to the RecyclerView before setData, so this refresh makes the
		// grid show the new list.
		gameChildAdapter.notifyDataSetChanged();
		gameChildAdapter.setClickListener(new ClickListener<GameRecorChildBean>() {
			@Override
			public void OnClickListener(GameRecorChildBean data) {
				// Outer listeners receive a String, the child's name, even though this adapter's
				// items are GameRecorBean.
				mClickListener.OnClickListener(data.getName());
			}
		});
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_records,parent,false);
		 return  new GameRecordHolder(view);
	}


	private class GameRecordHolder extends RecyclerView.ViewHolder{
		TextView nameView;
		RecyclerView recyclerView;
		private GameRecordHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_name);
			recyclerView = itemView.findViewById(R.id.recyclerview);
		}
	}
}

/*
 * Shows the sub-entries of one game record as labelled icons and passes the tapped
 * GameRecorChildBean to the inherited mClickListener. GameRecordAdapter creates one of these for
 * each of its rows.
 */
package com.lormevio.qq.selector;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.global.R;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.lormevio.qq.bean.GameRecorChildBean;

/**
 * Rows are built from item_game_records_child, where tv_me is the only view used.
 */
public class GameChildAdapter extends RecyclerViewBaseAdapter<GameRecorChildBean> {

	public GameChildAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The click handler reuses this position, read at bind time.
		final int adapterPosition = holder.getAdapterPosition();
		final GameChildHolder gameChildHolder = (GameChildHolder) holder;
		gameChildHolder.nameView.setText(mdata.get(adapterPosition).getName());
		// getImg is a drawable resource id; it is placed in the top slot, above the name.
		gameChildHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(mContext, mdata.get(adapterPosition).getImg()),null,null);
		gameChildHolder.nameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the bean itself; the parent adapter narrows this to the name.
				mClickListener.OnClickListener(mdata.get(adapterPosition));
			}
		});
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_records_child,parent,false);
		return  new GameChildHolder(view);
	}

	private class GameChildHolder extends RecyclerView.ViewHolder{

		TextView nameView;

		private GameChildHolder(View itemView) {
			super(itemView);
			nameView = itemView.findViewById(R.id.tv_me);
		}
	}
}

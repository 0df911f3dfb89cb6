/*
 * Shows a list of advertisement images in a RecyclerView, one item_game row per
 * SkAdvDetailListBean, and reports taps through OnAdvClickListener. The list is taken in the
 * constructor and read on each bind. The listener is set separately and is used only when a row is
 * clicked.
 */
package com.lormevio.qq.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.global.R;
import com.lormevio.qq.bean.SkAdvDetailListBean;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

public class AdvAdapter extends RecyclerView.Adapter<AdvAdapter.AdvViewHolder> {
    /**
     * Stored as passed in, so later changes to the caller's list show only after the adapter is
     * notified.
     */
    private List<SkAdvDetailListBean> advs;
    private OnAdvClickListener clickListener;

    public AdvAdapter(List<SkAdvDetailListBean> advs) {
        this.advs = advs;
    }

    @Override
    public int getItemCount() {
        return null == advs ? 0 : advs.size();
    }

    public void setClickListener(OnAdvClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public AdvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false);
        AdvViewHolder holder = new AdvViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdvViewHolder holder, int position) {
        SkAdvDetailListBean adv = advs.get(position);
        holder.bind(adv);
    }

    public class AdvViewHolder extends RecyclerView.ViewHolder {
        private ImageView picView;

        public AdvViewHolder(View view) {
            super(view);

            picView = view.findViewById(R.id.iv_adv_pic);
        }

        public void bind(SkAdvDetailListBean adv) {
            // The picture URL is parsed into a Uri before loading. The click handler is replaced
            // on every bind, so a recycled row reports its current ad.
            ImageLoaderUtils.loadUriSimple(picView.getContext(), Uri.parse(adv.getAdvPicUrl()), picView);
            itemView.setOnClickListener(v -> {
                // Called without a null check, so setClickListener must run before any row can be
                // tapped.
                clickListener.onAdvClick(adv);
            });
        }
    }

    public interface OnAdvClickListener {
        void onAdvClick(SkAdvDetailListBean adv);
    }
}

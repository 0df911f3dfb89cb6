/*
 * Shows reward entrance banners in a RecyclerView. onCreateViewHolder sizes each row from the
 * screen width, computing that size once and reusing it. onBindViewHolder loads the row's image
 * and restarts a highlight flash delayed by the row's position. It also sends the row's item to
 * mClickListener when its container is tapped.
 */
package com.lormevio.qq.reward;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fy.global.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.ralvero.common.ui.adapter.RecyclerViewBaseAdapter;
import com.lormevio.qq.bean.RewardEntrance;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

public class RewardEntranceAdapter extends RecyclerViewBaseAdapter<RewardEntrance> {

    private Animation flashAnimation;
    /**
     * Row size is computed on the first onCreateViewHolder and cached for later rows; 0 means not
     * yet computed.
     */
    int itemWidth = 0,itemHeight = 0;

    public RewardEntranceAdapter(Context context) {
        super(context);
    }

    public class EntranceViewHolder extends RecyclerView.ViewHolder{

        private ImageView entranceImage,highlightImage;
        private FrameLayout rewardContainer;

        public EntranceViewHolder(@NonNull View itemView) {
            super(itemView);
            entranceImage = itemView.findViewById(R.id.iv_entrance_img);
            highlightImage = itemView.findViewById(R.id.iv_hight_light);
            rewardContainer = itemView.findViewById(R.id.ll_reward);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The position is read from the holder and captured for the click listener, which looks
        // the item up again in mdata at tap time.
        final int adapterPosition = holder.getAdapterPosition();
        Context context = mContext;
        String url = mdata.get(adapterPosition).getImg();
        EntranceViewHolder entranceViewHolder = (EntranceViewHolder) holder;
        ImageLoaderUtils.loadUrl(context,url,entranceViewHolder.entranceImage);
        entranceViewHolder.highlightImage.clearAnimation();
        // A new animation is loaded on each bind because each row needs its own start offset: row
        // 0 flashes after 2000 ms, row 2 after 4000 ms. The field only keeps the last one.
        flashAnimation = AnimationUtils.loadAnimation(mContext, R.anim.reward_light_flash);
        flashAnimation.setStartOffset(2000 + adapterPosition * 1000);
        entranceViewHolder.highlightImage.startAnimation(flashAnimation);
        entranceViewHolder.rewardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.OnClickListener(mdata.get(adapterPosition));
            }
        });
    }

    @NonNull
    @Override
    public EntranceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_reward_entrance_item,parent,false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(itemWidth == 0) {
            // Width is the screen width minus 24dp, and height keeps a 1024:300 ratio using
            // integer division, e.g. 1008 px wide gives 302400 / 1024 = 295 px.
            itemWidth = ScreenUtils.getScreenWidth(mContext) - com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(24f);
        }
        if(itemHeight == 0) {
            itemHeight = itemWidth * 300 / 1024;
        }
        layoutParams.width = itemWidth;
        layoutParams.height= itemHeight;
        return new EntranceViewHolder(view);
    }
}

/*
 * Holds references to the views of one bank-card row in a RecyclerView list. They are looked up
 * once when the holder is created, so binding code elsewhere can set them directly without
 * repeated lookups.
 */
package com.lormevio.qq.websocket.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;

public class BankCardViewHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public TextView backgroundText;
    public TextView detailsText;
    public TextView bankText;
    public TextView userText;
    public ImageView bankLogo;
    public TextView bankNameText;
    public TextView bankScoreText;

    /**
     * Each field is found by id in the inflated row. An id missing from that layout leaves its
     * field null, so the row layout must contain all eight views.
     */
    public BankCardViewHolder(@NonNull View itemView) {
        super(itemView);
        timeText = itemView.findViewById(R.id.rc_time);
        backgroundText = itemView.findViewById(R.id.tv_nn_background);
        detailsText = itemView.findViewById(R.id.tv_details);
        bankText = itemView.findViewById(R.id.tv_bank);
        userText = itemView.findViewById(R.id.tv_user);
        bankLogo = itemView.findViewById(R.id.iv_bank_logo);
        bankNameText = itemView.findViewById(R.id.tv_bank_name);
        bankScoreText = itemView.findViewById(R.id.tv_bank_score);
    }
}

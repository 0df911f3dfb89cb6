/*
 * Shows a hint row in a chat list. bind parses a JSON payload into a HintMsg, and bindMessage
 * fills up to four text lines from its message list and picks the styling by type. Type 10 shows
 * the red packet icon and colors the first line with the accent color; every other type hides the
 * icon and colors that line white. Colors are resolved once from the app context when the holder
 * is built, and a failure while reading the payload falls back to clearContent.
 */
package com.lormevio.qq.websocket.holder;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fy.global.R;
import com.lormevio.qq.core.App;
import com.lormevio.qq.websocket.bean.HintMsg;

import java.util.List;

public class HintViewHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public TextView fourthText;
    public TextView thirdText;
    public TextView secondText;
    public TextView firstText;
    public ImageView imageView;
    public LinearLayout contentLayout;

    /**
     * Resolved in the constructor and reused on every bind, so binding does no resource lookups.
     */
    @ColorInt
    private int whiteColor;

    @ColorInt
    private int accentColor;

    public HintViewHolder(@NonNull View itemView) {
        super(itemView);
        contentLayout = itemView.findViewById(R.id.mLlContent);
        imageView = itemView.findViewById(R.id.mImageView);
        firstText = itemView.findViewById(R.id.mTv1);
        secondText = itemView.findViewById(R.id.mTv2);
        thirdText = itemView.findViewById(R.id.mTv3);
        fourthText = itemView.findViewById(R.id.mTv4);
        timeText = itemView.findViewById(R.id.rc_time);
        whiteColor = ContextCompat.getColor(App.context, R.color.white);
        ContextCompat.getColor(App.context, R.color.color99);
        accentColor = ContextCompat.getColor(App.context, R.color.colorAccent);
    }


    /**
     * 提示 popup
     *
     * @param message 提示消息 JSON
     */
    public void bind(String message) {

        // Errors from parsing, or from reading a null parse result, land here and clear the row.
        // Errors while filling the views are caught inside bindMessage instead.
        try {
            HintMsg hintMsg = JSON.parseObject(message,HintMsg.class);
            bindMessage(hintMsg.getMsg(),hintMsg.getType());
        } catch (Exception e) {
            e.printStackTrace();
            clearContent();
        }
    }

    /**
     * 提示内容展示设置
     *
     * @param list 提示文本内容
     * @param type 提示类型，等于 10 时显示红包图标
     */
    private void bindMessage(List<String> list, int type) {
        try {
            // Both branches set the first line's color, so a recycled row that last showed type 10
            // in the accent color goes back to white.
            if (type != 10) {
                setTexts(list, View.GONE, true);
                applyTextColor(whiteColor, whiteColor, whiteColor, whiteColor);

            } else {
                setTexts(list, View.VISIBLE, true);
                applyTextColor(accentColor, whiteColor, whiteColor, whiteColor);
                this.imageView.setImageResource(R.drawable.ic_qz_redpackeage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 内容展示
     *
     * @param list                提示文本内容
     * @param imageViewVisibility 图标可见性
     * @param flag                是否展示灰色提示背景
     */
    private void setTexts(List<String> list, int imageViewVisibility, boolean flag) {
        // Each size from zero to four writes all four lines, so text from a previous binding does
        // not linger. A longer list matches no branch and leaves the texts unchanged. Lines after
        // the first get a leading space: ["A","B"] shows "A" and " B".
        int size = list.size();
        if (size == 0) {
            this.firstText.setText("");
            this.secondText.setText("");
            this.thirdText.setText("");
            this.fourthText.setText("");
        }

        if (size == 1) {
            this.firstText.setText(list.get(0));
            this.secondText.setText("");
            this.thirdText.setText("");
            this.fourthText.setText("");
        }

        if (size == 2) {
            this.firstText.setText(list.get(0));
            this.secondText.setText(" " + (String) list.get(1));
            this.thirdText.setText("");
            this.fourthText.setText("");
        }

        if (size == 3) {
            this.firstText.setText(list.get(0));
            this.secondText.setText(" " + (String) list.get(1));
            this.thirdText.setText(" " + (String) list.get(2));
            this.fourthText.setText("");
        }

        if (size == 4) {
            this.firstText.setText(list.get(0));
            this.secondText.setText(" " + (String) list.get(1));
            this.thirdText.setText(" " + (String) list.get(2));
            this.fourthText.setText(" " + (String) list.get(3));
        }

        // Both callers in this class pass true, so the gray hint background is set; the
        // null-background branch runs only for a false flag.
        this.imageView.setVisibility(imageViewVisibility);
        if (flag) {
            this.contentLayout.setBackgroundResource(R.drawable.bg_gray_hint);
            return;
        }

        this.contentLayout.setBackground(null);
    }

    // 只有第一行文字使用传入的颜色
    private void applyTextColor(@ColorInt int firstColor, @ColorInt int secondColor, @ColorInt int thirdColor, @ColorInt int fourthColor) {
        this.firstText.setTextColor(firstColor);
    }

    /**
     * Used after a failed read of the payload: removes the gray background, hides the icon and
     * blanks the first two lines.
     */
    private void clearContent() {
        this.contentLayout.setBackground(null);
        this.imageView.setVisibility(View.GONE);
        this.firstText.setText("");
        this.secondText.setText("");
    }
}

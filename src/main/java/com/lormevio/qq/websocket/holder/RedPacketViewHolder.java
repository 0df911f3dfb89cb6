/*
 * Binds red packet chat rows. The packet shows on the right for the current user's own messages,
 * and on the left with the sender's nickname otherwise. bind parses the amount and sender id from
 * a JSON string and sends type "10" to bindSpecial, which appends 抢庄 to the amount in small text
 * without shadow. Every other type goes to bindDigits, which picks a text size and background
 * image from the amount's character count. Both paths load the sender's avatar from the separate
 * WebSendMessage and draw the amount in a typeface loaded from an asset font.
 */
package com.lormevio.qq.websocket.holder;

import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fy.global.R;
import com.ralvero.uikit.round.RoundedImageView;
import com.lormevio.qq.bean.WebSendMessage;
import com.lormevio.qq.core.App;
import com.lormevio.qq.core.AppState;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;
import com.lormevio.qq.websocket.messages.SocketMessages;

public class RedPacketViewHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    public TextView leftName;
    public ImageView leftAvatar;
    public ImageView rightAvatar;
    public RoundedImageView leftImage;
    public RoundedImageView rightImage;
    public RelativeLayout leftContainer;
    public RelativeLayout rightContainer;
    public TextView leftMoney;
    public TextView rightMoney;

    public RedPacketViewHolder(@NonNull View itemView) {
        super(itemView);
        timeText = itemView.findViewById(R.id.rc_time);
        leftAvatar = itemView.findViewById(R.id.rc_left);
        rightAvatar = itemView.findViewById(R.id.rc_right);
        TextView titleText = itemView.findViewById(R.id.rc_title);
        leftContainer = itemView.findViewById(R.id.rl_container_left);
        leftName = itemView.findViewById(R.id.rc_name_left);
        leftImage = itemView.findViewById(R.id.rc_content_img_left);
        leftMoney = itemView.findViewById(R.id.mTvMoneyLeft);
        rightContainer = itemView.findViewById(R.id.rl_container_right);
        rightImage = itemView.findViewById(R.id.rc_content_img_right);
        rightMoney = itemView.findViewById(R.id.mTvMoneyRight);
    }

    /**
     * Field initializers run before the rest of the constructor body, so each holder calls
     * createFromAsset once when it is created.
     */
    Typeface fontTypeface = Typeface.createFromAsset(App.context.getAssets(), "fzchsj.ttf");

    public void bind(String message, WebSendMessage urlmessage, String type) {

        try {
            // Any exception here or in the bind methods, such as a missing money field throwing on
            // length() or a message without a user, is printed and binding stops at that point.
            JSONObject messageObjext = JSON.parseObject(message);
            String money = messageObjext.getString("money");
            int lengthOfAmount = money.length();
            // The id is compared as text, so AppState.userId is turned into a string first. A
            // missing userId never equals it, and the row is drawn as someone else's.
            boolean isSelf = TextUtils.equals(messageObjext.getString("userId"), AppState.userId + "");

            // Type is compared as a string, so only exactly "10" selects bindSpecial.
            if (TextUtils.equals("10", type)) {

                bindSpecial(isSelf, lengthOfAmount, money, urlmessage);
            } else {
                bindDigits(isSelf, lengthOfAmount, money, urlmessage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按金额位数展示
     *
     * @param isSelf         是否是当前用户
     * @param lengthOfAmount 金额字符长度
     */

    private void bindDigits(boolean isSelf, int lengthOfAmount, String money, WebSendMessage urlmessage) {

        // Container visibility is set on both sides every time, because a recycled row may have
        // shown the other side. Length counts characters, not digits: "7" gives 60dip with
        // ic_rob_gewei, "25" gives 50dip with ic_rob_shiwei, and "8.5" counts as 3 and gets 40dip
        // with ic_rob_qianwei. Lengths of 0 or above 4 set neither size nor background and keep
        // what the row had.
        if (isSelf) {

            SocketMessages.setViewVisible(this.rightContainer, true);
            SocketMessages.setViewVisible(this.leftContainer, false);
            ImageLoaderUtils.loadUriThumbnail(this.rightAvatar.getContext(), Uri.parse(urlmessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, this.rightAvatar);

            rightMoney.setTypeface(fontTypeface);
            rightMoney.setText(money);
            // Shadow of radius 1 offset 10 downward; bindSpecial turns it off again with radius 0,
            // so each path sets its own shadow.
            rightMoney.setShadowLayer(1, 0, 10, ContextCompat.getColor(App.context, R.color.color_40000000));

            if (lengthOfAmount == 1) {
                rightMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60f);
                rightImage.setBackgroundResource(R.drawable.ic_rob_gewei);

            } else if (lengthOfAmount == 2) {
                rightMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50f);
                rightImage.setBackgroundResource(R.drawable.ic_rob_shiwei);

            } else if (lengthOfAmount == 3) {
                rightMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f);
                rightImage.setBackgroundResource(R.drawable.ic_rob_qianwei);

            } else if (lengthOfAmount == 4) {
                rightMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f);
                rightImage.setBackgroundResource(R.drawable.ic_rob_wanwei);
            }

        } else {

            SocketMessages.setViewVisible(this.rightContainer, false);
            SocketMessages.setViewVisible(this.leftContainer, true);
            // Only the left side shows a nickname, since the right side is the current user.
            this.leftName.setText(urlmessage.getUser().getNick());
            ImageLoaderUtils.loadUriThumbnail(this.leftAvatar.getContext(), Uri.parse(urlmessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, this.leftAvatar);

            leftMoney.setTypeface(fontTypeface);
            leftMoney.setText(money);
            leftMoney.setShadowLayer(1, 0, 10, ContextCompat.getColor(App.context, R.color.color_40000000));

            if (lengthOfAmount == 1) {
                leftMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60f);
                leftImage.setBackgroundResource(R.drawable.ic_rob_gewei);

            } else if (lengthOfAmount == 2) {
                leftMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50f);
                leftImage.setBackgroundResource(R.drawable.ic_rob_shiwei);

            } else if (lengthOfAmount == 3) {
                leftMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f);
                leftImage.setBackgroundResource(R.drawable.ic_rob_qianwei);

            } else if (lengthOfAmount == 4) {
                leftMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f);
                leftImage.setBackgroundResource(R.drawable.ic_rob_wanwei);
            }

        }

    }

    /**
     * 抢庄
     *
     * @param isSelf         是否是当前用户
     * @param lengthOfAmount 金额字符长度
     */
    private void bindSpecial(boolean isSelf, int lengthOfAmount, String money, WebSendMessage urlmessage) {

        // Same side selection and avatar loading as bindDigits, but the amount length is not used:
        // the text is the amount followed by 抢庄, and the background is ic_rob_right or
        // ic_rob_left.
        if (isSelf) {

            SocketMessages.setViewVisible(this.rightContainer, true);
            SocketMessages.setViewVisible(this.leftContainer, false);
            ImageLoaderUtils.loadUriThumbnail(this.rightAvatar.getContext(), Uri.parse(urlmessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, this.rightAvatar);

            rightMoney.setTypeface(fontTypeface);
            rightMoney.setText(money + "抢庄");
            // A zero radius removes the shadow layer that bindDigits may have set on this recycled
            // view, and the fixed 14dip size replaces its length-based size.
            rightMoney.setShadowLayer(0, 0, 0, ContextCompat.getColor(App.context, R.color.white));
            rightMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            rightImage.setBackgroundResource(R.drawable.ic_rob_right);

        } else {

            SocketMessages.setViewVisible(this.rightContainer, false);
            SocketMessages.setViewVisible(this.leftContainer, true);
            this.leftName.setText(urlmessage.getUser().getNick());
            ImageLoaderUtils.loadUriThumbnail(this.leftAvatar.getContext(), Uri.parse(urlmessage.getUser().getAvatar()), R.drawable.rc_ic_def_coversation_portrait, this.leftAvatar);

            leftMoney.setTypeface(fontTypeface);
            leftMoney.setText(money + "抢庄");
            leftMoney.setShadowLayer(0, 0, 0, ContextCompat.getColor(App.context, R.color.white));
            leftMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            leftImage.setBackgroundResource(R.drawable.ic_rob_left);

        }
    }
}

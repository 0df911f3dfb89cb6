/*
 * Lists the grab records of one red bonus, one row per grabber, marking the best-luck grabber and
 * flagging mine hits on the amount. setDetails hands over the grab list, the best-luck user id,
 * the flagged user ids and the bonus model in one call. onBindViewHolder passes each record to the
 * holder's bind, which reads those adapter fields through the outer instance. Depending on the
 * bonus type, the flagged ids and the bomb list, the amount either gets its last character colored
 * red or is reset to plain text in colorText3.
 */
package com.lormevio.qq.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.SkRedbonusGrabModel;
import com.lormevio.qq.bean.SkRedbonusModel;
import com.lormevio.qq.ui.widget.ImageLoaderUtils;

import java.util.List;

public class RedBonusDetailAdapter extends RecyclerView.Adapter<RedBonusDetailAdapter.RedBonusViewHolder> {
    /**
     * A null list counts as zero rows, so nothing is bound until setDetails supplies data.
     */
    private List<SkRedbonusGrabModel> grabList;
    /**
     * Compared against each grabber's user id to show the best-luck icon; while it is -1, a row
     * shows the icon only if its user id is also -1.
     */
    private int kingId = -1;
    private SkRedbonusModel bonusModel;
    /**
     * Users in this list get the loser icon whatever their amount; it must be non-null before any
     * row binds, because bind calls contains on it.
     */
    private List<Integer> userIds;

    @Override
    public int getItemCount() {
        return grabList == null ? 0 : grabList.size();
    }

    /**
     * Only stores the references and notifies nothing, so rows change only after the caller asks
     * the RecyclerView to refresh.
     */
    public void setDetails(List<SkRedbonusGrabModel> grabList, int kingId, List<Integer> userIds, SkRedbonusModel model) {
        this.grabList = grabList;
        this.kingId = kingId;
        this.userIds = userIds;
        this.bonusModel = model;
    }

    @Override
    public RedBonusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_red_detail, parent, false);
        return new RedBonusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RedBonusViewHolder holder, int position) {
        holder.bind(grabList.get(position));
    }

    /**
     * Non-static so bind can read kingId, userIds and bonusModel straight from the owning adapter.
     */
    public class RedBonusViewHolder extends RecyclerView.ViewHolder {
        private final ImageView userAvatar;
        private final ImageView kingIcon;
        private final ImageView loserIcon;
        private final TextView nickText;
        private final TextView timeText;
        private final TextView moneyText;

        public RedBonusViewHolder(View view) {
            super(view);
            userAvatar = view.findViewById(R.id.iv_grab_user);
            kingIcon = view.findViewById(R.id.iv_grab_king);
            loserIcon = view.findViewById(R.id.iv_grab_loser);
            nickText = view.findViewById(R.id.tv_grab_user);
            timeText = view.findViewById(R.id.tv_grab_time);
            moneyText = view.findViewById(R.id.tv_grab_money);
        }


        /**
         * Colors only the character at index length - 1 red; for "1.23" with length 4 the span
         * covers "3". length must equal the text length and be at least 1, or setSpan throws. The
         * span is exclusive-inclusive, so text appended at the end would also turn red.
         */
        public void highlightLastChar(String text, int length){
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ssb.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    length - 1,
                    length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            );
            moneyText.setText(ssb);
        }

        public void bind(SkRedbonusGrabModel model) {
            int useId = model.getUserId();
            // Holders are recycled, so both icons are hidden first; otherwise a row could keep an
            // icon from the record it showed before.
            kingIcon.setVisibility(View.INVISIBLE);
            loserIcon.setVisibility(View.INVISIBLE);
            // 手气最佳
            if (useId == RedBonusDetailAdapter.this.kingId) {
                kingIcon.setVisibility(View.VISIBLE);
            } else {
                kingIcon.setVisibility(View.INVISIBLE);
            }

            // The amount is handled as text, and its last character is the digit checked against
            // the bomb list; length must be at least 1 for the substring below.
            String money = model.getMoney();
            int length = money.length();
            // 中雷标记
            if (userIds.contains(useId)) {
                loserIcon.setVisibility(View.VISIBLE);
                if (bonusModel.getType() == 3) {
                    highlightLastChar(money, length);
                }else {
                    //不是炸弹红包清除可能出现的样式影响
                    moneyText.setTextColor(ContextCompat.getColor(moneyText.getContext(), R.color.colorText3));
                    // A plain String replaces any red span left on this recycled view, and the
                    // color call resets the base text color.
                    moneyText.setText(money);
                }
            } else {
                // 是炸弹红包
                if (bonusModel.getType() == 3 && bonusModel.getGametype() != 2) {
                    String code = money.substring(length - 1, length);
                    if (bonusModel.getBombList().contains(code)) {
                        highlightLastChar(money, length);

                        //点数大于0的炸弹也需要显示雷标
                        try {
                            // A handicap above 0 adds the loser icon to a bomb-digit row. Zero, a
                            // negative value or text that fails to parse (a null handicap also
                            // throws and lands in the catch) leaves the icon hidden.
                            double handicap = Double.parseDouble(bonusModel.getHandicap());
                            if (handicap > 0) {
                                loserIcon.setVisibility(View.VISIBLE);
                            }else {
                                loserIcon.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            loserIcon.setVisibility(View.INVISIBLE);
                            e.printStackTrace();
                        }
                    }else {
                        loserIcon.setVisibility(View.INVISIBLE);
                        //不是炸弹红包清除可能出现的样式影响
                        moneyText.setTextColor(ContextCompat.getColor(moneyText.getContext(),R.color.colorText3));
                        moneyText.setText(money);
                    }
                }else {
                    loserIcon.setVisibility(View.INVISIBLE);
                    //不是炸弹红包清除可能出现的样式影响
                    moneyText.setTextColor(ContextCompat.getColor(moneyText.getContext(),R.color.colorText3));
                    moneyText.setText(money);
                }
            }
            nickText.setText(model.getNick());
            timeText.setText(model.getCreateTime());
            // The avatar URI is loaded rounded, with ic_user_avatar as the fallback drawable.
            ImageLoaderUtils.loadRoundedUri(userAvatar.getContext(), Uri.parse(model.getAvatar()), R.drawable.ic_user_avatar, userAvatar);
        }
    }
}

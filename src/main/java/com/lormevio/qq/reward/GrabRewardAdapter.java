/*
 * Binds reward award entries to list rows: createHolder inflates one row layout per holder, init
 * looks its views up once, and refresh fills them from the holder's current data, doing nothing
 * while that is null. Each bind restarts the coin and lottery flashes and writes the description
 * and bonus amount. It shows a lottery count only when positive, sets a progress bar and a partly
 * coloured sum/threshold label, and styles the state badge for status 0, 1 or 2, starting a
 * delayed completion flash only for 1.
 */
package com.lormevio.qq.reward;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.bean.Reward;
import com.lormevio.qq.adapter.BaseListAdapter;
import com.lormevio.qq.adapter.BaseViewHolder;
import com.lormevio.qq.tools.AppUtils;

import java.util.Random;

public class GrabRewardAdapter extends BaseListAdapter<Reward.ActivityAwardListBean> {


    public GrabRewardAdapter(Context context, int curType) {
        super(context);
    }


    @Override
    public BaseViewHolder<Reward.ActivityAwardListBean> createHolder(ViewGroup parent) {
        return new GrabRewardViewHolder(context, mInflater.inflate(R.layout.list_grab_send_reward_item, parent, false));
    }


    public class GrabRewardViewHolder extends BaseViewHolder<Reward.ActivityAwardListBean> {

        private TextView nameText, amountText, progressText, lotteryText, stateText;
        private ProgressBar progressBar;
        /**
         * Fixed seed 5, so every holder draws the same sequence of delays for the completed-state
         * flash.
         */
        private Random random = new Random(5);
        private Animation flashAnimation;
        private ImageView completeFlash, coinFlash, lotteryFlash;

        public GrabRewardViewHolder(Context context, View itemView) {
            super(context, itemView);
            // One animation instance is loaded per holder and started on both the coin and the
            // lottery icon in refresh.
            flashAnimation = AnimationUtils.loadAnimation(context, R.anim.money_flash);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void init() {
            nameText = rootView.findViewById(R.id.tv_reward_name);
            amountText = rootView.findViewById(R.id.tv_reward_amount);
            progressText = rootView.findViewById(R.id.tv_flow_water);
            lotteryText = rootView.findViewById(R.id.tv_reward_lottery);
            stateText = rootView.findViewById(R.id.tv_reward_state);
            progressBar = rootView.findViewById(R.id.pb_flow_water);
            completeFlash = rootView.findViewById(R.id.iv_complete_flash);
            coinFlash = rootView.findViewById(R.id.iv_coin_flash);
            lotteryFlash = rootView.findViewById(R.id.iv_lottery_flash);

            LinearLayout recordContainer = rootView.findViewById(R.id.ll_reward);

        }

        @Override
        public void refresh() {
            if (data != null) {
                coinFlash.startAnimation(flashAnimation);
                lotteryFlash.startAnimation(flashAnimation);
                nameText.setText(data.getDescription());
                amountText.setText(data.getFree() + "奖金");
                // The lottery line appears only for a positive count, e.g. 2 shows "2次抽奖". Zero or
                // less hides it, so a reused row does not keep an old count.
                if (data.getCount() > 0) {
                    lotteryText.setVisibility(View.VISIBLE);
                    lotteryText.setText(data.getCount() + "次抽奖");
                } else {
                    lotteryText.setVisibility(View.GONE);
                }
                String threshold = data.getThreshold();
                String sum = data.getSum();
                // Max and progress are only set from non-empty strings, so an empty value leaves
                // the setting the reused row had before.
                if (!TextUtils.isEmpty(threshold)) {
                    progressBar.setMax(AppUtils.truncateToInt(threshold));
                }
                if (!TextUtils.isEmpty(sum)) {
                    progressBar.setProgress(AppUtils.truncateToInt(sum));
                }
                String thresholdStr = String.valueOf(AppUtils.truncateToInt(threshold));
                String sumStr = String.valueOf(AppUtils.truncateToInt(sum));
                // The label reads sum/threshold with only the sum digits coloured. If the two
                // convert to 150 and 300, the text is "150/300" and the span covers characters 0
                // to 3.
                SpannableString msp = new SpannableString(sumStr + "/" + thresholdStr);
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6c64")), 0, sumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressText.setText(msp);

                int status = data.getStatus();
                // The completion flash is reset on every bind because holders are reused; only
                // status 1 turns it back on.
                completeFlash.clearAnimation();
                completeFlash.setVisibility(View.GONE);
                switch (status) {
                    case 0:
                        stateText.setTextColor(Color.parseColor("#808080"));
                        stateText.setBackgroundResource(R.drawable.btn_reward_no_complete_shape);
                        stateText.setText("未完成");
                        break;
                    case 1:
                        stateText.setTextColor(Color.parseColor("#ffba00"));
                        stateText.setText("已完成");
                        completeFlash.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(context, R.anim.light_flash);
                        // nextDouble lies in [0,1), so the delay falls between 3000 and 3999 ms,
                        // e.g. 0.25 gives 3250 ms, which keeps rows from flashing in step.
                        animation.setStartOffset((long) ((random.nextDouble() + 3) * 1000));
                        completeFlash.startAnimation(animation);
                        break;
                    case 2:
                        stateText.setTextColor(Color.parseColor("#ff5400"));
                        stateText.setText("已领取");
                        break;
                }
            }
        }
    }
}

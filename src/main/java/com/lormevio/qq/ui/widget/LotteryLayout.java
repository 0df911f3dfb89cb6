/*
 * Shows a lottery wheel whose start button spins the wheel while draws remain and it is not
 * already turning. init inflates the layout and sizes the wheel and button from the screen width.
 * It also loads the rotation animation, whose end callback clears isRunning. onClick checks
 * luckyCount and isRunning, starts the animation and then notifies the StartListener. The count
 * changes only through setLuckyCount.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fy.global.R;
import com.lormevio.qq.tools.ScreenUtils;
import com.lormevio.qq.tools.ToastUtils;

import java.util.HashMap;

public class LotteryLayout extends RelativeLayout implements View.OnClickListener {

    // 是否在抽奖状态
    private boolean isRunning;
    // 转盘图片
    private ImageView luckyTurntable;
    // 剩余抽奖次数
    private int luckyCount = 0;

    /**
     * Loaded once in init and reused for every spin.
     */
    private Animation rotateAnim;
    private StartListener listener;


    public LotteryLayout(Context context) {
        this(context, null);
    }

    public LotteryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LotteryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        new HashMap<>();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_lottery_layout, this, true);

        luckyTurntable = findViewById(R.id.id_lucky_turntable);
        ImageView start = findViewById(R.id.id_start_btn);
        start.setOnClickListener(this);

        // 设置转盘和按钮大小
        ViewGroup.LayoutParams lp = luckyTurntable.getLayoutParams();
        int width = ScreenUtils.getScreenInfo()[0];
        // The wheel is a square 86% of the width and the button a square 60% of it. Example: a
        // width of 1080 gives 928 px for the wheel and 648 px for the button.
        lp.width = lp.height = (int) (width * 0.86);
        luckyTurntable.setLayoutParams(lp);

        lp = start.getLayoutParams();
        lp.width = lp.height = (int) (width * 0.6f);
        start.setLayoutParams(lp);

        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        // 绑定旋转监听
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Clearing the flag here is what allows the next click to spin again; while it is
                // true, clicks are ignored.
                isRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
    }


    // 点击开始抽奖
    @Override
    public void onClick(View v) {
        // 只有总次数大于0才能摇动
        if (luckyCount > 0) {
            // 转盘只有停止的时候才能摇动
            if (!isRunning) {
                // The flag is set before the animation starts, so a second click during the spin
                // does nothing.
                isRunning = true;
                // reset returns the animation to its start so it plays from the beginning each
                // time.
                rotateAnim.reset();
                luckyTurntable.startAnimation(rotateAnim);
                // The listener is optional; with none set, the wheel still spins.
                if (listener != null) {
                    listener.onStart();
                }
            }
        } else {
            ToastUtils.showToast("已经抽完!!");
        }
    }


    public void setListener(StartListener listener) {
        this.listener = listener;
    }

    /**
     * onClick never decrements this value, so the caller must lower it after each draw; zero or
     * less makes clicks show the "already drawn" toast.
     */
    public void setLuckyCount(int luckyCount) {
        this.luckyCount = luckyCount;
    }

    public void setmPrizeGrade(HashMap<String, Integer> mPrizeGrade) {
        mPrizeGrade.size();
    }


    public interface StartListener{
        void onStart();
    }
}

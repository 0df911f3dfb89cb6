package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.global.R;
import com.lormevio.qq.tools.ViewUtils;

/**
 * Tab indices are 0 chat, 1 deposit, 2 game hall, 3 communicate, 4 me. Clicks, selectTab and the
 * listener all use these numbers.
 */
public class BottomBar extends FrameLayout implements View.OnClickListener {


    private int selectedTab;
    private ImageView msgIcon, gameHallIcon, communicateIcon, depositIcon, meIcon;
    private TextView meText, unreadMsgView, communicateText, gameHallText, depositText, chatText, contactMsgView;
    private TabSelectListener tabListener;
    private Animation slideInAnim, shakeAnim;
    /**
     * Starts at 2, so selectTab(2) does nothing until another tab has been chosen, and the first
     * switch restyles tab 2 as unselected.
     */
    private int lastTab = 2;

    /**
     * 1 to 99 are shown as is, 100 and above as "99+", and zero or negative as "0". For example,
     * 150 shows "99+".
     */
    private void setNum(int num) {
        if (num > 0 && num < 100) {
            unreadMsgView.setText(num + "");
        } else if (num >= 100) {
            unreadMsgView.setText("99+");
        } else
            unreadMsgView.setText("0");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_chat:
                selectedTab = 0;
                break;
            case R.id.tv_deposit:
                selectedTab = 1;
                break;
            case R.id.tv_game_hall:
                selectedTab = 2;
                break;
            case R.id.tv_communicate:
                selectedTab = 3;
                break;
            case R.id.tv_me:
                selectedTab = 4;
                break;
        }
        // An unmatched id keeps the previous selectedTab. The listener still fires even when
        // selectTab returned early for the same tab.
        selectTab(selectedTab);
        if (tabListener != null)
            tabListener.onTabSelected(selectedTab);
    }


    public void setBarLinstener(TabSelectListener linstener) {
        tabListener = linstener;
    }

    /**
     * Only shows or hides the marker. The count itself is never written to it.
     */
    public void setContactNum(int num) {
        if (num > 0) {
            contactMsgView.setVisibility(View.VISIBLE);
        } else {
            contactMsgView.setVisibility(View.GONE);
        }
    }

    private void initViews(Context context) {

        View v = ViewUtils.inflateWithParent(R.layout.layout_bottom_bar, this);
        v.findViewById(R.id.tv_chat).setOnClickListener(this);
        v.findViewById(R.id.tv_game_hall).setOnClickListener(this);
        v.findViewById(R.id.tv_communicate).setOnClickListener(this);
        v.findViewById(R.id.tv_deposit).setOnClickListener(this);
        v.findViewById(R.id.tv_me).setOnClickListener(this);

        unreadMsgView = v.findViewById(R.id.tv_unread_msg);
        depositIcon = v.findViewById(R.id.iv_deposit);
        msgIcon = v.findViewById(R.id.iv_msg);
        gameHallIcon = v.findViewById(R.id.iv_game_hall);
        meIcon = v.findViewById(R.id.iv_me);
        communicateIcon = v.findViewById(R.id.iv_communicate);

        communicateText = v.findViewById(R.id.tv_communicate);
        chatText = v.findViewById(R.id.tv_chat);
        gameHallText = v.findViewById(R.id.tv_game_hall);
        depositText = v.findViewById(R.id.tv_deposit);
        meText= v.findViewById(R.id.tv_me);
        contactMsgView = v.findViewById(R.id.tv_contact_msg);
        // One animation instance is shared by all icons, so only the latest selected icon plays
        // it.
        slideInAnim = AnimationUtils.loadAnimation(context, R.anim.tab_slide_int);
        shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake_y);
        addView(v);
    }

    /**
     * Same text rules as setNum, but this also makes the badge visible.
     */
    public void showUnreadBadge(int num) {
        unreadMsgView.setVisibility(VISIBLE);
        if (num > 0 && num < 100) {
            unreadMsgView.setText(num + "");
        } else if (num >= 100) {
            unreadMsgView.setText("99+");
        } else
            unreadMsgView.setText("0");
    }

    /**
     * Does not call initViews, so the child views exist only when the bar is built with
     * attributes.
     */
    public BottomBar(Context context) {
        super(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews(context);
    }

    /**
     * Clears the styling of lastTab only, so lastTab must match what is on screen.
     */
    private void resetTab() {
        switch (lastTab) {
            case 0:
                msgIcon.setImageResource(R.drawable.ic_msg_nor);
                chatText.setTextColor(getResources().getColor(R.color.colorText6));
                break;
            case 1:
                depositIcon.setImageResource(R.drawable.bg_nor);
                depositText.setTextColor(getResources().getColor(R.color.colorText6));
                break;
            case 2:
                gameHallIcon.setImageResource(R.drawable.ic_group_nor);
                gameHallText.setTextColor(getResources().getColor(R.color.colorText6));
                break;
            case 3:
                communicateIcon.setImageResource(R.drawable.ic_contact_nor);
                communicateText.setTextColor(getResources().getColor(R.color.colorText6));
                break;
            case 4:
                meIcon.setImageResource(R.drawable.ic_me_nor);
                meText.setTextColor(getResources().getColor(R.color.colorText6));
                break;

        }
    }


    /**
     * Also resets the text to "0", so a later show without a count would not keep the old number.
     */
    public void hideUnreadBadge() {
        unreadMsgView.setVisibility(View.GONE);
        unreadMsgView.setText("0");

    }

    public void selectTab(int index) {
        // Selecting the current tab changes nothing, not even selectedTab or the animation.
        if (lastTab==index){
            return;
        }
        selectedTab = index;
        // Must run before lastTab is overwritten below, because it reads the old tab.
        resetTab();
        switch (index) {
            case 0:
                chatText.setTextColor(getResources().getColor(R.color.colorPrimary));
                msgIcon.setImageResource(R.drawable.ic_msg_sel);
                msgIcon.startAnimation(slideInAnim);
                break;
            case 1:
                depositText.setTextColor(getResources().getColor(R.color.colorPrimary));
                depositIcon.setImageResource(R.drawable.bg_sel);
                depositIcon.startAnimation(slideInAnim);
                break;
            case 2:
                gameHallText.setTextColor(getResources().getColor(R.color.colorPrimary));
                gameHallIcon.setImageResource(R.drawable.ic_group_sel);
                gameHallIcon.startAnimation(slideInAnim);
                break;
            case 3:
                communicateText.setTextColor(getResources().getColor(R.color.colorPrimary));
                communicateIcon.setImageResource(R.drawable.ic_contact_sel);
                communicateIcon.startAnimation(slideInAnim);
                break;
            case 4:
                meText.setTextColor(getResources().getColor(R.color.colorPrimary));
                meIcon.setImageResource(R.drawable.ic_me_sel);
                meIcon.startAnimation(slideInAnim);
                break;
        }
        // An index outside 0 to 4 still becomes lastTab, even though no tab was highlighted.
        lastTab = selectedTab;
        // Replaces the previous listener on every switch. When the slide-in ends, the icon for
        // selectedTab at that moment gets the shake.
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (selectedTab) {
                    case 0:
                        msgIcon.startAnimation(shakeAnim);
                        break;
                    case 1:
                        depositIcon.startAnimation(shakeAnim);
                        break;
                    case 2:

                        gameHallIcon.startAnimation(shakeAnim);
                        break;
                    case 3:
                        communicateIcon.startAnimation(shakeAnim);
                        break;
                    case 4:
                        meIcon.startAnimation(shakeAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Receives an index from 0 to 4.
     */
    public interface TabSelectListener {
        public void onTabSelected(int index);
    }
}

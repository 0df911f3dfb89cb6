// Stand-in for FlycoTabLayout's CommonTabLayout (no registry serves it), with the members its
// callers use.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.view.transform.DisplayUtils;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * A row of equal-width text tabs with an indicator under the selected one, in the theme's accent
 * colour. A tap selects a tab and tells the listener; setCurrentTab selects without telling it.
 */
public class CommonTabLayout extends LinearLayout {

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentTab;
    private int selectedColor;
    private int unselectedColor = Color.GRAY;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Colours come from the theme's accent and gray here, while the library's CommonTabLayout
        // reads its own styling attributes from attrs, which this stub only passes on to
        // LinearLayout.
        TypedArray array = context.obtainStyledAttributes(
                new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        selectedColor = array.getColor(0, Color.rgb(0xfe, 0x4c, 0x56));
        array.recycle();
        indicatorPaint.setColor(selectedColor);
    }

    /** Builds one tab per entity and selects the current one (the first at the start). */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        // An empty list just leaves no tabs here, whereas the library's setTabData throws
        // IllegalStateException for a null or empty list.
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setText(tabEntities.get(i).getTabTitle());
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects the tab without calling the listener. */
    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            tab.setTextColor(selected ? selectedColor : unselectedColor);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float height = DisplayUtils.dpToPx(2f);
        float inset = tab.getWidth() / 4f;
        canvas.drawRect(tab.getLeft() + inset, getHeight() - height, tab.getRight() - inset,
                getHeight(), indicatorPaint);
    }
}

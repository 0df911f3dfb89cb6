/*
 * Lays out ten numbered check boxes, 1 to 9 then 0, in two rows of five, and tracks which are
 * picked under limits taken from a rule bean. Each click counts the checked boxes. When the count
 * reaches the limit (noLimit in no-mode when the bean allows it, otherwise limit), the unchecked
 * boxes are disabled and limitReached is set. While limitReached holds, onTouch swallows touches
 * on unchecked boxes, but a touch on a checked box re-enables everything so it can be unchecked.
 * validateSelection enforces a minimum count, and getBombList, getNumber and getPlayType supply
 * the chosen values.
 */
package com.lormevio.qq.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fy.global.R;
import com.lormevio.qq.bean.CgThunderRulerBean;
import com.lormevio.qq.tools.ToastUtils;
import com.lormevio.qq.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CgThundeRuler extends LinearLayout implements View.OnClickListener, View.OnTouchListener {


    /**
     * Set through setThunderRulerBean; until then clicks only show a toast and validation fails.
     * It supplies the limits, the minimums and the number.
     */
    private CgThunderRulerBean rulerBean;
    /**
     * Box labels in display order; getBombList reports picks in this order, not in click order.
     */
    private String[] numbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * True while the selection sits at its limit with the unchecked boxes disabled; onTouch reads
     * it to decide whether to swallow a touch.
     */
    private boolean limitReached = false;
    /**
     * Matters only when the rule bean's hasNoMode is true; it then selects noLimit, noAtLeast and
     * play type "2".
     */
    private boolean noMode = false;

    public CgThundeRuler(Context context) {
        this(context, null);
    }

    public CgThundeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {

        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setLayoutDirection(HORIZONTAL);
        int margin5dp = ViewUtils.getDimensionPixels(context, R.dimen.qb_px_8);
        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.setLayoutDirection(HORIZONTAL);
        layoutParams1.setMargins(0, margin5dp, 0, 0);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < numbers.length; i++) {
            CheckBox checkBox;
            if (i < 5) {
                // 前五个放在第一行，其余放在第二行
                checkBox = createCheckBox(numbers[i], linearLayout);
                linearLayout.addView(checkBox);
            } else {
                checkBox = createCheckBox(numbers[i], linearLayout2);
                linearLayout2.addView(checkBox);
            }
            // The touch listener runs before the click, so onTouch can block a toggle that onClick
            // would otherwise count.
            checkBox.setOnTouchListener(this);
            checkBox.setOnClickListener(this);
            checkBoxes.add(checkBox);
        }
        addView(linearLayout, layoutParams);
        addView(linearLayout2, layoutParams1);
    }

    private CheckBox createCheckBox(String number, ViewGroup parent) {
        CheckBox checkBox = (CheckBox) ViewUtils.inflateWithParent(R.layout.cg_thunder_item, parent);
        checkBox.setText(number);
        return checkBox;
    }

    public void disableUncheckedBoxes() {

        for (CheckBox cbi : checkBoxes) {
            if (!cbi.isChecked()) {
                cbi.setClickable(false);
            }
        }

    }

    /**
     * setChecked fires no click listener, so limitReached has to be cleared here directly.
     */
    public void resetBoxes() {
        if (checkBoxes.size() > 0) {
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setChecked(false);
                checkBox.setClickable(true);
            }
        }
        limitReached = false;
    }


    public boolean validateSelection() {
        if (rulerBean == null) {
            ToastUtils.showToast("请先选择红包个数");
            return false;
        }
        // 检验最小选中数
        int leastCount;
        // Example: with no-mode on and allowed, noAtLeast 2 and one box checked, the toast asks
        // for 2 and false is returned.
        if (noMode && rulerBean.hasNoMode) {
            leastCount = rulerBean.noAtLeast;
        } else {
            leastCount = rulerBean.atLeast;
        }
        if (getSelectThunderCount() < leastCount) {
            ToastUtils.showToast("雷号至少要选" + leastCount + "个数");
            return false;
        }
        return true;
    }

    public void enableAllBoxes() {
        for (CheckBox cbi : checkBoxes) {
            cbi.setClickable(true);
        }
    }

    public String getBombList() {
        List<String> result = new ArrayList<>();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                result.add(checkBox.getText().toString());
            }
        }
        int length = result.size();
        StringBuilder builder = new StringBuilder();
        if (result.size() > 0) {
            builder.append("[");
            // Example: with boxes 3, 7 and 0 checked the result is "[3,7,0]"; with none checked it
            // is an empty string.
            for (int i = 0; i < result.size(); i++) {
                builder.append(result.get(i));
                if (i != (length - 1)) {
                    builder.append(",");
                }
            }
            builder.append("]");
        }
        return builder.toString().trim();
    }

    public String getNumber() {
        if (rulerBean != null)
            return rulerBean.number;
        // An empty string stands for "no rule set yet".
        return "";
    }

    public String getPlayType() {
        if (rulerBean.hasNoMode && noMode) {
            return "2";
        }
        return "1";
    }


    public int getSelectThunderCount() {
        int count = 0;
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                count++;
            }
        }
        return count;
    }


    /**
     * A check box toggles before its click listener runs, so the count includes this click.
     * Example: with limit 3, checking a third box gives 3 == 3, which disables the seven unchecked
     * boxes.
     */
    @Override
    public void onClick(View v) {
        if (rulerBean != null) {
            int limitCount;
            if (rulerBean.hasNoMode && noMode) {
                limitCount = rulerBean.noLimit;
            } else {
                limitCount = rulerBean.limit;
            }
            // 点击限制
            int selectedCount = getSelectThunderCount();
            if (selectedCount == limitCount) {
                limitReached = true;
                disableUncheckedBoxes();
            }
        } else {
            ToastUtils.showToast("请先选择红包个数");
        }
    }

    /**
     * At the limit, a touch on a checked box re-enables every box, clears the flag and returns
     * false, so the click goes through and unchecks it. A touch on an unchecked box leaves the
     * flag set, shows a toast and returns true, consuming the event so the box never toggles.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (limitReached) {// 这时候可以做取消选择操作
            if (v instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()) {
                    enableAllBoxes();
                    limitReached = false;
                }
            }
            if (limitReached)
                ToastUtils.showToast("红包个数为: " + rulerBean.number + "的红包只能够选: " + rulerBean.limit + "个雷号");
        }
        return limitReached;
    }

    /**
     * Does not recount or reset the boxes; the new mode only takes effect at the next click or
     * validation.
     */
    public void setOpenNoType(boolean openNoType) {
        noMode = openNoType;
    }

    /**
     * Replacing the rule leaves the current picks and any disabled boxes as they are.
     */
    public void setThunderRulerBean(CgThunderRulerBean rule) {
        rulerBean = rule;
    }
}

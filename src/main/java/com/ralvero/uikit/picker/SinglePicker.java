/*
 * Builds one NumberPicker whose values are the indices 0 to size-1 and whose displayed texts are
 * the items, inside the WheelPopup bottom sheet. The list is stored as given, so later changes to
 * it appear at the next show. Confirm stores the index and reports it with its text.
 */
package com.ralvero.uikit.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom popup with one wheel of texts; confirm reports the index and text picked.
 */
public class SinglePicker extends WheelPopup {

    private final List<String> items;
    private boolean cycleEnabled = true;
    private int selectedIndex;
    private OnItemPickListener listener;
    private NumberPicker itemWheel;

    public SinglePicker(Activity activity, List<String> items) {
        super(activity);
        // A null list becomes an empty one, which show then refuses to display.
        this.items = items == null ? new ArrayList<String>() : items;
    }

    public void setOnItemPickListener(OnItemPickListener listener) {
        this.listener = listener;
    }

    public void setBackgroundColor(int color) {
        setBackgroundColorInternal(color);
    }

    public void setCycleEnabled(boolean cycleEnabled) {
        this.cycleEnabled = cycleEnabled;
    }

    public void setTopLineColor(int color) {
        setTopLineColorInternal(color);
    }

    public void setTopHeight(int heightDp) {
        setTopHeightInternal(heightDp);
    }

    public void setTitleText(CharSequence title) {
        setTitleTextInternal(title);
    }

    public void setTitleTextColor(int color) {
        setTitleTextColorInternal(color);
    }

    public void setTitleTextSize(int size) {
        setTitleTextSizeInternal(size);
    }

    public void setCancelTextColor(int color) {
        setCancelTextColorInternal(color);
    }

    public void setCancelTextSize(int size) {
        setCancelTextSizeInternal(size);
    }

    public void setSubmitTextColor(int color) {
        setSubmitTextColorInternal(color);
    }

    public void setSubmitTextSize(int size) {
        setSubmitTextSizeInternal(size);
    }

    /**
     * The wheel shows one colour, the selected one; normalColor is not shown.
     */
    public void setTextColor(int selectedColor, int normalColor) {
        selectedTextColor = selectedColor;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    @Override
    public void show() {
        // An empty list would make the wheel's maximum -1, so nothing is shown.
        if (items.isEmpty()) {
            return;
        }
        super.show();
    }

    @Override
    protected View makeWheels() {
        LinearLayout wheels = new LinearLayout(activity);
        itemWheel = wheel();
        itemWheel.setMinValue(0);
        // The range is set before the displayed values because NumberPicker needs at least as many
        // texts as the range holds; here both are items.size().
        itemWheel.setMaxValue(items.size() - 1);
        itemWheel.setDisplayedValues(items.toArray(new String[0]));
        itemWheel.setWrapSelectorWheel(cycleEnabled);
        // If the list shrank since the last pick, the stored index is pulled back to the last
        // item.
        itemWheel.setValue(Math.min(selectedIndex, items.size() - 1));
        wheels.addView(itemWheel, wheelParams());
        return wheels;
    }

    @Override
    protected void onSubmit() {
        // Kept so the next show opens on the same item.
        selectedIndex = itemWheel.getValue();
        if (listener != null) {
            listener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    public interface OnItemPickListener {
        void onItemPicked(int index, String item);
    }
}

/*
 * Builds three NumberPicker wheels for year, month and day inside the WheelPopup bottom sheet,
 * within an inclusive start and end date. The range, selection and style setters only store
 * values; makeWheels reads them each time the popup is shown. Changing the year re-clamps the
 * months, and changing the year or month re-clamps the days. onSubmit passes the wheel values to
 * the listener and keeps them as the selection for the next show.
 */
package com.ralvero.uikit.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A bottom popup with year, month and day wheels kept within a range; confirm reports the pick.
 * Months are 1-based. Mode 0 is year-month-day (the only mode).
 */
public class DatePicker extends WheelPopup {

    /**
     * Without setRangeStart the range starts at 1970-01-01.
     */
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear, endMonth, endDay;
    private int selectedYear, selectedMonth, selectedDay;
    private OnDateSetListener listener;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        // The default range ends on Dec 31, fifty years after the current year, and the default
        // selection is today. Calendar.MONTH counts from 0, hence the +1.
        Calendar now = Calendar.getInstance();
        endYear = now.get(Calendar.YEAR) + 50;
        endMonth = 12;
        endDay = 31;
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setStartDate(int year, int month, int day) {
        setRangeStart(year, month, day);
    }

    public void setEndDate(int year, int month, int day) {
        setRangeEnd(year, month, day);
    }

    public void setSelectedDate(int year, int month, int day) {
        setSelectedItem(year, month, day);
    }

    public void setTitleText(CharSequence title) {
        setTitleTextInternal(title);
    }

    public void setTitle(CharSequence title) {
        setTitleTextInternal(title);
    }

    public void setTitleTextColor(int color) {
        setTitleTextColorInternal(color);
    }

    public void setTitleColor(int color) {
        setTitleTextColorInternal(color);
    }

    public void setTitleTextSize(int size) {
        setTitleTextSizeInternal(size);
    }

    public void setTitleSize(int size) {
        setTitleTextSizeInternal(size);
    }

    public void setCancelTextSize(int size) {
        setCancelTextSizeInternal(size);
    }

    public void setConfirmTextSize(int size) {
        setSubmitTextSizeInternal(size);
    }

    /**
     * These write WheelPopup's wheel settings, so they apply to wheels built at the next show.
     */
    public void setItemHeight(int heightPx) {
        itemHeight = heightPx;
    }

    public void setLineSpacing(int spacingPx) {
        lineSpacing = spacingPx;
    }

    public void setTextColor(int color) {
        selectedTextColor = color;
    }

    public void setTextSize(int size) {
        textSize = size;
    }

    /**
     * Both listener setters replace the same single listener.
     */
    public void setOnDatePickListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    @Override
    protected View makeWheels() {
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = wheel();
        monthWheel = wheel();
        dayWheel = wheel();
        yearWheel.setWrapSelectorWheel(false);
        yearWheel.setMinValue(startYear);
        // If the end year is below the start year, the range collapses to the start year alone.
        yearWheel.setMaxValue(Math.max(startYear, endYear));
        yearWheel.setValue(clamp(selectedYear, startYear, Math.max(startYear, endYear)));
        wheels.addView(yearWheel, wheelParams());
        wheels.addView(monthWheel, wheelParams());
        wheels.addView(dayWheel, wheelParams());
        // Months are set before days, because the day range depends on the month now on the wheel.
        updateMonths(selectedMonth);
        updateDays(selectedDay);
        // Changing the year can move the month's range, so months are re-clamped first and then
        // the days of the month that results.
        yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateMonths(monthWheel.getValue());
            updateDays(dayWheel.getValue());
        });
        // Keeping the current day where it fits: 31 January moved to February becomes 28 or 29.
        monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays(dayWheel.getValue()));
        return wheels;
    }

    private void updateMonths(int wanted) {
        int year = yearWheel.getValue();
        // Only the start and end years limit the months. For a range starting 2020-05, year 2020
        // offers 5 to 12. If the end also falls in 2020 before May, max is raised to 5, so the
        // wheel holds just May.
        int min = year == startYear ? startMonth : 1;
        int max = year == endYear ? endMonth : 12;
        if (max < min) {
            max = min;
        }
        monthWheel.setMinValue(min);
        monthWheel.setMaxValue(max);
        monthWheel.setValue(clamp(wanted, min, max));
    }

    private void updateDays(int wanted) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        // clear drops today's time and fields, and day 1 keeps set from rolling over, so
        // getActualMaximum gives that month's length: February 2024 gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // The start day limits only the start month, and the end day only the end month. A lower
        // bound above the maximum collapses the range to that one day.
        int min = (year == startYear && month == startMonth) ? startDay : 1;
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            max = Math.min(max, endDay);
        }
        if (max < min) {
            max = min;
        }
        dayWheel.setMinValue(min);
        dayWheel.setMaxValue(max);
        dayWheel.setValue(clamp(wanted, min, max));
    }

    @Override
    protected void onSubmit() {
        // The values are stored so the next show opens on the same date.
        selectedYear = yearWheel.getValue();
        selectedMonth = monthWheel.getValue();
        selectedDay = dayWheel.getValue();
        if (listener != null) {
            listener.onDateSet(selectedYear, selectedMonth, selectedDay);
        }
    }

    private static int clamp(int value, int min, int max) {
        // Pins value into [min, max]: clamp(35, 1, 30) is 30.
        return Math.max(min, Math.min(max, value));
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }
}

/*
 * Static date and time helpers that read the device clock through Calendar or Date in the default
 * time zone. Most of them format the result as a "yyyy-MM-dd" string, and each builds its own
 * Calendar and SimpleDateFormat, so no formatter or calendar is shared between calls. Two further
 * helpers work the other way: one parses such a string to epoch milliseconds, and one turns a
 * number of seconds into a readable duration.
 */
package com.ralvero.common.util;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(new Date());
    }

    public static int getDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static String getLastDayOfLastMonth() {
        Calendar cal = Calendar.getInstance();
        // day 0 rolls back to the last day of the previous month
        cal.set(Calendar.DAY_OF_MONTH, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(cal.getTime());
    }

    /**
     * Subtracting the month first and then setting day 1 still gives the right month on the 31st:
     * add clamps the day to the end of the earlier month, and set then moves it to day 1.
     */
    public static String getFirstDayOfLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(calendar.getTime());
    }

    /**
     * 获取上周的周日
     * @return lastWeekSunday
     */
    public static String getLastWeekSunday() {
        // With Monday as the first day of the week, setting DAY_OF_WEEK to SUNDAY resolves to the
        // last day of the week seven days back. Under the default Sunday-first rule it would
        // instead land on the Sunday that starts that week.
        Calendar cal1 = Calendar.getInstance();
        cal1.setFirstDayOfWeek(Calendar.MONDAY);
        cal1.add(Calendar.DATE, -7);
        cal1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(cal1.getTime());
    }

    /**
     * 获取上周的周一
     * @return lastWeekMonday
     */
    public static String getLastWeekMonday() {
        Calendar cal2 = Calendar.getInstance();
        cal2.setFirstDayOfWeek(Calendar.MONDAY);
        cal2.add(Calendar.DATE, -7);
        cal2.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(cal2.getTime());
    }

    public static String getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        return String.valueOf(cal.get(Calendar.MONTH) + 1);
    }

    /**
     * 获取本月第一天
     * @return first day of current month
     */
    public static String getCurrentMonthFirstDay() {
        Calendar cal = Calendar.getInstance();
        // Adding zero months changes nothing; the result comes only from setting the day to 1.
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(cal.getTime());
    }

    /**
     * 获取当前日期
     * @return current date
     */
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(new Date());
    }

    /**
     * 获取本周周一
     * @return current week's monday
     */
    public static String getCurrentWeekMonday() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // The add of zero has no effect; with Monday as the first day, the set moves today back to
        // this week's Monday, and on a Sunday it moves six days back.
        cal.add(Calendar.DAY_OF_WEEK, 0);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(cal.getTime());
    }

    /**
     * 获取昨天
     * @return yesterday
     */
    public static String getYesterday() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return formatter.format(cal.getTime());
    }

    /**
     * Parses only a leading "yyyy-MM-dd" and ignores any trailing text. Because the format is
     * lenient, month 13 rolls into January of the next year. The result is local midnight of that
     * day in milliseconds.
     */
    public static long parseDateToMillis(@NonNull String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long millis = 0;
        try {
            millis = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * duration is in seconds, and whole days are dropped by the modulo. For example, 3725 gives 1
     * hour, 2 minutes and 5 seconds, shown as "1小时2分钟5秒". An input of 90061 also gives 1 hour, 1
     * minute and 1 second, because the full day is discarded. Zero parts are omitted, so 0 returns
     * an empty string.
     */
    public static String formatDuration(long duration) {
        long secondsOfDay  = duration % 86400;
        long hour = secondsOfDay / 3600;
        long secondsOfHour = secondsOfDay % 3600;
        long minute = secondsOfHour / 60;
        long second = secondsOfHour % 60;
        if (hour > 0) {
            return hour + "小时" + (minute == 0 ? "" : minute + "分钟") + (second == 0 ? "" : second + "秒");
        } else {
            return (minute == 0 ? "" : minute + "分钟") + (second == 0 ? "" : second + "秒");
        }
    }
}

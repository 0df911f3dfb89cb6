/*
 * Formats epoch-millisecond times with SimpleDateFormat and compares ":"-separated time strings
 * field by field. formatRelativeTime ties these together: it formats the current moment as
 * month:day:hour:minute and compares it with a stored string through compareHourMinute. From the
 * result it picks either the dated or the hour-only form for the given time.
 */
package com.lormevio.qq.websocket.messages;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * Each formatter builds a new SimpleDateFormat in the default locale and time zone. A null
     * time fails when it is unboxed.
     */
    public static String formatHourMinute(Long time){
          Date date = new Date(time);
         return new SimpleDateFormat("HH:mm").format(date);
    }

    public static String formatChineseDate(Long time){
        Date date = new Date(time);
        return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
    }

    public static String formatDayTime(Long time){
        Date date = new Date(time);
        return new SimpleDateFormat("MM:dd:HH:mm").format(date);
    }

    // lastTime is expected in the "MM:dd:HH:mm" form; a later day shows the full date
    public static String formatRelativeTime(long time,String lastTime){
        String currentTime = formatDayTime(System.currentTimeMillis());
        // Example: now "03:06:09:00" against lastTime "03:05:22:10" gives 1000 because the second
        // field 6 beats 5, so the dated form is returned.
        int flag = compareHourMinute(currentTime,lastTime);
        if(flag > 0 ){
            return formatChineseDate(time);
        }
        return formatHourMinute(time);
    }

    /**
     * Each time needs four numeric ":"-separated fields once the third-field branch is reached;
     * text that is not numeric throws NumberFormatException.
     */
    public static int elapsedMinutes(String time1, String time2) {
        String[] sTimes1 = time1.split(":");
        String[] sTimes2 = time2.split(":");
        if (Integer.parseInt(sTimes1[0]) > Integer.parseInt(sTimes2[0])) {
            return 1000;
        } else if (Integer.parseInt(sTimes1[1]) > Integer.parseInt(sTimes2[1])) {
            return 1000;
        } else if (Integer.parseInt(sTimes1[2]) > Integer.parseInt(sTimes2[2])) {
            // Example: "03:05:14:10" and "03:05:13:50" give 14*60+10 − (13*60+50) = 850 − 830 = 20
            // minutes.
            double value = Double.parseDouble(sTimes1[2]) * 60 + Double.parseDouble(sTimes1[3]) - (Double.parseDouble(sTimes2[2]) * 60 + Double.parseDouble(sTimes2[3]));
            if (value > 0) {
                return (int) value;
            }
        } else if (Integer.parseInt(sTimes1[3]) > Integer.parseInt(sTimes2[3])) {
            double value = Double.parseDouble(sTimes1[3]) - Double.parseDouble(sTimes2[3]);
            if (value > 0) {
                return (int) value;
            }
        }
        return 0;
    }

    // Compares only the first two ":"-separated fields; 1000 when the first time is later
    public static int compareHourMinute(String time1,String time2) {
        String[] sTimes1 = time1.split(":");
        String[] sTimes2 = time2.split(":");
        // A later field is checked whenever the earlier one is not greater, not only when they are
        // equal. For example, "02:10" against "03:05" still returns 1000 from the second field.
        if (Integer.parseInt(sTimes1[0]) > Integer.parseInt(sTimes2[0])) {
            return 1000;
        } else if (Integer.parseInt(sTimes1[1]) > Integer.parseInt(sTimes2[1])) {
            return 1000;
        }
        return 0;
    }
}

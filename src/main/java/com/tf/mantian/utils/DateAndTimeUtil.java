/*
 * Date helpers for order screens: shifting a yyyy-MM-dd day, cleaning server timestamps, and a
 * 30-minute payment countdown. OrderTime measures how much of a 30-minute window since a given
 * moment is left, in milliseconds. The OrderTime* formatters and OrderTimeStringHour turn such a
 * millisecond count into text. OrderTimeStringHour chains the pieces itself, applying the same T
 * and .000+0000 cleanup as DateOption before calling OrderTime. Formatters are created per call,
 * so no formatter state is shared between calls.
 */
package com.tf.mantian.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateAndTimeUtil {

    /**
     * 日期前后几天的选择
     *
     * @param option
     * @param date
     * @param num
     * @return
     */
    public static String checkOption(String option, String date, int num) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date d = null;
        try {
            // If the text does not parse, d stays null and calendar.setTime then throws a
            // NullPointerException, so callers must pass a yyyy-MM-dd date.
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(d);
        // Only the exact strings "pre" and "next" shift the date; any other option returns the
        // input re-formatted. Adding to DATE and adding to DAY_OF_YEAR both move whole days across
        // month and year ends, so the two branches are symmetric. With "pre" and num 3 the result
        // is the day three days earlier.
        if ("pre".equals(option)) {
            // 往前num天
            calendar.add(Calendar.DATE, -num);
        } else if ("next".equals(option)) {
            // 往后num天
            calendar.add(Calendar.DAY_OF_YEAR, num);
        }
        Date d1 = calendar.getTime();
        String s = sdf.format(d1);
        return s;
    }


    /**
     * 订单时间格式的转换
     *
     * @param date
     * @return
     */
    public static String DateOption(String date) {
        //T替换成空格
        //.000+0000去掉
        String date1 = date.replace("T", " ").replace(".000+0000", "");
        // Every "T" is replaced, but only a literal ".000+0000" is removed, so other millisecond
        // values or offsets stay in the text.
        return date1;
    }


    /**
     * 订单保留30分
     *
     * @param date
     * @return
     */
    public static long OrderTime(String date) {
        Date d1 = null;
        long diff = 0;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Now is formatted and parsed back so it is cut to whole seconds, like the parsed order
        // time, which keeps the difference a multiple of 1000 ms.
        String daynow = timeFormat.format(c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            d1 = df.parse(date);
            Date d2 = df.parse(daynow);
            diff = d2.getTime() - d1.getTime();//计算实时的时间
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Remaining time is 1,800,000 ms minus the elapsed time: an order 10 minutes old gives
        // 1,800,000 − 600,000 = 1,200,000. The result goes negative after 30 minutes. A parse
        // failure leaves diff at 0, so the full 1,800,000 is returned.
        long timemostime = 30 * 60 * 1000 - diff;
        return timemostime;
    }

    /**
     * 订单付款时间格式转化到小时和分钟----倒的时间走
     *
     * @param time
     * @return
     */
    public static String OrderTimeHM(long time) {
        // The long is read as a duration by formatting it as an instant in GMT, where 0 ms is
        // 00:00; 1,200,000 ms gives "00:20". Hours wrap after 24, so only shorter durations come
        // out right.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String style = dateFormat.format(time);
        return style;
    }


    /**
     * 订单付款时间格式转化到秒
     *
     * @param time
     * @return
     */
    public static String OrderTimeS(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String style = dateFormat.format(time);
        return style;
    }


    /**
     * 订单付款时间格式转化到秒
     *
     * @param time
     * @return
     */
    public static String OrderTimeSs(long time) {
        // Only the seconds field of the duration is printed, so 1,215,000 ms (20 min 15 s) gives
        // "15" and the minutes are dropped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String style = dateFormat.format(time);
        return style;
    }


    /**
     * 订单付款时间格式转化到分钟
     *
     * @param time
     * @return
     */
    public static String OrderTimeM(long time) {
        // Only the minutes within the hour are printed: 4,380,000 ms (1 h 13 min) gives "13".
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String style = dateFormat.format(time);
        return style;
    }


    /**
     * 订单付款剩余时间的文字显示----倒的时间走
     *
     * @param showTime
     * @param time
     * @return
     */
    public static String OrderTimeStringHour(String showTime, int time) {

        // Empty or null input returns an empty string without computing a countdown.
        if (TextUtils.isEmpty(showTime)) {
            return "";
        }
        long allTime = OrderTime(showTime.replace("T", " ").replace(".000+0000", ""));
        // An expired countdown is clamped to zero, so every format shows zeros instead of negative
        // parts.
        if (allTime < 0) {
            allTime = 0;
        }
        int mTimeRemaining = (int) (allTime / 1000);
        String timeStr = "";
        int second = mTimeRemaining % 60;
        int mtime = (mTimeRemaining / 60) % 60;
        // Hours are not wrapped at 24 here. Example: 4,393,000 ms gives 4393 s, so second = 13,
        // mtime = 73 % 60 = 13 and htime = 1.
        int htime = (mTimeRemaining / 3600);
        //13m13s
        if (time == 1) {
            // With time 1 that yields "01h13m13s". Under one hour every mode falls back to the
            // "20m00s" style, and a time value other than 1, 2 or 3 returns "".
            if (htime > 0) {
                timeStr = String.format("%02dh%02dm%02ds", htime, mtime, second);
            } else {
                timeStr = String.format("%02dm%02ds", mtime, second);
            }
            //13小时13分
        } else if (time == 2) {
            if (htime > 0) {
                // Mode 2 prints hours and minutes only, e.g. "01小时13分".
                timeStr = String.format("%02d小时%02d分", htime, mtime, second);
            } else {
                timeStr = String.format("%02dm%02ds", mtime, second);
            }
        } else if (time == 3) {
            //23小时23分钟12秒
            if (htime > 0) {
                timeStr = String.format("%02d小时%02d分钟%02d秒", htime, mtime, second);
            } else {
                timeStr = String.format("%02dm%02ds", mtime, second);
            }
        }
        return timeStr;
    }


    /**
     * 当前时间
     *
     * @return
     */
    public static String CurrentTime() {
        // Wall-clock time in the device default time zone, in the same pattern that OrderTime
        // parses.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }
}

/*
 * Turns a decimal string of epoch seconds into a local yyyy-MM-dd HH:mm:ss string. Casting to long
 * before multiplying by 1000 keeps the product from overflowing int. Non-numeric input makes
 * parseInt throw.
 */
package com.tf.mantian.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String YearMon(String yearMon) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int timestamp = Integer.parseInt(yearMon);
        // 秒级时间戳转为毫秒
        String date = sdf.format(new Date((long) timestamp * 1000));
        return date;
    }
}

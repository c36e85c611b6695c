/*
 * Parses day-precision date strings in the default time zone and turns them into weekday names,
 * day counts, timestamps and Chinese display text. Each comparison and count works on dates from
 * parse, and today() is midnight of the current day. So the time of day never shifts a comparison
 * or a count.
 */
package com.jaltezo.app.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具; 日期字符串为 "y-M-d" (如 2016-4-1 或 2016-04-01), 时间戳为毫秒
 */
public class TimeUtils {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    // 解析 "y-M-d" 开头的字符串, 失败返回 null
    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // The "yyyy-M-d" pattern also accepts two-digit months and days. parse(String) stops
            // reading once the date is complete, so trailing text such as a time is ignored.
            return new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date today() {
        return parse(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
    }

    // 星期几, 如 "星期一"
    public static String getWeekday(String date) {
        // Callers must pass a date that parses. A null from parse is handed straight to format
        // here, and the same holds for isBeforeToday and string2timestamp.
        return new SimpleDateFormat("EEEE", Locale.CHINA).format(parse(date));
    }

    // 今天或更早返回 true
    public static boolean isBeforeToday(String date) {
        return !parse(date).after(today());
    }

    public static long string2timestamp(String date) {
        return parse(date).getTime();
    }

    // 显示用, 如 "2016年4月1日"
    public static String timestamp2string(String timestamp) {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date(Long.parseLong(timestamp)));
    }

    // 提交用, yyyy-MM-dd
    public static String timestamp2string2(String timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(timestamp)));
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(new Date());
    }

    // 开始日期到今天是第几天
    public static String HandleTime(String start) {
        Date startDate = parse(start);
        if (startDate == null) {
            return "";
        }
        // The +1 counts the start day itself: starting today gives "第1天", and starting yesterday
        // gives "第2天".
        return "第" + (days(startDate, today()) + 1) + "天";
    }

    // 开始日期到记录日期是第几天
    public static String HandleTime(String start, String recordTime) {
        Date startDate = parse(start);
        Date recordDate = parse(recordTime);
        if (startDate == null || recordDate == null) {
            return "";
        }
        return "第" + (days(startDate, recordDate) + 1) + "天";
    }

    public static String getChineseDate(String date) {
        Date d = parse(date);
        if (d == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(d);
    }

    // 相差天数, 四舍五入以免夏令时的一小时误差
    private static long days(Date from, Date to) {
        // Two midnights across a one-hour clock change are 23 hours apart. 23 / 24 ≈ 0.96 rounds
        // to 1, where integer division would give 0.
        return Math.round((to.getTime() - from.getTime()) / (double) DAY);
    }
}

/*
 * Turns epoch-millisecond instants and durations into display strings: relative "ago" labels,
 * countdowns, elapsed durations with prime-mark or Chinese units, and fixed patterns from cached
 * SimpleDateFormat fields. It also builds and compares calendar days and shifts instants by the
 * default zone's raw offset. formatRelative, formatTimeAgo and formatTimeAgoFrom form one chain,
 * which uses isSameYear for older instants. The other methods stand alone.
 */
package com.norsara.balancing.mvp.ui.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    // 缓存常用 SimpleDateFormat 实例
    private static final SimpleDateFormat dateSlashFormat = new SimpleDateFormat("yyyy/M/d", Locale.getDefault());
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("M_d", Locale.getDefault());
    private static final SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("H:mm", Locale.getDefault());
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-M-d H:mm", Locale.getDefault());
    private static final SimpleDateFormat timeWithSecondsFormat = new SimpleDateFormat("H:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("M-d H:mm", Locale.getDefault());
    private static final SimpleDateFormat hourMinutePaddedFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat dateTimeDashFormat = new SimpleDateFormat("yyyy-M-d-H-mm", Locale.getDefault());
    private static final SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.getDefault());
    private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());

    /**
     * month is 1-based and is shifted to Calendar's 0-based field. The time of day stays that of
     * the current clock, since only year, month and day are set.
     */
    public static Date createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    /**
     * 格式化时间成**前的字符
     */
    public static String formatTimeAgo(long diff) {
        // diff is an instant in epoch milliseconds, not a duration, and is measured against the
        // current clock.
        return formatTimeAgoFrom(System.currentTimeMillis(), diff);
    }

    /**
     * 以now为时标，格式化diff
     */
    public static String formatTimeAgoFrom(long now, long diff) {
        String ret;
        // The gap is truncated to whole seconds. A gap of 150000 ms gives 150 s and "2分钟前", 7200 s
        // gives "2小时前", and 86400 s or more goes to the date branch. An instant in the future
        // gives a negative gap and "刚刚".
        int dSec = (int) ((now - diff) / 1000);
        if (dSec < 60) { //1分钟内
            ret = "刚刚";
        } else if (dSec >= 60 && dSec < 3600) {  //1小时内
            ret = dSec / 60 + "分钟前";
        } else if (dSec >= 3600 && dSec < 86400) { //1天内
            ret = dSec / 3600 + "小时前";
        } else {    //1天以上显示日期格式
            SimpleDateFormat sdf;
            // These patterns are built on each call with the default locale, unlike the cached
            // fields.
            if (isSameYear(diff)) {  //同年只显示 MM-dd
                sdf = new SimpleDateFormat("MM-dd");
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd");
            }

            ret = sdf.format(new Date(diff));
        }

        return ret;
    }

    /**
     * 格式化为倒计时(秒->天、小时、分钟、秒)
     */
    public static String formatCountdown(long targetTime, long currentTime) {
        String result = "";
        // A gap of exactly 0 s matches no branch and returns the empty string.
        int seconds = (int) ((targetTime - currentTime) / 1000);
        if (seconds < 0) {
            result = "已超出时效";
        } else if (seconds > 0 && seconds < 60) {
            result = seconds + "秒";
        } else if (seconds >= 60 && seconds < 3600) {
            // Leftover seconds are dropped, so 119 s gives "1分钟".
            result = seconds / 60 + "分钟";
        } else if (seconds >= 3600) {
            // The parts are tab-separated and each is left out when zero; seconds are dropped.
            // 90061 s gives day 1, hour 1 and minute 1, while 3600 s gives only the hour part.
            int day = seconds / 86400;
            int hour = (seconds % 86400) / 3600;
            int minute = (seconds % 3600) / 60;
            result = (day > 0 ? day + "\t天\t" : "") + (hour > 0 ? hour + "\t小时\t" : "") + (minute > 0 ? minute + "\t分钟\t" : "");
        }
        return result;
    }

    /**
     * 格式化为人性化时间（1h1m1s、'1''1"）
     */
    public static String formatElapsed(long interval) {
        return formatElapsedStyled(interval, false);
    }

    /**
     * useChineseUnits switches the units to Chinese words; otherwise prime marks and h/m/s are used.
     * Zero seconds returns the empty string, and 120000 ms gives "2′0″".
     */
    public static String formatElapsedStyled(long interval, boolean useChineseUnits) {
        String m = useChineseUnits ? "分" : "′";
        String s = useChineseUnits ? "秒" : "″";

        int seconds = (int) (interval / 1000);

        if (seconds < 0) {
            return "";
        } else if (seconds > 0 && seconds < 60) {    //1分钟内
            return seconds + s;
        } else if (seconds >= 60 && seconds < 3600) {   //1小时内
            // This branch keeps the prime marks or the 分/秒 units, while the hour branch switches
            // to h, m and s.
            return seconds / 60 + m + (seconds % 60) + s;
        } else if (seconds >= 3600) {  //1小时以上
            String h = useChineseUnits ? "小时" : "h";
            String minuteUnit = useChineseUnits ? "分" : "m";
            String secondUnit = useChineseUnits ? "秒" : "s";
            String pad = useChineseUnits ? "0" : "00";

            // Zero parts print the pad: 3601 s gives "1h00m1s", or "1小时0分1秒" with Chinese units.
            int hour = seconds / 3600;
            int minute = (seconds % 3600) / 60;
            int second = (seconds % 3600) % 60;

            return (hour > 0 ? hour : pad) + h +
                    (minute > 0 ? minute : pad) + minuteUnit +
                    (second > 0 ? second : pad) + secondUnit;
        }

        return "";
    }

    /**
     * 两个日期相减得到的天数
     */
    public static int daysBetween(Date smdate, Date bdate) {
        // Both dates are cut to local midnight, so only the calendar day counts. 23:00 to 01:00
        // the next day gives 1, and the result is negative when bdate is the earlier date.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(smdate);
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(bdate);
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        long time1 = calendar1.getTime().getTime();
        long time2 = calendar2.getTime().getTime();
        // Rounded, as a day across a daylight-saving change lasts 23 or 25 hours.
        return (int) Math.round((time2 - time1) / (1000d * 3600 * 24));
    }

    public static long diffMillis(long time1, long time2) {
        return time1 - time2;
    }

    /**
     * 缓存的yyyy/M/d格式化
     */
    public static String formatSlashDate(long millis) {
        // The cached formatters keep the default locale and time zone that were in effect when the
        // class was loaded.
        return dateSlashFormat.format(new Date(millis));
    }

    /**
     * 缓存的M_d格式化
     */
    public static String formatMonthDay(long millis) {
        return monthDayFormat.format(new Date(millis));
    }

    /**
     * 缓存的H:mm格式化
     */
    public static String formatHourMinute(long millis) {
        return hourMinuteFormat.format(new Date(millis));
    }

    /**
     * 缓存的yyyy-M-d H:mm格式化
     */
    public static String formatDateTime(long millis) {
        return dateTimeFormat.format(new Date(millis));
    }

    /**
     * 缓存的H:mm:ss格式化
     */
    public static String formatTimeWithSeconds(long millis) {
        return timeWithSecondsFormat.format(new Date(millis));
    }

    /**
     * 缓存的短日期时间格式化（M-d H:mm）
     */
    public static String formatShortDateTime(long millis) {
        return shortDateTimeFormat.format(new Date(millis));
    }

    /**
     * 缓存的补零时分格式化（HH:mm）
     */
    public static String formatHourMinutePadded(long millis) {
        return hourMinutePaddedFormat.format(new Date(millis));
    }

    /**
     * 缓存的连字符日期时分格式化（yyyy-M-d-H-mm）
     */
    public static String formatDashDateTime(long millis) {
        return dateTimeDashFormat.format(new Date(millis));
    }

    /**
     * 缓存的小时格式化（HH）
     */
    public static String formatHour(long millis) {
        return hourFormat.format(new Date(millis));
    }

    /**
     * 缓存的分钟格式化（mm）
     */
    public static String formatMinute(long millis) {
        return minuteFormat.format(new Date(millis));
    }

    /**
     * 今天 00:00:00.000 的 Calendar 实例
     */
    public static Calendar startOfToday() {
        // A new Calendar is built on each call, so callers may change it freely.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * UTC 毫秒 -> 本地毫秒（+默认时区 rawOffset）
     */
    public static long toLocalTime(long utcMillis) {
        // The raw offset leaves out daylight saving: with a raw offset of +08:00, 0 becomes
        // 28800000.
        return utcMillis + TimeZone.getDefault().getRawOffset();
    }

    /**
     * 本地毫秒 -> UTC 毫秒（-默认时区 rawOffset）
     */
    public static long fromLocalTime(long localMillis) {
        return localMillis - TimeZone.getDefault().getRawOffset();
    }

    /**
     * 是否为今年，比较年份后进行简单比较.
     *
     * @param targetTime 要判断的时刻
     */
    private static boolean isSameYear(long targetTime) {
        // Both years are printed in the default time zone and compared as strings.
        Date curDate = new Date(targetTime);
        DateFormat df = new SimpleDateFormat("yyyy");
        // 目标时刻的年份
        String curYear = df.format(curDate);

        Date date = new Date();
        String thisYear = df.format(date);
        return curYear.equals(thisYear);
    }

    /**
     * This is an instance method, so it needs a DateUtils object. The text is parsed as whole
     * seconds, so "60" becomes 60000 ms, and non-numeric text throws NumberFormatException.
     */
    public String formatUnixSeconds(String unixSeconds, String pattern) {
        long time = Long.parseLong(unixSeconds) * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(time));
    }

    public static String formatRelative(long millis) {
        // millis is an instant and is passed on as formatTimeAgo's diff.
        return formatTimeAgo(millis);
    }
}

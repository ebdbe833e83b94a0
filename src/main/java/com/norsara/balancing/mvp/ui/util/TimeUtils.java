/*
 * Converts between epoch milliseconds, Date objects and formatted strings, and computes time
 * differences, weekdays, week numbers and time-of-day checks. Most string methods go through
 * parseMillis, which turns a parse failure into -1. Formatting goes through formatDate with one of
 * the shared static SimpleDateFormat instances; these use the default locale and time zone, except
 * the ISO one, which uses UTC. Differences are absolute millisecond gaps passed to convertUnit,
 * which truncates them to the chosen unit.
 */
package com.norsara.balancing.mvp.ui.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <pre>
 *     desc  : 时间相关工具类
 *  </pre>
 */
public class TimeUtils {
    /**
     * Units accepted by the difference methods; convertUnit maps each one to a divisor.
     */
    public enum TimeUnit {MSEC, SEC, MIN, HOUR, DAY}

    /**
     * Millisecond factors for each unit; MILLIS_PER_DAY is 86,400,000, which fits in an int.
     */
    public static final int MILLIS_PER_MILLISECOND = 1;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    /**
     * Shared formatter instances that every default-format method reuses.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT
            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat ISO_DATE_TIME_FORMAT
            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
    static {
        // The 'Z' in the pattern marks UTC, so the time is written and read in UTC.
        ISO_DATE_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    public static final SimpleDateFormat DATE_FORMAT
            = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat MONTH_DAY_FORMAT
            = new SimpleDateFormat("MM-dd", Locale.getDefault());
    public static final SimpleDateFormat TIME_FORMAT
            = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat DATE_MINUTE_FORMAT
            = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Static helpers only; the constructor throws, so creating an instance fails even through
     * reflection.
     */
    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    //==============================毫秒转日期=====================================

    /**
     * 返回日期与时间
     */
    public static Date toDate(long timeMillis) {
        return new Date(timeMillis);
    }

    /**
     * 返回日期和时间。形式为yyyy-MM-dd HH:mm:ss。
     */
    public static String formatDateTime(long timeMillis) {
        return formatTime(timeMillis, DATE_TIME_FORMAT);
    }

    /**
     * 返回时间的一种
     */
    public static String formatTime(long timeMillis, SimpleDateFormat dateFormat) {
        // Uses the formatter's own time zone, so ISO_DATE_TIME_FORMAT writes UTC and the others
        // write local time.
        return dateFormat.format(toDate(timeMillis));
    }

    private static long convertUnit(long msec, TimeUnit unit) {
        // Integer division truncates: 90,000 ms in MIN gives 1, and 59,999 ms in MIN gives 0.
        switch (unit) {
            case MSEC:
                return msec;
            case SEC:
                return msec / MILLIS_PER_SECOND;
            case MIN:
                return msec / MILLIS_PER_MINUTE;
            case HOUR:
                return msec / MILLIS_PER_HOUR;
            case DAY:
                return msec / MILLIS_PER_DAY;
        }

        return -1;
    }

    //==============================日期转毫秒=======================================

    /**
     * 解析字符串，并返回日期对象
     */
    public static Date parseDateTime(String date) {
        return parseDate(date, DATE_TIME_FORMAT);
    }

    public static Date parseDate(String date, SimpleDateFormat dateFormat) {
        // A failed parse arrives as -1, so this returns the Date one millisecond before the epoch
        // instead of throwing.
        return toDate(parseMillis(date, dateFormat));
    }

    public static long parseMillis(String date) {
        return parseMillis(date, DATE_TIME_FORMAT);
    }

    /**
     * 解析字符串，并将其转换为毫秒（自定格式）
     **/
    public static long parseMillis(String date, SimpleDateFormat dateFormat) {
        try {
            // Only ParseException is caught and turned into -1, which is the failure value callers
            // receive.
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 解析字符串，并转换为另一个字符串
     */
    public static String convertFormat(String date, SimpleDateFormat fromDateFormat,
                                       SimpleDateFormat toDateFormat) {
        // A parse failure passes through as the -1 instant and is then formatted, not reported.
        return formatDate(parseDate(date, fromDateFormat), toDateFormat);
    }

    //==============================日期转毫秒======================================

    /**
     * 获取时间的毫秒表示
     */
    public static long getMillis(Date date) {
        return date.getTime();
    }

    /**
     * 返回日期和时间。形式为yyyy-MM-dd HH:mm:ss。
     */
    public static String formatDateTime(Date date) {
        return formatDate(date, DATE_TIME_FORMAT);
    }

    public static String formatDate(Date date, SimpleDateFormat dateFormat) {
        return dateFormat.format(date);
    }

    //==============================得到现在时间======================================

    /**
     * 返回当前时间的日期形式
     */
    public static Date now() {
        return new Date();
    }

    /**
     * 返回当前时间毫秒数
     */
    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 返回当前时间
     */
    public static String formatNow() {
        return formatDateTime(now());
    }

    /**
     * 返回当前时间
     */
    public static String formatNow(SimpleDateFormat dateFormat) {
        return formatDate(now(), dateFormat);
    }
    //==============================匹配时间======================================

    /**
     * 与现有时间比较并返回差异
     */
    public static long getDifferenceFromNow(String date, TimeUnit timeUnit) {
        return getDifferenceFromNow(date, timeUnit, DATE_TIME_FORMAT);
    }

    public static long getDifferenceFromNow(String date, TimeUnit timeUnit,
                                            SimpleDateFormat dateFormat) {
        // Now is formatted and parsed again with the same format, so it is cut to that format's
        // precision. With DATE_FORMAT it becomes today's midnight, and DAY differences count whole
        // calendar days.
        return getDifference(formatNow(dateFormat), date, timeUnit, dateFormat);
    }

    public static long getDifferenceFromNow(Date date, TimeUnit timeUnit) {
        return getDifference(now(), date, timeUnit);
    }

    /**
     * 比较时间之间的差异
     */
    public static long getDifference(String date1, String date2, TimeUnit timeUnit) {
        return getDifference(date1, date2, timeUnit, DATE_TIME_FORMAT);
    }

    public static long getDifference(String date1, String date2, TimeUnit timeUnit,
                                     SimpleDateFormat dateFormat) {
        // Math.abs makes the order of the two arguments irrelevant. For example, 10:00 and 12:30
        // under TIME_FORMAT differ by 9,000,000 ms, which is 2 in HOUR and 150 in MIN.
        return convertUnit(Math.abs(parseMillis(date1, dateFormat) - parseMillis(date2, dateFormat)),
                timeUnit);
    }

    public static long getDifference(Date date1, Date date2, TimeUnit timeUnit) {
        return convertUnit(Math.abs(getMillis(date2) - getMillis(date1)), timeUnit);
    }

    public static String minusDays(String date, int num) {
        Calendar calendar = Calendar.getInstance();
        Date parse = null;
        try {
            // Uses a fixed yyyy-MM-dd pattern with the default locale, separate from DATE_FORMAT.
            parse = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(parse);
        // Calendar is lenient, so a day number below 1 rolls back into the previous month or year.
        // Subtracting 1 from the 1st gives the previous month's last day, and a negative num adds
        // days.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - num);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * 获取当前时间戳，作为Long类型转成String类型
     */
    public static String currentTimestampString() {
        long currentTimestamp = System.currentTimeMillis();
        return String.valueOf(currentTimestamp);
    }

    /**
     * 获取时间进度。
     */
    public static float getTimeProgress(String startTime, String endTime) {
        DateFormat df = new SimpleDateFormat("HH:mm");
        Date now = null;
        Date start = null;
        Date end = null;
        try {
            // Formatting and reparsing now as HH:mm places all three values on the same base day
            // and drops the seconds, so only the time of day counts.
            now = df.parse(df.format(new Date()));
            start = df.parse(startTime);
            end = df.parse(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: start 08:00, end 10:00 and now 09:00 give 0.5; before the start the result is
        // negative, and after the end it is above 1. If start equals end the divisor is 0, and
        // because the division is in float the result is infinity or NaN rather than an exception.
        return (float) (now.getTime() - start.getTime()) / (end.getTime() - start.getTime());
    }

    /**
     * 返回日期对应的星期名称。
     */
    public static String getWeekdayName(String date) {
        // EEEE gives the full weekday name in the default locale.
        SimpleDateFormat dateProp = new SimpleDateFormat("EEEE", Locale.getDefault());
        Date convertedDate = parseDateTime(date);
        return dateProp.format(convertedDate);
    }


    public static String getWeekdayName(String date, SimpleDateFormat dateFormat) {
        SimpleDateFormat dateProp = new SimpleDateFormat("EEEE", Locale.getDefault());
        Date convertedDate = parseDate(date, dateFormat);
        return dateProp.format(convertedDate);
    }

    /**
     * 返回日期对应的星期名称。
     */
    public static String getWeekdayName(Date date) {
        SimpleDateFormat dateProp = new SimpleDateFormat("EEEE", Locale.getDefault());
        return dateProp.format(date);
    }

    public static int getDayOfWeek(String date) {
        Date d = parseDateTime(date);
        return getDayOfWeek(d);
    }

    public static int getDayOfWeek(String date, SimpleDateFormat dateFormat) {
        Date d = parseDate(date, dateFormat);
        return getDayOfWeek(d);
    }

    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbering runs from 1 for Sunday to 7 for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    //==============================获取当前周数 开始=====================================

    public static int getWeekOfYear(String date) {
        Date d = parseDateTime(date);
        return getWeekOfYear(d);
    }

    public static int getWeekOfYear(String date, SimpleDateFormat dateFormat) {
        Date d = parseDate(date, dateFormat);
        return getWeekOfYear(d);
    }

    public static int getWeekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The week number follows the default locale's first day of the week and its minimal days
        // in the first week, so results can differ between locales.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    //==============================获取当前周数 结束=====================================

    public static boolean isLeapYear(int year) {
        // A year is leap if divisible by 4 but not by 100, or if divisible by 400: 8 and 400 are
        // leap, 100 is not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    public static boolean isInTimeRange(String starttime, String endtime) {
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        Date sourceTime = null;
        Date start = null;
        Date end = null;
        try {
            // Now is reduced to HH:mm on the same base day as the two bounds.
            sourceTime = sdf.parse(sdf.format(new Date()));
            start = (sdf.parse(starttime));
            end = (sdf.parse(endtime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar date = Calendar.getInstance();
        date.setTime(sourceTime);
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(start);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(end);
        // Both bounds are exclusive, so exactly the start or end time gives false. A range that
        // crosses midnight, such as 22:00 to 06:00, has its start after its end, so this check
        // never returns true for it.
        if (date.after(startDate) && date.before(endDate)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isBefore(Date d1, Date d2) {
        return d1.before(d2);
    }

    public static boolean isBefore(String d1, String d2, SimpleDateFormat format) {
        try {
            // Any exception, from parsing or from a null, gives false.
            return format.parse(d1).before(format.parse(d2));
        } catch (Exception e) {
            return false;
        }
    }

    public static int getWeekOfMonth(String date) {
        Date d = parseDateTime(date);
        return getWeekOfMonth(d);
    }

    public static int getWeekOfMonth(String date, SimpleDateFormat dateFormat) {
        Date d = parseDate(date, dateFormat);
        return getWeekOfMonth(d);
    }

    public static int getWeekOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // WEEK_OF_MONTH also depends on the locale's week settings; days before the first full
        // week can be week 0.
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

}

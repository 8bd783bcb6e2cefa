package com.veldatia.sleep.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Helpers for date-time strings in the "yyyy-MM-dd HH:mm:ss" form. On a parse failure most methods
 * print the stack trace and return a fallback value instead of throwing.
 */
public class DateTimeUtils {
    public static SimpleDateFormat DEFAULT_FORMAT;
    public static final String DEFAULT_FORMAT_STRING = "yyyy-MM-dd HH:mm:ss";
    public static final String MM_DD_CN = "MM月dd日";

    static {
        DEFAULT_FORMAT = new SimpleDateFormat(DEFAULT_FORMAT_STRING);
    }

    /**
     * Returns 0 when the string cannot be parsed, so midnight and an unparseable input give the
     * same result.
     */
    public static int getTimeHour(String dateTime) {
        int hour = 0;
        try {
            hour = Integer.parseInt(new SimpleDateFormat("HH").format(DEFAULT_FORMAT.parse(dateTime)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hour;
    }

    public static String getCurrentDateTime() {
        return DEFAULT_FORMAT.format(Calendar.getInstance().getTime());
    }

    public static String getCurrentDateTime(String format) {
        return new SimpleDateFormat(format).format(Calendar.getInstance().getTime());
    }

    /**
     * On a parse failure the input string is returned unchanged.
     */
    public static String dateTimeString2String(String dateTimeString, String format) {
        String date = dateTimeString;
        try {
            date = new SimpleDateFormat(format).format(DEFAULT_FORMAT.parse(dateTimeString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Builds a range label without comparing years. For example, 3 Mar and 7 Mar give "3月3-7日",
     * the same day gives "3月3日", and 31 Mar to 1 Apr gives "3月31日-4月1日". Returns "" if either
     * string fails to parse.
     */
    public static String recordDateTime(String x, String y) {
        StringBuilder dateString = new StringBuilder();
        try {
            Date xDate = DEFAULT_FORMAT.parse(x);
            Date yDate = DEFAULT_FORMAT.parse(y);
            int xMonth = xDate.getMonth() + 1;
            int yMonth = yDate.getMonth() + 1;
            int xDay = xDate.getDate();
            int yDay = yDate.getDate();
            if (xMonth == yMonth) {
                if (xDay == yDay) {
                    dateString.append(String.format("%d月%d日", xMonth, xDay));
                } else {
                    dateString.append(String.format("%d月", xMonth));
                    dateString.append(String.format("%d-%d日", xDay, yDay));
                }
            } else {
                dateString.append(String.format("%d月%d日", xMonth, xDay));
                dateString.append("-");
                dateString.append(String.format("%d月%d日", yMonth, yDay));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString.toString();
    }

    /**
     * Only the date part is parsed. For example, 2017-03-01 to 2017-03-04 gives 3. The result is
     * negative when after precedes before, and 0 on a parse failure.
     */
    public static long countDay(String before, String after) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long quot = 0;
        try {
            Date date1 = sdf.parse(before);
            Date date2 = sdf.parse(after);
            quot = (date2.getTime() - date1.getTime()) / 86400000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return quot;
    }

    /**
     * filed is a Calendar field constant such as Calendar.HOUR_OF_DAY. Returns 0 on a parse
     * failure.
     */
    public static int getFiled(String dateTime, int filed) {
        int filedDatetime = 0;
        try {
            Date date = DEFAULT_FORMAT.parse(dateTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(date.getTime());
            filedDatetime = calendar.get(filed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return filedDatetime;
    }

    /**
     * Formats the absolute gap between the two times. For example, a gap of 7h05m gives "7小时5分".
     * Returns "" on failure.
     */
    public static String computerTwoDay(String starTime, String endTime) {
        StringBuilder timeString = new StringBuilder();
        try {
            // Rounds to the nearest minute, so a remainder of 90 seconds gives 2 and one of 59
            // minutes 30 seconds carries into the hour.
            long diff = round(Math.abs(DEFAULT_FORMAT.parse(endTime).getTime() - DEFAULT_FORMAT.parse(starTime).getTime()) / 60000.0f) * 60;
            long days = diff / 86400;
            long hours = diff % 86400 / 3600;
            long minutes = diff % 86400 % 3600 / 60;
            if (days > 0) {
                timeString.append(days + "天");
            }
            timeString.append(hours + "小时");
            if (minutes >= 0) {
                timeString.append(minutes + "分");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString.toString();
    }

    public static long round(float x) {
        return Math.round(x);
    }

    /**
     * Whole seconds, truncated. Argument order does not matter because of the abs.
     */
    public static long computerTwoDaySecond(String starTime, String endTime) {
        long second = 0;
        try {
            second = Math.abs((DEFAULT_FORMAT.parse(endTime).getTime() - DEFAULT_FORMAT.parse(starTime).getTime()) / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }

    public static long computerHours(String starTime, String endTime) {
        long hours = 0;
        try {
            // Hours within the last partial day, so a 26h gap gives 2.
            hours = (Math.abs(DEFAULT_FORMAT.parse(endTime).getTime() - DEFAULT_FORMAT.parse(starTime).getTime()) / 1000) % 86400 / 3600;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hours;
    }

    public static long computerMinutes(String starTime, String endTime) {
        long hours = 0;
        try {
            // Minutes within the last partial hour, truncated: 1h59m30s gives 59, where
            // computerTwoDay would round.
            hours = ((Math.abs(DEFAULT_FORMAT.parse(endTime).getTime() - DEFAULT_FORMAT.parse(starTime).getTime()) / 1000) % 86400) % 3600 / 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hours;
    }

    /**
     * Subtracts addminu minutes from hour:minu. For example, (7, 10, 30) gives "06:40", and
     * (0, 10, 30) wraps to "23:40".
     */
    public static String timeAdd(int hour, int minu, int addminu) {
        Calendar cl = Calendar.getInstance();
        cl.set(Calendar.HOUR_OF_DAY, hour);
        cl.set(Calendar.MINUTE, minu);
        cl.add(Calendar.MINUTE, -addminu);
        return String.format("%02d:%02d", cl.get(Calendar.HOUR_OF_DAY), cl.get(Calendar.MINUTE));
    }
}

package com.zenvinia.ttxc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与字符串互转
 */
public class DateUtil {

    /**
     * Parses text by the pattern; returns null when it does not match.
     */
    public static Date stringToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Formats a millisecond timestamp, e.g. 1580428800000 with "yyyy.MM.dd" gives "2020.01.31"
     * (China time).
     */
    public static String longToString(long millis, String pattern) {
        return dateToString(new Date(millis), pattern);
    }
}

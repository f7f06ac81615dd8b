package com.neusmart.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式工具
 */
public final class TimeUtil {

    public static final String DATE_FORMAT_MD = "MM-dd";
    public static final String DATE_FORMAT_MD_HM = "MM-dd HH:mm";
    public static final String DATE_FORMAT_YMD = "yyyy年MM月dd日";
    public static final String DATE_FORMAT_YMD_ = "yyyy-MM-dd";
    public static final String DATE_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";
    public static final String DATE_FORMAT_YMD_HMS = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    /**
     * 按格式输出时间
     */
    public static String getTimeByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 按格式输出时间
     *
     * @param millis 毫秒时间戳
     */
    public static String getTimeByFormat(long millis, String format) {
        return getTimeByFormat(new Date(millis), format);
    }

    /**
     * Re-formats a date text, e.g. ("2024-05-03", "yyyy-MM-dd", "MM-dd") gives "05-03".
     * A null text, or one that does not match fromFormat, is returned unchanged.
     */
    public static String StringToDate(String dateStr, String fromFormat, String toFormat) {
        if (dateStr == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(fromFormat, Locale.CHINA).parse(dateStr);
            return getTimeByFormat(date, toFormat);
        } catch (ParseException e) {
            return dateStr;
        }
    }
}

package com.zenvinia.ttxc.util;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 常用小工具：控件显隐、时长格式化、URL 解码
 */
public class Utils {

    public static void showViewIfNeed(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideViewIfNeed(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * True when the view is GONE or INVISIBLE (a missing view counts as hidden).
     */
    public static boolean isViewHide(View view) {
        return view == null || view.getVisibility() != View.VISIBLE;
    }

    public static boolean isViewShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on; e.g. 75 gives "01:15" and 3725 gives
     * "01:02:05".
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * URL-decodes (UTF-8) text the server sent encoded; text that is not valid encoding is
     * returned unchanged.
     */
    public static String urlDecoded(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}

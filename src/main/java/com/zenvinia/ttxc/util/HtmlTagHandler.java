package com.zenvinia.ttxc.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * 处理 HtmlTagUtil 改名后的 span 标签：按 style 里的 color、background-color、font-size 设置文字样式
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    private final Context context;
    /** 每个未闭合标签的起始位置和 style */
    private final Deque<Object[]> openTags = new ArrayDeque<>();

    public HtmlTagHandler(String tagName, Context context) {
        this.tagName = tagName;
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            openTags.push(new Object[]{output.length(), readAttribute(xmlReader, "style")});
        } else if (!openTags.isEmpty()) {
            Object[] open = openTags.pop();
            applyStyle(output, (Integer) open[0], output.length(), (String) open[1]);
        }
    }

    private void applyStyle(Editable output, int start, int end, String style) {
        if (style == null || start >= end) {
            return;
        }
        for (String declaration : style.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = declaration.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = declaration.substring(colon + 1).trim();
            try {
                switch (name) {
                    case "color":
                        output.setSpan(new ForegroundColorSpan(parseColor(value)), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "background-color":
                    case "background":
                        output.setSpan(new BackgroundColorSpan(parseColor(value)), start, end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case "font-size":
                        int px = parseSizePx(value);
                        if (px > 0) {
                            output.setSpan(new AbsoluteSizeSpan(px), start, end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        break;
                    default:
                        break;
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException ignored) {
                // 无法识别的取值忽略
            }
        }
    }

    /** #rgb、#rrggbb、rgb(r,g,b) 或颜色名 */
    private static int parseColor(String value) {
        String v = value.trim().toLowerCase(Locale.ROOT);
        if (v.startsWith("rgb")) {
            String[] parts = v.substring(v.indexOf('(') + 1, v.indexOf(')')).split(",");
            return Color.rgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        }
        if (v.length() == 4 && v.charAt(0) == '#') {
            v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
        }
        return Color.parseColor(v);
    }

    /** px 与无单位的数值按 dp 乘屏幕密度；pt 先按 4/3 换成 px */
    private int parseSizePx(String value) {
        String v = value.trim().toLowerCase(Locale.ROOT);
        float number;
        float density = context.getResources().getDisplayMetrics().density;
        if (v.endsWith("px")) {
            number = Float.parseFloat(v.substring(0, v.length() - 2).trim()) * density;
        } else if (v.endsWith("pt")) {
            number = Float.parseFloat(v.substring(0, v.length() - 2).trim()) * 4f / 3f * density;
        } else {
            number = Float.parseFloat(v) * density;
        }
        return Math.round(number);
    }

    /**
     * Html gives the handler no attributes, so they are read from the parser's current element
     * (the tagsoup fields theNewElement.theAtts); null when that is not possible.
     */
    private static String readAttribute(XMLReader xmlReader, String name) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Attributes atts = (Attributes) attsField.get(element);
            return atts == null ? null : atts.getValue(name);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

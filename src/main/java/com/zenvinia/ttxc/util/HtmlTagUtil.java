package com.zenvinia.ttxc.util;

/**
 * Html.fromHtml 自己处理 span 标签且丢掉 style，先把 span 改名成自定义标签再交给 HtmlTagHandler
 */
public class HtmlTagUtil {

    /** span 改名后的标签名 */
    public static final String NEW_SPAN = "newspan";

    /**
     * Renames every &lt;span ...&gt; and &lt;/span&gt; (any case) to NEW_SPAN, keeping attributes.
     */
    public static String replaceSpan(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?i)<span(\\s|>)", "<" + NEW_SPAN + "$1")
                .replaceAll("(?i)</span>", "</" + NEW_SPAN + ">");
    }
}

/*
 * Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib): the base of a list item that is
 * grouped by the first letter (pinyin initial for Chinese) of getTarget(), e.g. "广东" -> "G".
 * Items whose text does not start with a letter or a common (GB2312 level-1) Chinese character
 * go to "#".
 */
package com.mcxtzhang.indexlib.IndexBar.bean;

import java.nio.charset.Charset;

public abstract class BaseIndexPinyinBean {
    // GB2312 一级汉字按拼音排序，每个声母的起始编码
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /** 用来分组的文字，如名称 */
    public abstract String getTarget();

    /** 分组字母 A~Z，其他为 "#" */
    public String getBaseIndexTag() {
        String target = getTarget();
        if (target == null || target.trim().isEmpty()) {
            return "#";
        }
        char c = target.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        try {
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            if (b.length == 2) {
                int code = (b[0] & 0xFF) << 8 | (b[1] & 0xFF);
                for (int i = 0; i < GB_LETTERS.length; i++) {
                    if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                        return String.valueOf(GB_LETTERS[i]);
                    }
                }
            }
        } catch (Exception ignored) {
            // 没有 GB2312 编码时归到 "#"
        }
        return "#";
    }
}

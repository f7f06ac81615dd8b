package com.zenvinia.ttxc.util;

import android.text.TextUtils;

/**
 * 把文本里的 \\uXXXX 转义还原成字符（表情按 UTF-16 代理对存为两段转义）
 */
public class EmojiUtils {

    /**
     * Replaces each "\\uXXXX" escape with its char, so "\\ud83d\\ude00" becomes one emoji; any
     * other text, and escapes that are not four hex digits, stay as they are.
     */
    public static String unicode2Emoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\\' && i + 6 <= text.length()
                    && (text.charAt(i + 1) == 'u' || text.charAt(i + 1) == 'U')) {
                String hex = text.substring(i + 2, i + 6);
                if (hex.matches("[0-9a-fA-F]{4}")) {
                    sb.append((char) Integer.parseInt(hex, 16));
                    i += 6;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}

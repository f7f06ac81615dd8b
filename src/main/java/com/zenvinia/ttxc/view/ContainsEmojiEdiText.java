package com.zenvinia.ttxc.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 禁止输入表情符号的输入框：emoji 字符被过滤掉并给出提示
 */
public class ContainsEmojiEdiText extends EditText {

    public ContainsEmojiEdiText(Context context) {
        super(context);
        init();
    }

    public ContainsEmojiEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean removed = false;
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    int len = Character.charCount(cp);
                    if (isEmoji(cp)) {
                        removed = true;
                    } else {
                        kept.append(source, i, i + len);
                    }
                    i += len;
                }
                if (!removed) {
                    return null;
                }
                Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
                return kept.toString();
            }
        }});
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)      // 表情、符号、交通等
                || (cp >= 0x2600 && cp <= 0x27BF)    // 杂项符号、装饰符号
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0xFE0F || cp == 0x200D;
    }
}

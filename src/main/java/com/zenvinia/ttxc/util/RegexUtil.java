package com.zenvinia.ttxc.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 表单校验：手机号、身份证号
 */
public class RegexUtil {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 18 位身份证号（末位可为 X），或 15 位旧号 */
    private static final Pattern ID_CARD_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final Pattern ID_CARD_15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean checkMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * An 18-digit number must also carry the right check digit (GB 11643); a 15-digit one is
     * checked by format only.
     */
    public static boolean checkIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        if (ID_CARD_15.matcher(idCard).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}

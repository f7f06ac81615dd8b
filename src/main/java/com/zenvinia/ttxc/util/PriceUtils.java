package com.zenvinia.ttxc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额/积分显示
 */
public class PriceUtils {

    /**
     * 保留两位小数（四舍五入）, e.g. 12.345 gives "12.35" and 12.5 gives "12.50".
     */
    public static String formatTwoDecimals(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}

/*
 * Validates mobile numbers and formats numbers with DecimalFormat patterns.
 */
package com.jalvevex.singlemall.util;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 格式校验与数字格式化
 */
public class RegexUtil {

    /**
     * 11位手机号
     */
    public static boolean isMobileNumber(String mobile) {
        // Requires a leading 1, then a digit from 3 to 9, then nine digits: 13900001001 passes,
        // while 12900001001 and any ten-digit input fail.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 按 pattern 格式化数字, 如 ("0.00", 24.8) 得 "24.80"
     */
    public static String numberFormat(String pattern, double value) {
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(value);
    }
}

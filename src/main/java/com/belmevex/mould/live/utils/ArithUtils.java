package com.belmevex.mould.live.utils;

import java.math.BigDecimal;

/**
 * 精确运算（BigDecimal）
 */
public class ArithUtils {

    /**
     * 乘法，结果去掉多余的 0。For example mul("3", "20") gives "60" and mul("1.5", "2") gives "3".
     */
    public static String mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        BigDecimal result = b1.multiply(b2).stripTrailingZeros();
        // toPlainString keeps "60" from turning into "6E+1".
        return result.toPlainString();
    }
}

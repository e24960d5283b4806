/*
 * Rounds numbers to two decimal places as text and does double arithmetic through BigDecimal. Each
 * operation builds its BigDecimals from the decimal text of the inputs, so values such as 0.1 keep
 * their written form instead of their binary expansion. The toDecimal overloads format with
 * half-up rounding; add, sub, mul and div return a double.
 */
package com.example.marketsynergy.mine.intergral.utils;

import java.math.BigDecimal;

/**
 * @Describe: double 的加减乘除及保留两位小数
 */
public class BigDecimalUtils {

    /**
     * Rounds half-up to two places; BigDecimal.valueOf uses the double's decimal text, so 2.345
     * becomes "2.35" and 1.0 becomes "1.00".
     */
    public static String toDecimal(double num, int n){
            //四舍五入保留2位
            BigDecimal   bigDecimal   =   BigDecimal.valueOf(num);
            BigDecimal   setScale   =   bigDecimal.setScale(2,   BigDecimal.ROUND_HALF_UP);
            return   setScale.toString();
    }

    /**
     * new BigDecimal(String) throws NumberFormatException for text that is not a number; "3.1"
     * gives "3.10".
     */
    public static String toDecimal(String num, int n){
        //四舍五入保留2位
        BigDecimal   bigDecimal   =   new BigDecimal(num);
        BigDecimal   setScale   =   bigDecimal.setScale(2,   BigDecimal.ROUND_HALF_UP);
        return   setScale.toString();
    }

    public static String toDecimal(float num, int n){
        //四舍五入保留2位
        double a = Double.parseDouble(String.valueOf(num));
        // Building from the float's text keeps its short decimal form, so 0.1f is rounded as 0.1
        // and gives "0.10".
        BigDecimal   bigDecimal   =   new BigDecimal(String.valueOf(num));
        BigDecimal   setScale   =   bigDecimal.setScale(2,   BigDecimal.ROUND_HALF_UP);
        return   setScale.toString();
    }
    /**
     * 提供精确的加法运算。
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Because valueOf goes through the decimal text, add(0.1, 0.2) returns 0.3 rather than
        // 0.30000000000000004.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况下，精确到scale参数指定的精度，四舍五入
     * @param v1    被除数
     * @param v2    除数
     * @param scale 除法运算精度(保留的小数位数)
     * @throws IllegalAccessException scale 小于0时
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        // A negative scale is rejected with a checked IllegalAccessException, which callers have
        // to catch or declare.
        if(scale < 0){
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // div(10, 3, 2) gives 3.33; a divisor of 0 makes BigDecimal.divide throw
        // ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

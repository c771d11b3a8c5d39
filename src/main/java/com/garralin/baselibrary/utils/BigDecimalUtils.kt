/*
 * Does decimal arithmetic on numbers passed as strings with BigDecimal, returning plain strings
 * without trailing zeros. Each arithmetic method parses inside a try block, so a null or malformed
 * input, or a division by zero, is printed and the method returns "0" instead of throwing. Only
 * the scale checks in div and round throw, through require before the try. Rounding is done by
 * dividing by one at the requested scale, and the scaled mul reuses round.
 */
package com.garralin.baselibrary.utils

import android.text.TextUtils
import java.math.BigDecimal

/**
 * java中的浮点型是不精确的，
 * 某些计算出错的情况，使用BigDecimal处理加减乘除保证精度
 */
object BigDecimalUtils {
    // 加
    fun add(valueA: String?, valueB: String?): String {
        var result = "0"
        try {
            val a = BigDecimal(valueA)
            val b = BigDecimal(valueB)
            // stripTrailingZeros alone can give exponent form, e.g. 60 + 40 becomes 1E+2;
            // toPlainString turns it back into "100", and "1.50" + "2.50" gives "4".
            result = a.add(b).stripTrailingZeros().toPlainString()
        } catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }

    /** 加法运算
     * @param values 加数
     * @return 和
     */
    fun add(vararg values: String): String {
        var result = "0"
        try {
            // One unparsable element aborts the whole sum and yields "0" rather than a partial
            // total; with no arguments the result is also "0".
            var sum = BigDecimal("0")
            for (value in values) {
                sum = sum.add(BigDecimal(value))
            }
            result = sum.stripTrailingZeros().toPlainString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    //减
    fun sub(valueA: String?, valueB: String?): String {
        var result = "0"
        try {
            val a = BigDecimal(valueA)
            val b = BigDecimal(valueB)
            result = a.subtract(b).stripTrailingZeros().toPlainString()
        } catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }

    //乘
    fun mul(valueA: String?, valueB: String?): String {
        var result = "0"
        try {
            val a = BigDecimal(valueA)
            val b = BigDecimal(valueB)
            result = a.multiply(b).stripTrailingZeros().toPlainString()
        } catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }

    /**
     * 提供（相对）精确的乘法运算。（result四舍五入）
     *
     * @param valueA 被乘数
     * @param valueB 乘数
     * @param scale 表示表示需要精确到小数点后几位。
     * @return 两个参数的乘积，保留scale位小数
     */
    fun mul(valueA: String?, valueB: String?, scale:Int): String {
        var result = "0"
        try {
            val a = BigDecimal(valueA)
            val b = BigDecimal(valueB)
            // The product is rounded half up, e.g. "1.005" × "3" = 3.015 at scale 2 gives "3.02".
            result = round(a.multiply(b).stripTrailingZeros().toPlainString(), scale) //四舍五入,保留scale位小数
        } catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }

    //除
    fun div(valueA: String?, valueB: String?):String {
        // Defaults to two places rounded half up: 10 / 3 gives "3.33" and 2 / 3 gives "0.67".
        return div(valueA, valueB, 2)
    }

    /**
     * 提供（相对）精确的除法,当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param valueA 被除数
     * @param valueB 除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    fun div(valueA: String?, valueB: String?, scale:Int): String {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        var result = "0"
        try {
            val a = BigDecimal(valueA)
            val b = BigDecimal(valueB)
            result = a.divide(b, scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
        } catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }

    /**
     * 提供（相对）精确的除法。当发生除不尽的情况时,由scale参数指
     * 定精度，以后的数字按isFloor进位或舍去。
     *
     * @param valueA 被除数
     * @param valueB 除数
     * @param scale 表示表示需要精确到小数点以后几位
     * @param isFloor 为true时进位（远离零），否则舍去（趋向零）
     *
     * @return 两个参数的商
     */
    fun div(valueA: String?, valueB: String?, scale: Int, isFloor: Boolean): String {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        var result = "0"
        try {
            val a = BigDecimal(valueA)
            val b = BigDecimal(valueB)
            // isFloor true rounds away from zero and false truncates toward zero, e.g. 10 / 3 at
            // scale 1 gives "3.4" or "3.3", and -10 / 3 gives "-3.4" or "-3.3".
            result = if (isFloor) {
                a.divide(b, scale, BigDecimal.ROUND_UP).stripTrailingZeros().toPlainString()
            } else a.divide(b, scale, BigDecimal.ROUND_DOWN).stripTrailingZeros()
                .toPlainString()
        } catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }

    /**
     * 提供精确的小数位四舍五入处理。默认四舍五入
     *
     * @param value 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    fun round(value: String?, scale: Int): String {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        var result = "0"
        try {
            // Dividing by one only applies the scale with half-up rounding, e.g. "2.345" at scale
            // 2 gives "2.35".
            result = BigDecimal(value).divide(BigDecimal("1"), scale, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString()
            result = subZeroAndDot(result)
        } catch (e: Exception){
            e.printStackTrace()
        }

        return result
    }

    /**
     * 提供精确的小数位舍入处理（五舍六入）。
     *
     * @param value 需要舍入的数字
     * @param scale 小数点后保留几位
     * @param isdown 未使用
     * @return 舍入后的结果
     */
    fun round(value: String?, scale: Int, isdown: Boolean): String {
        require(scale >= 0) { "The scale must be a positive integer or zero" }
        var result = "0"
        try {
            // Half-down sends a tie toward zero, so "2.345" at scale 2 gives "2.34" while "2.346"
            // gives "2.35".
            result = BigDecimal(value).divide(BigDecimal("1"), scale, BigDecimal.ROUND_HALF_DOWN).stripTrailingZeros().toPlainString()
            result = subZeroAndDot(result)
        } catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     */
    fun subZeroAndDot(s: String): String {
        var s = s
        // Only strings whose first dot is past index 0 are trimmed, so "1.500" becomes "1.5" and
        // "10.0" becomes "10", while ".50" and "100" stay as they are.
        if (!TextUtils.isEmpty(s) && s.indexOf(".") > 0) {
            s = s.replace("0+?$".toRegex(), "") //去掉多余的0
            s = s.replace("[.]$".toRegex(), "") //如最后一位是.则去掉
        }
        return s
    }

    //比较
    fun compare(valueA: String?, valueB: String?): Int {
        var result = 0
        try {
            // Null inputs count as zero and an unparsable input reports equality; the comparison
            // is by numeric value, so "2.0" and "2.00" compare equal.
            val a = BigDecimal(valueA ?: "0")
            val b = BigDecimal(valueB ?: "0")
            result = a.compareTo(b)
        } catch (e: Exception){
            e.printStackTrace()
        }
        return result
    }
}

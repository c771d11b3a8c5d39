/*
 * Generates random tracking-style codes and checks strings against one fixed list of
 * tracking-number regular expressions. generateBarcodes draws a pattern at random, builds a string
 * only for the prefixes it has a branch for, and keeps the string only when isValidBarcode accepts
 * it against the same list, so every returned code matches at least one pattern. Both
 * isValidBarcode overloads return true at the first pattern that fully matches.
 */
package com.garralin.commonlibrary.utils

import java.util.HashSet
import java.util.Random

import kotlin.jvm.JvmStatic

object TrackNumberUtils {
    // 定义多个正则表达式
    private val REGEX_PATTERNS = arrayOf(
        "^DY.*",
            "^YT[0-9]{16}$",
            "^JY[0-9A-Z]{16}$",
            "^BAUNI[0-9A-Z]{15}$",
            "^FFUSA[0-9]{6}$",
            "^A51[0-9]{7}$",
            "^UNPB[0-9]{12}$",
            "^UNPB[0-9]{13}$",
            "^MAUN[0-9]{10}$",
            "^[0-9]{16}$",
            "^U[0-9]{15}$",
            "^BRUNI[0-9]{15}$",
            "^BAUNI[0-9]{15}$",
            "^SPIAC[0-9]{11}$",
            "^UN[0-9,A-Z]{16}$",
            "^GV[0-9,A-Z]{16}$",
            "^EZE[\\w\\d]+UNI",
            "^SP[0-9A-Z]{14}$",
            "^UD[0-9]{14}$",
            "^JD[0-9]{14}",
            "^SHPI.*",
            "^NL.*",
            "^MEVRY.*",
            "^MMACH.*",
            "^M9309.*",
            "^BBORD.*",
            "^WIZ.*",
            "^T[0-9]{16}",
            "^E[0-9]{16}",
            "^C[0-9]{16}",
            "^1Z.*",
            "^ESUN.*",
            "^FFUS.*",
            "^EZE.*",
            "^FFCA.*",
            "^2Ship.*",
            "^2Shlp.*",
            "^PG.*",
            "^RLS.*",
    )

    /**
     * 生成指定数量的唯一条形码。
     * @param numberOfCodes 要生成的条形码数量
     * @return Set<String> 包含条形码的集合
     */
    fun generateBarcodes(numberOfCodes: Int): Set<String> {
        // A set drops duplicates silently, so the loop keeps drawing until numberOfCodes distinct
        // codes exist; zero or a negative count returns an empty set at once.
        val barcodes: MutableSet<String> = HashSet()
        val random = Random()

        // Patterns with no branch below, such as "^DY.*" or "^1Z.*", leave the builder empty,
        // which matches no pattern, so that pass adds nothing and the loop draws again.
        while (barcodes.size < numberOfCodes) {
            // The prefix checks are separate ifs, but each pattern's start fits at most one of
            // them, so at most one branch appends.
            val barcode = StringBuilder()
            // 随机选择一个正则表达式
            val pattern: String = REGEX_PATTERNS[random.nextInt(REGEX_PATTERNS.size)]

            // 根据模式生成条形码
            if (pattern.startsWith("^YT")) {
                barcode.append("YT")
                for (i in 0..15) {
                    barcode.append(random.nextInt(10)) // 添加随机数字
                }
            }
            // Each of the 16 characters is a digit with a 10 in 36 chance, otherwise an uppercase
            // letter, fitting [0-9A-Z]{16}.
            if (pattern.startsWith("^JY")) {
                barcode.append("JY")
                for (i in 0..15) {
                    // 添加随机字母和数字
                    barcode.append(if (random.nextInt(36) < 10) (random.nextInt(10) + '0'.code).toChar() else (random.nextInt(26) + 'A'.code).toChar())
                }
            }
            if (pattern.startsWith("^BAUNI")) {
                barcode.append("BAUNI")
                for (i in 0..14) {
                    // 添加随机字母和数字
                    barcode.append(if (random.nextInt(36) < 10) (random.nextInt(10) + '0'.code).toChar() else (random.nextInt(26) + 'A'.code).toChar())
                }
            }
            if (pattern.startsWith("^FFUSA")) {
                barcode.append("FFUSA")
                for (i in 0..5) {
                    barcode.append((random.nextInt(10) + '0'.code).toChar()) // 添加随机数字
                }
            }
            if (pattern.startsWith("^A51")) {
                barcode.append("A51")
                for (i in 0..6) {
                    barcode.append((random.nextInt(10) + '0'.code).toChar()) // 添加随机数字
                }
            }
            if (pattern.startsWith("^UNPB")) {
                barcode.append("UNPB")
                // nextInt(2) is 0 or 1, giving 12 or 13 digits, so either UNPB pattern may be
                // satisfied whichever one was drawn.
                val length: Int =
                    12 + random.nextInt(2) // 随机选择 12 或 13
                for (i in 0 until length) {
                    barcode.append((random.nextInt(10) + '0'.code).toChar()) // 添加随机数字
                }
            }
            if (pattern.startsWith("^MAUN")) {
                barcode.append("MAUN")
                for (i in 0..9) {
                    barcode.append((random.nextInt(10) + '0'.code).toChar()) // 添加随机数字
                }
            }
            // Only "^[0-9]{16}$" starts this way; it yields 16 bare digits with no prefix.
            if (pattern.startsWith("^[0-9]")) {
                for (i in 0..15) {
                    barcode.append((random.nextInt(10) + '0'.code).toChar()) // 添加随机数字
                }
            }
            if (pattern.startsWith("^BRUNI")) {
                barcode.append("BRUNI")
                for (i in 0..14) {
                    barcode.append((random.nextInt(10) + '0'.code).toChar()) // 添加随机数字
                }
            }
            if (pattern.startsWith("^SPIAC")) {
                barcode.append("SPIAC")
                for (i in 0..10) {
                    barcode.append((random.nextInt(10) + '0'.code).toChar()) // 添加随机数字
                }
            }

            // 添加生成的条形码到集合中
            val generatedBarcode = barcode.toString()
            // A code is kept if it matches any pattern in the list, not only the one drawn.
            if (isValidBarcode(generatedBarcode, REGEX_PATTERNS)) {
                barcodes.add(generatedBarcode)
            }
        }
        return barcodes
    }

    /**
     * 验证条形码是否符合任一给定的正则表达式。
     * @param barcode 要验证的条形码
     * @param patterns 正则表达式数组
     * @return 如果条形码符合任一正则表达式，则返回 true；否则返回 false
     */
    fun isValidBarcode(barcode: String, patterns: Array<String>): Boolean {
        for (pattern in patterns) {
            // Kotlin's matches needs the whole string to match, so patterns without a trailing $,
            // such as "^JD[0-9]{14}", still reject extra characters.
            if (barcode.matches(pattern.toRegex())) {
                return true
            }
        }
        return false
    }

    fun isValidBarcode(barcode: String): Boolean {
        for (pattern in REGEX_PATTERNS) {
            if (barcode.matches(pattern.toRegex())) {
                return true
            }
        }
        return false
    }


    @JvmStatic
    fun main(args: Array<String>) {
        // Prints whether the sample string matches any built-in pattern.
        println("is Ok = " + isValidBarcode("UNID000000021567"))

    }
}

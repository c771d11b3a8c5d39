/*
 * Converts between Date, epoch milliseconds and text, using fixed or caller-given SimpleDateFormat
 * patterns, and computes local times a set number of days before now. Every formatting call builds
 * a new SimpleDateFormat with the default locale and the JVM default time zone, so no formatter
 * state is shared between calls or threads. Depending on the method, the parsing helpers return
 * null for empty input, return an empty string on failure, or let ParseException escape, so
 * callers must know which variant they use. The calendar helpers start from
 * Calendar.getInstance(), the current moment in the default zone.
 */
package com.garralin.commonlibrary.utils

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * 格式化时间到String
     */
    @JvmStatic
    fun getDateStr(date: Date): String {
        return getDateStr(date, "yyyy-MM-dd")
    }

    /**
     * 格式化时间到String
     */
    @JvmStatic
    fun getDateStr(date: Date, formatStr: String?): String {
        val tz = TimeZone.getDefault()
        // Reads the default zone and writes the same zone back, so formatting uses whatever
        // default is current at call time.
        TimeZone.setDefault(tz) // 设置时区
        // A null formatStr makes the SimpleDateFormat constructor throw NullPointerException.
        val sdf = SimpleDateFormat(formatStr, Locale.getDefault())
        return sdf.format(date)
    }

    @JvmStatic
    fun getDateStr(formatStr: String?): String {
        return getDateStr(Date(), formatStr)
    }

    fun getDateStr(): String {
        // This compact pattern has no separators and is the one getDate() parses back.
        return getDateStr(Date(), "yyyyMMdd")
    }

    fun formatDateStr(inputDate: String): String {
        // Stays empty when parsing fails or yields null, so input that isn't yyyyMMdd gives an
        // empty string instead of an exception.
        var outputDateStr = ""
        // 输入日期格式
        val inputFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // 输出日期格式
        val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        try {
            // 解析输入日期字符串并格式化为输出格式
            val date: Date? = inputFormat.parse(inputDate)
            date?.let {
                outputDateStr = outputFormat.format(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // 处理转换失败的情况
        }

        return outputDateStr
    }

    @JvmStatic
    @Throws(ParseException::class)
    fun getDate(dateStr: String, formatStr: String?): Date? {
        // Empty input short-circuits to null before any parsing; other text that doesn't match
        // formatStr throws ParseException.
        return if (dateStr == "" || dateStr.isEmpty()) null else SimpleDateFormat(
            formatStr,
            Locale.getDefault()
        ).parse(dateStr)
    }

    @Throws(ParseException::class)
    fun getDate(): Date? {
        // Formats now as yyyyMMdd and parses it back, which drops the time of day, so the result
        // is midnight at the start of today in the default zone.
        return getDate(getDateStr(), "yyyyMMdd")
    }

    @Throws(ParseException::class)
    fun getDateStr(dateStr: String, sourceFormat: String, targetFormat: String): String {
        // Blank input, empty or whitespace only, returns an empty string; non-blank text that
        // fails to parse with sourceFormat throws ParseException.
        if (dateStr.isBlank()) return ""
        val date = getDate(dateStr, sourceFormat)
        if (date != null) {
            return date2str(date, targetFormat)
        }
        return ""
    }

    @JvmStatic
    fun getTime(date: Date): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(date)
    }

    fun getTime(): String {
        return getTime(Date())
    }

    @JvmStatic
    @SuppressLint("DefaultLocale")
    fun getDateStr(year: Int, month: Int, day: Int): String {
        // Month and day below 10 get one leading zero, but the year is never padded: year 5, month
        // 3, day 7 gives 5-03-07.
        val monthStr = if (month < 10) "0$month" else month.toString()
        val dayStr = if (day < 10) "0$day" else day.toString()
        return String.format("%s-%s-%s", year, monthStr, dayStr)
    }

    @JvmStatic
    fun getDateForDayDifference(currentDate: Date, differenceDay: Int): String {
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        calendar.add(Calendar.DATE, differenceDay)
        val year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from 0, hence the +1; add() has already carried any overflow into
        // month and year, so -1 from the first of a month lands on the previous month's last day.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DATE]
        return getDateStr(year, month, day)
    }

    /**
     * 格式化时间到String[yyyy-MM-dd HH:mm:ss:SSS]
     */
    @JvmStatic
    fun getDateFullStr(date: Date): String {
        return getDateStr(date, "yyyy-MM-dd HH:mm:ss:SSS")
    }

    /**
     * 获取yyyy-MM-dd HH:mm:ss:SSS的当前时间
     */
    @JvmStatic
    fun getDateFullStr(): String {
        return getDateFullStr(Date())
    }


    /**
     * 格式化时间到时分秒String
     */
    @JvmStatic
    fun getTimeFullStr(date: Date): String {
        return getDateStr(date, "HH:mm:ss:SSS")
    }

    /**
     * 获取HH:mm:ss:sss的当前时间
     */
    @JvmStatic
    fun getTimeFullStr(): String {
        return getTimeFullStr(Date())
    }

    /**
     * 字符串转换成日期 dateStr2date
     *
     * @param dateStr 需要转换的字符串
     * @param formatStr 需要格式的目标字符串 如 yyyy-MM-dd
     * @return Date 返回转换后的时间
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun dateStr2date(dateStr: String, formatStr: String?): Date? {
        val sdf = SimpleDateFormat(formatStr, Locale.getDefault())
        // Unlike getDate there is no empty check, so an empty string reaches parse and throws
        // ParseException.
        return sdf.parse(dateStr)
    }

    /**
     * 字符串转换成日期
     *
     * @return date
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun dateStr2date(date: String): Date? {
        return dateStr2date(date, "yyyy-MM-dd")
    }

    /**
     * 日期转换成字符串
     *
     * @param date
     * @return str
     */
    @JvmStatic
    @JvmOverloads
    fun date2str(date: Date, formatStr: String? = "yyyy-MM-dd"): String {
        val sdf = SimpleDateFormat(formatStr, Locale.getDefault())
        return sdf.format(date)
    }

    /**
     * 获取 日期差 小时 fromDateStr 开始时间 toDateStr
     *
     * @param fromDateStr
     * @param toDateStr
     * @return
     */
    @JvmStatic
    fun getDateDifference(fromDateStr: String, toDateStr: String): Float {
        try {
            return getDateDifference(
                dateStr2date(fromDateStr, "yyyy-MM-dd HH:mm"),
                dateStr2date(toDateStr, "yyyy-MM-dd HH:mm")
            )
        } catch (e: ParseException) {
            // Rethrows the checked parse error as an unchecked RuntimeException that carries only
            // its message, so the original cause is not attached.
            throw RuntimeException(e.message)
        }
    }

    /**
     * 获取 日期差 小时 fromDate 开始时间 toDate
     *
     * @param fromDate
     * @param toDate
     * @return
     */
    @JvmStatic
    fun getDateDifference(fromDate: Date?, toDate: Date?): Float {
        // If either date is missing, the result is 0 hours rather than an error.
        if (null == fromDate || null == toDate) {
            return 0f
        }
        val time = fromDate.time
        // 获取毫秒差
        val diffMillis = toDate.time - time
        // An hour is 3,600,000 ms, so a 90-minute gap gives 5,400,000 / 3,600,000 = 1.5; a toDate
        // before fromDate gives a negative value.
        return diffMillis / (1000f * 60 * 60)
    }

    /**
     * Milliseconds 格式化毫秒 返回"yyyy-MM-dd HH:mm:ss:SSS"格式String
     */
    @JvmStatic
    fun getDateStr(milliseconds: Long): String {
        // milliseconds is read as epoch time and shown in the default zone.
        return getDateStr(Date(milliseconds), "yyyy-MM-dd HH:mm:ss:SSS")
    }


    fun getFormatTime(day: Int, hour: Int, minute: Int): String {
        val calendar = Calendar.getInstance()
        // day picks the date: 0 means two days back, 1 means one day back and any other value
        // keeps today. Only the day of month is printed, followed by zero-padded hour and minute,
        // so 9 and 5 become 09:05.
        if (day == 0) {
            calendar.add(Calendar.DATE, -2)
        } else if (day == 1) {
            calendar.add(Calendar.DATE, -1)
        }
        val sdf = SimpleDateFormat("d日", Locale.getDefault())
        val datePart = sdf.format(calendar.time)
        val timePart = String.format("%02d:%02d", hour, minute)
        return "$datePart $timePart"
    }

    fun getMilliseconds(day: Int, hour: Int, minute: Int): Long {
        val calendar = Calendar.getInstance()
        if (day == 0) {
            calendar.add(Calendar.DATE, -2)
        } else if (day == 1) {
            calendar.add(Calendar.DATE, -1)
        }
        // Uses the same day selection as getFormatTime, then replaces the time of day with
        // hour:minute:00, so day 1, hour 8, minute 30 gives yesterday at 08:30:00 local time.
        calendar.set(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DATE],
            hour,
            minute,
            0
        )
        // set() keeps the milliseconds of the current moment, so they are cleared here to land
        // exactly on the minute.
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * 获取今天零点的毫秒数
     */
    fun getTodayZeroClockMillis(): Long {
        // 获取当前日期和时间
        val calendar = Calendar.getInstance()
        // 将时间设置为当天的零点
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // 获取零点的毫秒数
        return calendar.timeInMillis
    }

    /**
     * 获取昨天的毫秒数
     */
    fun getYesterdayMillis(): Long {
        // 获取当前日期和时间
        val calendar = Calendar.getInstance()
        // 将时间设置为昨天
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        // 获取昨天的毫秒数
        return calendar.timeInMillis
    }

    /**
     * 获取昨天的日期
     */
    fun getYesterday(): Date {
        val calendar = Calendar.getInstance()
        // Only the date moves back; the time of day stays that of the call.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        return calendar.time
    }

    /**
     * 获取前天的毫秒数
     */
    fun getTwoDaysAgoMillis(): Long {
        // 获取当前日期和时间
        val calendar = Calendar.getInstance()
        // 将时间设置为前天
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        // 获取前天的毫秒数
        return calendar.timeInMillis
    }

    /**
     * 获取前天的日期
     */
    fun getTwoDaysAgo(): Date {
        val calendar = Calendar.getInstance()
        // Two days back, keeping the current time of day.
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        return calendar.time
    }

    /**
     * 获取三前的毫秒数
     */
    fun getThreeDaysAgoMillis(): Long {
        // 获取当前日期和时间
        val calendar = Calendar.getInstance()
        // 将时间设置为三前
        calendar.add(Calendar.DAY_OF_MONTH, -3)
        // 获取三前的毫秒数
        return calendar.timeInMillis
    }

    /**
     * 获取三前的日期
     */
    fun getThreeDaysAgo(): Date {
        val calendar = Calendar.getInstance()
        // Three days back, keeping the current time of day.
        calendar.add(Calendar.DAY_OF_MONTH, -3)
        return calendar.time
    }
}

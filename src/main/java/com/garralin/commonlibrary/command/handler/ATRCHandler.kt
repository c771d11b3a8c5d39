package com.garralin.commonlibrary.command.handler

import android.util.Log

/**
 * 解析AT+RC 特殊站点编号指令
 */
object ATRCHandler {
    fun handler(cmdStr: String): List<Int>? {
        // The raw command is logged before validation, so rejected input still appears in the log.
        Log.d("ATRCHandler", "【接收指令】读取LORA 特殊站点编号 $cmdStr")

        // Sixteen four-digit fields span indices 4 to 68; anything shorter is rejected.
        if (cmdStr.length < 68) {
            Log.d("ATRCHandler", "不合法的数据!")
            return null
        }
        val lt: MutableList<Int> = ArrayList()
        // One non-numeric field discards the whole list, so callers get either all sixteen values
        // or null.
        try {
            run {
                // Each field is parsed as decimal, so "0012" becomes 12.
                var substring = cmdStr.substring(4, 8)
                lt.add(substring.toInt())
                substring = cmdStr.substring(8, 12)
                lt.add(substring.toInt())
                val substring1 = cmdStr.substring(12, 16)
                lt.add(substring1.toInt())
                val substring2 = cmdStr.substring(16, 20)
                lt.add(substring2.toInt())
                val substring3 = cmdStr.substring(20, 24)
                lt.add(substring3.toInt())
                val substring4 = cmdStr.substring(24, 28)
                lt.add(substring4.toInt())
                val substring5 = cmdStr.substring(28, 32)
                lt.add(substring5.toInt())
                val substring6 = cmdStr.substring(32, 36)
                lt.add(substring6.toInt())
                val substring7 = cmdStr.substring(36, 40)
                lt.add(substring7.toInt())
                val substring8 = cmdStr.substring(40, 44)
                lt.add(substring8.toInt())
                val substring9 = cmdStr.substring(44, 48)
                lt.add(substring9.toInt())
                val substring10 = cmdStr.substring(48, 52)
                lt.add(substring10.toInt())
                val substring11 = cmdStr.substring(52, 56)
                lt.add(substring11.toInt())
                val substring12 = cmdStr.substring(56, 60)
                lt.add(substring12.toInt())
                val substring13 = cmdStr.substring(60, 64)
                lt.add(substring13.toInt())
                val substring14 = cmdStr.substring(64, 68)
                lt.add(substring14.toInt())
            }
        } catch (e: Exception) {
            Log.d("ATRCHandler", "【接收指令】解析特殊站点编号失败 $cmdStr")
            return null
        }
        return lt
    }
}

/*
 * Reads an AT+RC reply as sixteen four-digit special site numbers and returns them in wire order.
 * It returns null when the reply is under 68 characters or any field fails to parse.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log

/**
 * 解析AT+RC 特殊站点编号指令
 */
object ATRCHandler {
    fun handler(cmdStr: String): List<Int>? {
        // The raw reply is logged before validation, so rejected input still appears in the log.
        Log.d("ATRCHandler", "【接收指令】读取LORA 特殊站点编号 $cmdStr")

        // 68 is the four skipped leading characters plus sixteen fields of four digits each.
        if (cmdStr.length < 68) {
            Log.d("ATRCHandler", "不合法的数据!")
            return null
        }
        val specialSites: MutableList<Int> = ArrayList()
        try {
            // Leading zeros drop out, so "0042" becomes 42.
            specialSites.add(cmdStr.substring(4, 8).toInt())
            specialSites.add(cmdStr.substring(8, 12).toInt())
            specialSites.add(cmdStr.substring(12, 16).toInt())
            specialSites.add(cmdStr.substring(16, 20).toInt())
            specialSites.add(cmdStr.substring(20, 24).toInt())
            specialSites.add(cmdStr.substring(24, 28).toInt())
            specialSites.add(cmdStr.substring(28, 32).toInt())
            specialSites.add(cmdStr.substring(32, 36).toInt())
            specialSites.add(cmdStr.substring(36, 40).toInt())
            specialSites.add(cmdStr.substring(40, 44).toInt())
            specialSites.add(cmdStr.substring(44, 48).toInt())
            specialSites.add(cmdStr.substring(48, 52).toInt())
            specialSites.add(cmdStr.substring(52, 56).toInt())
            specialSites.add(cmdStr.substring(56, 60).toInt())
            specialSites.add(cmdStr.substring(60, 64).toInt())
            specialSites.add(cmdStr.substring(64, 68).toInt())
        } catch (e: Exception) {
            // No stack trace is printed here; only the whole reply is logged.
            Log.d("ATRCHandler", "【接收指令】解析特殊站点编号失败 $cmdStr")
            return null
        }
        return specialSites
    }
}

/*
 * Reads an AT+RA reply as eight two-digit vehicle numbers and returns them in wire order. It
 * returns null when the reply is too short or malformed.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log

/**
 * 解析AT+RA指令
 */
object ATRAHandler {
    fun handler(cmdStr: String): List<Int>? {
        // Twenty characters cover the four skipped leading ones plus eight two-digit fields.
        if (cmdStr.length < 20) {
            Log.d("ATRAHandler", "不合法的数据!")
            return null
        }
        val vehicleNumbers: MutableList<Int> = ArrayList()
        try {
            // Each pair parses as decimal, so "07" becomes 7.
            vehicleNumbers.add(Integer.parseInt(cmdStr.substring(4, 6)))
            vehicleNumbers.add(Integer.parseInt(cmdStr.substring(6, 8)))
            vehicleNumbers.add(Integer.parseInt(cmdStr.substring(8, 10)))
            vehicleNumbers.add(Integer.parseInt(cmdStr.substring(10, 12)))
            vehicleNumbers.add(Integer.parseInt(cmdStr.substring(12, 14)))
            vehicleNumbers.add(Integer.parseInt(cmdStr.substring(14, 16)))
            vehicleNumbers.add(Integer.parseInt(cmdStr.substring(16, 18)))
            vehicleNumbers.add(Integer.parseInt(cmdStr.substring(18, 20)))
        } catch (e: Exception) {
            e.printStackTrace()
            // A field that fails to parse rejects the whole command.
            return null
        }
        // Logged only after every field has parsed.
        Log.d("ATRAHandler", "【接收指令】读取LORA 车辆编号 $cmdStr")
        return vehicleNumbers
    }
}

/*
 * Parses an AT+RG hardware-info reply into an ATRGDataBean and rejects replies under 24 characters
 * with null.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log

import com.garralin.commonlibrary.command.bean.ATRGDataBean

/**
 * 解析AT+RG指令 硬件信息
 */
object ATRGHandler {
    fun handler(cmdStr: String): ATRGDataBean? {
        if (cmdStr.length < 24) {
            Log.d("ATRGHandler", "数据ATGR不合法!")
            return null
        }

        // Field widths are mixed: a 3-digit frequency, a 4-digit site count, three 3-digit speeds
        // and a 4-digit recycle site, ending exactly at index 24. Parse failures throw to the
        // caller.
        val loraFrequency = Integer.parseInt(cmdStr.substring(4, 7))
        val siteTotalCount = Integer.parseInt(cmdStr.substring(7, 11))
        val lowSpeed = Integer.parseInt(cmdStr.substring(11, 14))
        val mediumSpeed = Integer.parseInt(cmdStr.substring(14, 17))
        val heightSpeed = Integer.parseInt(cmdStr.substring(17, 20))
        val recycleSite = Integer.parseInt(cmdStr.substring(20, 24))
        val rgDataBean =
            ATRGDataBean(cmdStr, loraFrequency, siteTotalCount, lowSpeed, mediumSpeed, heightSpeed, recycleSite)
        Log.d("ATRGHandler", "【接收指令】读取LORA 硬件信息 $cmdStr")
        return rgDataBean
    }
}

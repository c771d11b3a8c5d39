/*
 * Parses a delivery-result frame into an ATGRCDataBean; a frame under 23 characters or with a
 * non-digit field prints a stack trace and gives null.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.garralin.commonlibrary.command.bean.ATGRCDataBean
import com.garralin.commonlibrary.utils.SerialPortUtils

object ATGRCHandler {
    fun handler(cmdStr: String): ATGRCDataBean? {
        try {
            // Indices 15–18 carry both the mode digit and the chute: "2017" gives mode 2 and chute
            // 17, while values up to 2000 are kept as read.
            val mode = Integer.parseInt(cmdStr.substring(15, 16))
            val targetT = Integer.parseInt(cmdStr.substring(15, 19))

            val target = if (targetT > 2000) {
                targetT - 2000
            } else {
                targetT
            }

            // Two chutes share a row, so integer division maps chutes 39 and 40 both to row 20,
            // which is the tail when siteTotalCount is 20.
            val isTail = (target + 1) / 2 == SerialPortUtils.siteTotalCount // 判断是否是格口的最后一排
            val vehicleId = Integer.parseInt(cmdStr.substring(5, 7))
            val vehicleBoxId = Integer.parseInt(cmdStr.substring(7, 9))
            val postTarget = Integer.parseInt(cmdStr.substring(9, 13))
            val isOk = cmdStr.substring(13, 15) == "OK"
            val totalGoods = Integer.parseInt(cmdStr.substring(19, 23))

            val bean = ATGRCDataBean(
                cmdStr = cmdStr,
                vehicleId = vehicleId,
                vehicleBoxId = vehicleBoxId,
                target = postTarget,
                mode = mode,
                targetNo = target,
                isOk = isOk,
                totalGoods = totalGoods,
                isTail = isTail
            )
            Log.d("ATGRCHandler", "【接收指令】上报投递结果--$cmdStr")
            Log.d("ATGRCHandler", "【接收指令】上报投递结果--${GsonUtils.toJson(bean)}")
            return bean;
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null;
    }
}

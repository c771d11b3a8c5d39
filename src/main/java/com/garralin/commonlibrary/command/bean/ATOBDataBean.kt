/*
 * Holds one vehicle's status values and turns them into either an ATEFDataBean or a stop-reason
 * text read from the app's string resources through Utils.getApp().
 */
package com.garralin.commonlibrary.command.bean

import com.blankj.utilcode.util.Utils
import com.garralin.commonlibrary.R

/**
 * 获取从机信息指令返回数据
 */
data class ATOBDataBean(
    var cmdStr: String,
    val vehicleId: Int,
    val vehicleBoxCount: Int,
    val batteryVoltage: Float,
    val statusCode: String,
    val state: String,
    val speed: Float,
    //停车原因
    val stopReason: Int
) {
    /**
     * 转换数据
     */
    fun convertToATEFDataBean() : ATEFDataBean {
        // Arguments are positional: the fourth is always 0 and the ninth null. Speed and
        // batteryVoltage are both Float, so swapping them would still compile.
        return ATEFDataBean(
            cmdStr, vehicleId, vehicleBoxCount, 0, speed, batteryVoltage, statusCode, state,null, stopReason
        )
    }

    /**
     * 获取停车原因描述
     */
    fun getStopReasonStr(): String {
        // Codes 0 to 7 each pick their own string; any other code, such as 9 or -1, falls back to
        // the code-0 text.
        return when(stopReason) {
            0 -> "${Utils.getApp().getString(R.string.str_stop_reason_0)}"
            1 -> "${Utils.getApp().getString(R.string.str_stop_reason_1)}"
            2 -> "${Utils.getApp().getString(R.string.str_stop_reason_2)}"
            3 -> "${Utils.getApp().getString(R.string.str_stop_reason_3)}"
            4 -> "${Utils.getApp().getString(R.string.str_stop_reason_4)}"
            5 -> "${Utils.getApp().getString(R.string.str_stop_reason_5)}"
            6 -> "${Utils.getApp().getString(R.string.str_stop_reason_6)}"
            7 -> "${Utils.getApp().getString(R.string.str_stop_reason_7)}"
            else -> "${Utils.getApp().getString(R.string.str_stop_reason_0)}"
        }
    }
}

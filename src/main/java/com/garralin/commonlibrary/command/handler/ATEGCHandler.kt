/*
 * Reads a station-arrival frame: vehicle id from indices 5–6 and distance to the station in
 * centimeters from indices 11–14, then logs the bean; a short or non-numeric frame prints a stack
 * trace and gives null.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log
import com.google.gson.Gson
import com.garralin.commonlibrary.command.bean.ATEGCDataBean

object ATEGCHandler {
    fun handler(cmdStr: String): ATEGCDataBean? {
        return try {
            val vehicleId = cmdStr.substring(5, 7).toInt()
            val stationDistantCentimeter = cmdStr.substring(11, 15).toInt()

            val bean = ATEGCDataBean(
                cmdStr,
                vehicleId,
                stationDistantCentimeter
            )
            Log.d(
                "ATEGCHandler",
                "【接收指令】火车进站--$cmdStr --- ${Gson().toJson(bean)}"
            )
            return bean
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

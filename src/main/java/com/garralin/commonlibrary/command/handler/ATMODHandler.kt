/*
 * Parses a special-mode reply: vehicle id from indices 5–6, and success when indices 7–8 read OK;
 * a short or non-numeric frame prints a stack trace and returns null.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log
import com.google.gson.Gson
import com.garralin.commonlibrary.command.bean.ATMODDataBean

object ATMODHandler {
    fun handler(cmdStr: String): ATMODDataBean? {
        return try {
            val vehicleId = cmdStr.substring(5, 7).toInt()
            val isSuccess = cmdStr.substring(7, 9) == "OK"
            val bean = ATMODDataBean(
                cmdStr,
                vehicleId,
                isSuccess
            )
            Log.d("ATMODHandler", "【接收指令】特殊模式应答--$cmdStr --- ${Gson().toJson(bean)}")
            return bean
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

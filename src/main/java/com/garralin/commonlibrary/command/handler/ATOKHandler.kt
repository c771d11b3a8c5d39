/*
 * Logs a LoRa setting-success reply and returns true whatever the input.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log

/**
 * AT指令响应解析类
 */
object ATOKHandler {

    fun handler(cmdStr: String): Boolean {
        Log.d("ATOKHandler", "Lora返回设置成功--" + cmdStr)
        return true
    }


}

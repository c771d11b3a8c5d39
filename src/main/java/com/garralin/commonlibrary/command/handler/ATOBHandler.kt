/*
 * Turns an AT+OB reply string into an ATOBDataBean by slicing fixed-width decimal fields after the
 * first four characters. The warning code goes to ATEFHandler.stateConvert to get its text. Any
 * slice or parse failure prints a stack trace and returns null.
 */
package com.garralin.commonlibrary.command.handler

import com.garralin.commonlibrary.command.bean.ATOBDataBean

/**
 * AT+OB指令解析
 */
object ATOBHandler {
    fun handler(cmdStr: String): ATOBDataBean? {
        var atobBean: ATOBDataBean? = null
        try {
            var substring = cmdStr.substring(4, 6)
            var emitterAddress = Integer.parseInt(substring)
            substring = cmdStr.substring(6, 8)
            var emitterChannel = Integer.parseInt(substring)
            // Three digits in tenths of a degree, so "253" gives 25.3.
            substring = cmdStr.substring(8, 11) //模块环境温度
            val envTemp: Float = substring.toInt() / 10f //模块环境温度

            substring = cmdStr.substring(11, 14)
            val stateCodeStr = substring //警告码

            val stateStr: String = ATEFHandler.stateConvert(stateCodeStr)
            var processTime = 0f //处理时间
            var processTimeMs = 0 //处理时间-ms
            // Processing time is read only when the string has at least 18 characters; otherwise
            // both times stay 0.
            if (cmdStr.length > 17) {
                substring = cmdStr.substring(14, 17) //处理时间
                // The same three digits feed both fields: "123" gives 1.23 here and 123 below.
                processTime = Integer.parseInt(substring) / 100f
                substring = cmdStr.substring(14, 17) //处理时间-MS
                processTimeMs = Integer.parseInt(substring)
            }
            atobBean = ATOBDataBean(
                cmdStr,
                emitterAddress,
                emitterChannel,
                envTemp,
                stateCodeStr,
                stateStr,
                processTime,
                processTimeMs
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return atobBean
    }


}

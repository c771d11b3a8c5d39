/*
 * Builds an ATRFDataBean of factory settings from an AT+RF reply made of two-digit decimal fields
 * after four leading characters. It returns null only when the reply is under 26 characters.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log

import com.garralin.commonlibrary.command.bean.ATRFDataBean

/**
 * 解析AT+RF指令 工厂设置
 */
object ATRFHandler {
    fun handler(cmdStr: String): ATRFDataBean? {
        if (cmdStr.length < 26) {
            Log.d("ATRFHandler", "不合法的数据.")
            return null
        }

        // There is no try/catch here, so a non-numeric field throws NumberFormatException to the
        // caller instead of yielding null.
        val irMiddleSpeed = Integer.parseInt(cmdStr.substring(4, 6))
        val irLowSpeed = Integer.parseInt(cmdStr.substring(6, 8))
        val irSlideSpeed = Integer.parseInt(cmdStr.substring(8, 10))
        val irBrakeSpeed = Integer.parseInt(cmdStr.substring(10, 12))
        val intoMiddleSpeed = Integer.parseInt(cmdStr.substring(12, 14))
        val intoLowSpeed = Integer.parseInt(cmdStr.substring(14, 16))
        val irTakeOver1 = Integer.parseInt(cmdStr.substring(16, 18))
        val irTakeOver2 = Integer.parseInt(cmdStr.substring(18, 20))
        val freightAccelerate = Integer.parseInt(cmdStr.substring(20, 22))
        val intoCurveAccelerate = Integer.parseInt(cmdStr.substring(22, 24))
        // Values go in wire order.
        val rfDataBean = ATRFDataBean(
            cmdStr,
            irMiddleSpeed,
            irLowSpeed,
            irSlideSpeed,
            irBrakeSpeed,
            intoMiddleSpeed,
            intoLowSpeed,
            irTakeOver1,
            irTakeOver2,
            freightAccelerate,
            intoCurveAccelerate
        )
        // The optional field at 24..26 is set only when the reply has 28 or more characters;
        // replies of 26 or 27 leave the bean's own value.
        if (cmdStr.length > 27) {
            rfDataBean.outCurveResetSpSiteCount = cmdStr.substring(24, 26).toInt()
        }
        Log.d("ATRFHandler", "【接收指令】读取LORA 工厂设置 $cmdStr")
        return rfDataBean
    }
}

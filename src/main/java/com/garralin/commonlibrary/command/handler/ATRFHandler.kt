package com.garralin.commonlibrary.command.handler

import android.util.Log

import com.garralin.commonlibrary.command.bean.ATRFDataBean

/**
 * 解析AT+RF指令 工厂设置
 */
object ATRFHandler {
    fun handler(cmdStr: String): ATRFDataBean? {
        // Ten two-digit fields occupy indices 4 to 24. Parse failures throw to the caller instead
        // of returning null.
        if (cmdStr.length < 26) {
            Log.d("ATRFHandler", "不合法的数据.")
            return null
        }

        val subStr = cmdStr.substring(4, 6)
        val s1 = Integer.parseInt(subStr)
        val s2 = cmdStr.substring(6, 8)
        val s3 = Integer.parseInt(s2)
        val s4T = cmdStr.substring(8, 10)
        val s4 = Integer.parseInt(s4T)
        val s5T = cmdStr.substring(10, 12)
        val s5 = Integer.parseInt(s5T)
        val s6T = cmdStr.substring(12, 14)
        val s6 = Integer.parseInt(s6T)
        val s7T = cmdStr.substring(14, 16)
        val s7 = Integer.parseInt(s7T)
        val s8T = cmdStr.substring(16, 18)
        val s8 = Integer.parseInt(s8T)
        val s9T = cmdStr.substring(18, 20)
        val s9 = Integer.parseInt(s9T)
        val sAT = cmdStr.substring(20, 22)
        val sA = Integer.parseInt(sAT)
        val sBT = cmdStr.substring(22, 24)
        val sB = Integer.parseInt(sBT)
        // Values go in wire order; s2 is only the text behind s3.
        val rfDataBean = ATRFDataBean(
            cmdStr,
            s1,
            s3,
            s4,
            s5,
            s6,
            s7,
            s8,
            s9,
            sA,
            sB
        )
        // The optional count at indices 24 to 26 is read only when the input exceeds 27
        // characters.
        if (cmdStr.length > 27) {
            val substring = cmdStr.substring(24, 26)
            rfDataBean.outCurveResetSpSiteCount = substring.toInt()
        }
        Log.d("ATRFHandler", "【接收指令】读取LORA 工厂设置 $cmdStr")
        return rfDataBean
    }
}

package com.garralin.commonlibrary.command.handler

import android.util.Log

import com.garralin.commonlibrary.command.bean.ATRGDataBean

/**
 * 解析AT+RG指令 硬件信息
 */
object ATRGHandler {
    fun handler(cmdStr: String): ATRGDataBean? {
        // Six fields of widths 3, 4, 3, 3, 3 and 4 fill indices 4 to 24.
        if (cmdStr.length < 24) {
            Log.d("ATRGHandler", "数据ATGR不合法!")
            return null
        }

        // There is no try block, so a non-digit field throws NumberFormatException to the caller.
        val sub1Str = cmdStr.substring(4, 7)
        val form1Str = Integer.parseInt(sub1Str)
        val sub2Str = cmdStr.substring(7, 11)
        val form2Str = Integer.parseInt(sub2Str)
        val sub3Str = cmdStr.substring(11, 14)
        val form3Str = Integer.parseInt(sub3Str)
        val sub4Str = cmdStr.substring(14, 17)
        val form4Str = Integer.parseInt(sub4Str)
        val sub5Str = cmdStr.substring(17, 20)
        val form5Str = Integer.parseInt(sub5Str)
        val sub6Str = cmdStr.substring(20, 24)
        val form6Str = Integer.parseInt(sub6Str)
        val rgDataBean =
            ATRGDataBean(cmdStr, form1Str, form2Str, form3Str, form4Str, form5Str, form6Str)
        Log.d("ATRGHandler", "【接收指令】读取LORA 硬件信息 $cmdStr")
        return rgDataBean
    }
}

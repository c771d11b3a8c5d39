package com.garralin.commonlibrary.command.handler

import android.util.Log

/**
 * 解析AT+RA指令
 */
object ATRAHandler {
    fun handler(cmdStr: String): List<Int>? {
        // Eight two-digit fields span indices 4 to 20, so shorter input is rejected before
        // parsing.
        if (cmdStr.length < 20) {
            Log.d("ATRAHandler", "不合法的数据!")
            return null
        }
        val ds: MutableList<Int> = ArrayList()
        try {
            run {
                val subStr = cmdStr.substring(4, 6)
                ds.add(Integer.parseInt(subStr))
                val sndStr = cmdStr.substring(6, 8)
                ds.add(Integer.parseInt(sndStr))
                val trdStr = cmdStr.substring(8, 10)
                ds.add(Integer.parseInt(trdStr))
                val fouStr = cmdStr.substring(10, 12)
                ds.add(Integer.parseInt(fouStr))
                val fifStr = cmdStr.substring(12, 14)
                ds.add(Integer.parseInt(fifStr))
                val sixStr = cmdStr.substring(14, 16)
                ds.add(Integer.parseInt(sixStr))
                val sevStr = cmdStr.substring(16, 18)
                ds.add(Integer.parseInt(sevStr))
                val eigStr = cmdStr.substring(18, 20)
                ds.add(Integer.parseInt(eigStr))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A field that fails to parse rejects the whole command.
            return null
        }
        if (ds.isEmpty()) {
            return null
        }
        Log.d("ATRAHandler", "【接收指令】读取LORA 车辆编号 $cmdStr")
        return ds
    }
}

/*
 * Parses a departure request that lists each car's delivery result into an ATGRTDataBean. The
 * handler reads the vehicle id and car count, then getResultList splits five-character blocks into
 * PostResultBean entries; any parse failure prints a stack trace and gives null.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log
import com.garralin.commonlibrary.command.bean.ATGRTDataBean
import com.garralin.commonlibrary.command.bean.PostResultBean

object ATGRTHandler {
    fun handler(cmdStr: String): ATGRTDataBean? {
        try {
            val vehicleId = cmdStr.substring(5, 7).toInt()
            val vehicleBoxSize = cmdStr.substring(7, 9).toInt()
            val targetList = mutableListOf<PostResultBean>()
            // The blocks are read only when the frame is longer than 9 plus five per car, so with
            // 2 cars it must exceed 19 characters; otherwise the list stays empty.
            if (cmdStr.length > 9 + (vehicleBoxSize * 5)) {
                val postResultList = cmdStr.substring(9, 9 + (vehicleBoxSize * 5))
                targetList.addAll(getResultList(postResultList, vehicleBoxSize, vehicleId))
            }
            val bean = ATGRTDataBean(
                cmdStr,
                vehicleId,
                vehicleBoxSize,
                targetList
            )
            Log.d("ATGRTHandler", "【接收指令】车头申请发车 $cmdStr")
            return bean
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    // 处理上报列表
    private fun getResultList(
        postData: String,
        maxCount: Int,
        vehicleId: Int
    ): MutableList<PostResultBean> {
        Log.d("ATGRTHandler", "处理发车前全部上报数据===============start")
        val result = mutableListOf<PostResultBean>()
        for (index in 0 until maxCount) {
            val start = index * 5
            val end = start + 5
            val resultStr = postData.substring(start, end)
            // "00000" means no result and becomes a failed entry with target 0; otherwise a
            // leading 0 means success and the other four digits give the target, so "01203" is
            // success at 1203. Cars are numbered from 1, and each entry stores the block string
            // rather than the whole frame.
            if (resultStr != "00000") {
                result.add(
                    PostResultBean(
                        postData,
                        vehicleId,
                        index + 1,
                        resultStr.substring(0, 1) == "0",
                        resultStr.substring(1).toInt()
                    )
                )
            } else {
                result.add(
                    PostResultBean(
                        postData,
                        vehicleId,
                        index + 1, false, 0
                    )
                )
            }
        }
        Log.d("ATGRTHandler", "处理发车前全部上报数据===============end")
        return result
    }
}

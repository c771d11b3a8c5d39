/*
 * Parses a heartbeat frame into an ATEFDataBean by fixed character positions: vehicle header
 * fields first, then one six-character block per car. The three-digit state field is turned by
 * stateConvert into comma-joined labels, one per set bit, and the car blocks become VehicleBoxBean
 * entries. A failure inside the car blocks yields a null list while the rest of the bean is still
 * returned.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log
import com.google.gson.Gson
import com.garralin.commonlibrary.command.bean.ATEFDataBean
import com.garralin.commonlibrary.command.bean.VehicleBoxBean
import kotlin.random.Random

object ATEFHandler {
    fun handler(cmdStr: String): ATEFDataBean? {
        // Twenty-one characters cover every header field up to the state code, so shorter frames
        // are dropped.
        if (cmdStr.length < 21) {
            Log.d("ATEFHandler", "收到的心跳包不合法！")
            return null
        }

        val vehicleId = cmdStr.substring(4, 6).toInt()
        val boxSize = cmdStr.substring(6, 8).toInt()
        val timeStamp = cmdStr.substring(8, 12).toInt()
        // Voltage arrives in hundredths and current in tenths, so "480" gives 4.8 and "125" gives
        // 12.5; these parses sit outside any try, so a non-digit field throws to the caller.
        val voltage = cmdStr.substring(12, 15).toInt()/100F
        val current = cmdStr.substring(15, 18).toInt()/10F
        val vehicleStateNo = cmdStr.substring(18, 21)
        val vehicleState = stateConvert(vehicleStateNo)
        val vehicleDetail = cmdStr.substring(21)

        val vehicleList = convertVehicleBoxInfoList(vehicleDetail, boxSize)

        val bean = ATEFDataBean(
            cmdStr,
            vehicleId,
            boxSize,
            timeStamp,
            voltage,
            current,
            vehicleStateNo,
            vehicleState,
            vehicleList,
            -1
        )
        // Only draws 94 to 99 pass, so about six frames in a hundred are logged.
        if (Random.nextInt(0, 100) > 93) {
            Log.d("ATEFHandler", "ATEFHandler parse: ${Gson().toJson(bean)}")
        }
        return bean
    }

    private fun convertVehicleBoxInfoList(
        data: String,
        maxCount: Int
    ): MutableList<VehicleBoxBean>? {
        try {
            val result = mutableListOf<VehicleBoxBean>()
            // Each car takes six characters, and cars are numbered from 0; a missing block or a
            // non-digit makes substring or toInt throw, and the whole list becomes null.
            for (index in 0 until maxCount) {
                val start = index * 6
                val end = start + 6
                val vehicleBoxStr = data.substring(start, end)
                // A block reading 1601 as a number is never a fault; otherwise the sixth character
                // being 1 marks a fault and any other digit does not.
                val isFault: Boolean = if (vehicleBoxStr.toInt() == 1601) {
                    false
                } else {
                    if (vehicleBoxStr.substring(5, 6).toInt() == 0) { // 是否故障
                        false
                    } else {
                        val faultFlag = vehicleBoxStr.substring(
                            5,
                            6
                        ).toInt();
                        if (faultFlag == 1) {
                            true
                        } else {
                            false
                        }
                    }
                }

                // Characters at indices 2 and 3 form the failure code, whatever the fault flag.
                val failCode = vehicleBoxStr.substring(2, 4)
                result.add(
                    VehicleBoxBean(
                        index,
                        isFault,
                        failCode,
                    )
                )
            }
            return result
        } catch (e: Exception) {
        }
        return null
    }

    fun stateConvert(status: String): String {
        val stateConvert = listOf(
            "等待出站",              //bit 0
            "启动下班",            //bit 1
            "自检完成，运行状态",          //bit 2
            "蓝牙通讯开启",        //bit 3
            "暂停",             //bit 4
            "驱动故障（或速度故障）",          //bit 5
            "未知",            //bit 6
            "启动自检"                    //bit 7
        )
        val result = arrayListOf<String>()
        // The status is read as a decimal number and tested bit by bit: "044" is 44, binary
        // 101100, so bits 2, 3 and 5 give the self-check done, Bluetooth on and drive fault
        // labels.
        for (i in 0..7) {
            if (status.toInt() shr i and 1 == 1) {
                result.add(stateConvert[i])
            }
        }
        return result.joinToString(", ")
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val stateConvert = stateConvert("044")
        println(stateConvert)
    }
}

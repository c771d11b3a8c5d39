/*
 * Parses a car's address-allocation frame into an ATGDCDataBean and drops repeats. The three
 * fields remember the last accepted car, box and time across calls, so a frame for the same car
 * and box within 500 ms of the last accepted one returns null. Parse errors print a stack trace
 * and give null.
 */
package com.garralin.commonlibrary.command.handler

import android.util.Log
import com.garralin.commonlibrary.command.bean.ATGDCDataBean
import com.garralin.commonlibrary.command.getTwoStr

object ATGDCHandler {
    private var lastAllocTime: Long? = null;
    private var lastVehicleId: Int? = null;
    private var lastVehicleBoxId: Int? = null;

    fun handler(cmdStr: String): ATGDCDataBean? {
        try {
            val vehicleId = Integer.parseInt(cmdStr.substring(5, 7))
            val vehicleBoxId = Integer.parseInt(cmdStr.substring(7, 9))
            val bean = ATGDCDataBean(
                cmdStr = cmdStr,
                vehicleId = vehicleId,
                vehicleBoxId = vehicleBoxId
            );
            // Length decides the layout: 15 characters carry a four-digit chute number, 13 or 14
            // carry a one-digit workbench id, and shorter frames default to workbench 3.
            if (cmdStr.length == 15) {
                bean.targetNo = Integer.parseInt(cmdStr.substring(9, 13));
            } else if (cmdStr.length > 12) {
                bean.workbenchId = Integer.parseInt(cmdStr.substring(9, 10));
            } else {
                bean.workbenchId = 3;
            }
            // State is refreshed only after this check passes, so the window runs from the last
            // accepted frame: car 05 box 03 again after 300 ms is dropped, after 600 ms accepted.
            if (lastAllocTime != null && bean.vehicleId == lastVehicleId && bean.vehicleBoxId == lastVehicleBoxId) {
                if ((System.currentTimeMillis() - lastAllocTime!!) < 500) {
                    return null;
                }
            }

            if (lastAllocTime != null) {
                Log.d("ATGDCHandler", "time:" + (System.currentTimeMillis() - lastAllocTime!!))
            }
            lastAllocTime = System.currentTimeMillis();
            lastVehicleId = bean.vehicleId;
            lastVehicleBoxId = bean.vehicleBoxId;


            // A targetNo of 0 is logged as a loading request, and any other value as an allocation
            // reply to that chute.
            if (bean.targetNo == 0) {
                Log.d(
                    "ATGDCHandler",
                    "【接收指令】车厢申请分配地址" + cmdStr + " ---> 供包台 " + lastVehicleId!!.getTwoStr() + "车 " + lastVehicleBoxId!!.getTwoStr() + "车厢的装载请求！"
                );
            } else {
                Log.d(
                    "ATGDCHandler",
                    "【接收指令】车厢分配应答" + cmdStr + " ---> " + lastVehicleId!!.getTwoStr() + "车 " + lastVehicleBoxId!!.getTwoStr() + "车厢分配到" + bean.targetNo + "格口！"
                );
            }
            return bean;
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null;
    }
}

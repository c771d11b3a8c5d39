/*
 * Opens the LoRa and scanner serial ports and turns each AT command string from ATCmd into a
 * delayed send. Every sendCmdXxx method builds its string, logs it and passes it to sendCmd.
 * sendCmd drops the command while mIsSuspend is set. Otherwise it waits the given delay, writes
 * the command through SerialPortUtils and publishes the sent text on the shared sendCmdLiveData.
 * The read commands use longer delays than the plain set commands.
 */
package com.garralin.commonlibrary.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson2.JSON
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.commonlibrary.command.ATCmd
import com.garralin.commonlibrary.command.getTwoStr
import com.garralin.commonlibrary.utils.SerialPortUtils
import kotlinx.coroutines.delay
import java.io.IOException

open class SerialPortViewModel : BaseViewModel() {


    companion object {
        /**
         * Lives in the companion, so every instance and subclass shares it. Observers see commands
         * sent from any of them, and a new observer receives only the latest value.
         */
        val sendCmdLiveData: MutableLiveData<String> = MutableLiveData()
    }

    /**
     * Checked only when sendCmd is called. A send already waiting out its delay still goes out
     * after this becomes true.
     */
    protected var mIsSuspend: Boolean = false

    /**
     * @Method: openLora
     * @Desc: 打开lora串口
     */
    fun openLora(loraSerialPortName: String){
        SerialPortUtils.openLora(loraSerialPortName)
    }

    /**
     * @Method:  openScan
     * @Desc: 打开扫码串口
     */
    fun openScan(): Int {
        // Returns SerialPortUtils' result unchanged for the caller to interpret.
        return SerialPortUtils.openScan()
    }

    /**
     * @Method: sendCmd
     * @Desc: 串口发送指令，等待sleepMillis（默认50ms）后发送。
     */
    private fun sendCmd(cmd: String, sleepMillis: Long = 50) {
        if (mIsSuspend) {
            Log.d(TAG, "当前处于挂起状态，不接受数据发送指令！！")
            return
        }
        // The request block waits, writes, then returns cmd, so the success callback posts exactly
        // the text that was written.
        launchData(request = {
            delay(sleepMillis)
            SerialPortUtils.sendCmd(cmd)
            cmd
        }, success = {
            sendCmdLiveData.value = it
        })
    }

    /**
     * @Method: sendCmdATECGO
     * @Desc: 启动自检
     */
    fun sendCmdATECGO() {
        val cmd = ATCmd.buildCmdATECGO()
        Log.d(TAG, "sendCmdATECGO 启动自检${cmd}")
        sendCmd(cmd)
    }

    /**
     * @Method: sendCmdATERR
     * @Desc: 下发置为红灯
     */
    fun sendCmdATERR(vehicleAndBoxIdStr: String) {
        val cmd = ATCmd.buildCmdATERR(vehicleAndBoxIdStr)
        Log.d(TAG, "sendCmdATERR 下发置为红灯${cmd}")
        sendCmd(cmd)
    }

    /**
     * @Method: sendCmdATMOD
     * @Desc:  设车为特殊模式
     */
    fun sendCmdATMOD(vehicleId: Int) {
        val cmd = ATCmd.buildCmdATMOD(vehicleId)
        Log.d(TAG, "sendCmdATMOD 【发送指令】每隔1秒发1次，发3次，设${vehicleId.getTwoStr()}车为特殊模式：$cmd")
        // All three delays count from this call. If launchData runs each request independently,
        // the sends land about 500, 1500 and 2500 ms later, one second apart.
        sendCmd(cmd, 500)
        sendCmd(cmd, 1500)
        sendCmd(cmd, 2500)
    }

    /**
     * @Method: sendCmdATEND
     * @Desc:  下班完成
     */
    fun sendCmdATEND() {
        val cmd = ATCmd.buildCmdATEND()
        Log.d(TAG, "sendCmdATEND 下班完成${cmd}")
        sendCmd(cmd)
    }

    /**
     * @Method: sendCmdATESTOP
     * @Desc:  紧急停止
     */
    fun sendCmdATESTOP() {
        val cmd = ATCmd.buildCmdATESTOP()
        Log.d(TAG, "sendCmdATESTOP 紧急停止${cmd}")
        sendCmd(cmd)
    }

    /**
     * @Method: sendCmdATGPC
     * @Desc: 分配车厢目的地
     */
    fun sendCmdATGPC(vehicleId: Int, vehicleBoxId: Int, dest: Int, sleepMillis: Long = 50) {
        val cmd = ATCmd.buildCmdATGPC(vehicleId, vehicleBoxId, dest)
        Log.d(TAG, "sendCmdATGPC 【发送指令】分配车厢目的地${cmd}")
        // sleepMillis lets a caller space out consecutive assignments. For example, passing 50,
        // 150 and 250 to three calls makes the sends land about 100 ms apart.
        sendCmd(cmd, sleepMillis)
    }

    /**
     * @Method: sendCmdATMOVCGO
     * @Desc:  中途立即出发
     */
    fun sendCmdATMOVCGO(vehicleId: Int) {
        val cmd = ATCmd.buildCmdATMOVCGO(vehicleId)
        Log.d(TAG, "sendCmdATMOVCGO 【发送指令】中途立即出发${cmd}")
        sendCmd(cmd)
    }

    /**
     * @Method: sendCmdATMOVCOK
     * @Desc:  车头可以出站
     */
    fun sendCmdATMOVCOK(vehicleId: Int) {
        val cmd = ATCmd.buildCmdATMOVCOK(vehicleId)
        Log.d(TAG, "sendCmdATMOVCOK 【发送指令】车头可以出站${cmd}")
        sendCmd(cmd)
    }

    /**
     * @Method: sendCmdATRA
     * @Desc: 读取Lora 车辆编号
     */
    fun sendCmdATRA(){
        val cmd = ATCmd.buildCmdATRA()
        Log.d(TAG, "sendCmdATRA 【发送指令】读取Lora 车辆编号$cmd")
        // The four read commands use delays of 500, 1000, 1500 and 2000 ms. If they are called
        // together, they go out in the order ATRA, ATRC, ATRF, ATRG, each about 500 ms after the
        // one before.
        sendCmd(cmd, 500)
    }


    /**
     * @Method: sendCmdATRC
     * @Desc: 读取Lora 特殊站点信息
     */
    fun sendCmdATRC(){
        val cmd = ATCmd.buildCmdATRC()
        Log.d(TAG, "sendCmdATRC 【发送指令】读取Lora 特殊站点信息$cmd")
        sendCmd(cmd, 1000)
    }

    /**
     * @Method: sendCmdATREADY
     * @Desc: 允许进站
     */
    fun sendCmdATREADY(){
        val cmd = ATCmd.buildCmdATREADY()
        Log.d(TAG, "sendCmdATREADY 【发送指令】允许进站$cmd")
        sendCmd(cmd)
    }

    /**
     * @Method: sendCmdATRF
     * @Desc: 读取LORA 工厂设置
     */
    fun sendCmdATRF(){
        val cmd = ATCmd.buildCmdATRF()
        Log.d(TAG, "sendCmdATRF 【发送指令】读取LORA 工厂设置$cmd")
        sendCmd(cmd, 1500)
    }

    /**
     * @Method: sendCmdATRG
     * @Desc: 读取Lora 硬件信息
     */
    fun sendCmdATRG(){
        val cmd = ATCmd.buildCmdATRG()
        Log.d(TAG, "sendCmdATRG 【发送指令】读取Lora 硬件信息$cmd")
        sendCmd(cmd, 2000)
    }

    /**
     * @Method: sendCmdATSA
     * @Desc: 设置车头编号
     */
    @Throws(IOException::class)
    fun sendCmdATSA(vararg vehicleNumbers: Int){
        // The vararg arrives as an IntArray and is passed whole to ATCmd. A call with no arguments
        // passes an empty array.
        val cmd = ATCmd.buildCmdATSA(vehicleNumbers)
        Log.d(TAG, "sendCmdATSA 【发送指令】设置车头编号$cmd")
        sendCmd(cmd)
    }

    /**
     * @Method: sendCmdATSBB
     * @Desc: 下班
     */
    fun sendCmdATSBB(){
        val cmd = ATCmd.buildCmdATSBB()
        Log.d(TAG, "sendCmdATSC 【发送指令】下班。$cmd")
        sendCmd(cmd)
    }


    /**
     * @Method: sendCmdATSC
     * @Desc: 设置特殊站点编号
     */
    @Throws(IOException::class)
    fun sendCmdATSC(vararg specialSite: Int){
        val cmd = ATCmd.buildCmdATSC(specialSite)
        // specialSite is an IntArray, so it is turned into JSON to log its values. A string
        // template on an array would print only its reference.
        Log.d(TAG, "sendCmdATSC 【发送指令】设置特殊站点编号$cmd " + JSON.toJSONString(specialSite))
        sendCmd(cmd)
    }



    /**
     * @Method: sendCmdATSF
     * @Desc: 设置工厂设置
     */
    @Throws(IOException::class)
    fun sendCmdATSF(vararg settings: Int){
        val cmd = ATCmd.buildCmdATSF(settings)
        Log.d(TAG, "sendCmdATSF 【发送指令】设置工厂设置$cmd")
        sendCmd(cmd)
    }


    /**
     * @Method: sendCmdATSG
     * @Desc: 设置Lora参数
     */
    fun sendCmdATSG(loraFrequency: Int, siteTotalCount: Int, lowSpeed: Int, mediumSpeed: Int, heightSpeed: Int, recycleSite: Int) {
        // The six values are passed to ATCmd in this exact positional order, so the argument order
        // here must match buildCmdATSG's parameters.
        val cmd = ATCmd.buildCmdATSG(loraFrequency, siteTotalCount, lowSpeed, mediumSpeed, heightSpeed, recycleSite)
        Log.d(TAG, "sendCmdATSG 【发送指令】设置Lora参数$cmd")
        sendCmd(cmd)
    }

}

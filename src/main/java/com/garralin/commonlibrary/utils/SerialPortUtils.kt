/*
 * Manages the app's serial links: on first use it sorts the device paths found by SerialPortFinder
 * into scanner ports (ttyACM/ttyUSB) and LoRa ports (ttyS/ttyXRUSB), then opens them through
 * SerialHelper on request. LoRa bytes arrive on the helper's read thread and are split into AT
 * commands by processSticky. They are stripped of CRLF and handed to processLoraComBean, which
 * parses each command type with its handler and posts the bean to a matching LiveData on the main
 * thread, optionally also passing a tag and JSON to a caller callback. Scanner ports post decoded
 * text to scanCodeLiveData and, unless they are ACM devices, are polled every three seconds. All
 * opened helpers are kept in one list so closeSerialPort can close them together.
 */
package com.garralin.commonlibrary.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseLongArray

import android_serialport_api.SerialPortFinder

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson2.JSONObject
import com.blankj.utilcode.util.ToastUtils
import com.garralin.commonlibrary.command.bean.ATEFDataBean
import com.garralin.commonlibrary.command.bean.ATEGCDataBean
import com.garralin.commonlibrary.command.bean.ATGDCDataBean
import com.garralin.commonlibrary.command.bean.ATGRCDataBean
import com.garralin.commonlibrary.command.bean.ATGRTDataBean
import com.garralin.commonlibrary.command.bean.ATMODDataBean
import com.garralin.commonlibrary.command.bean.ATOBDataBean
import com.garralin.commonlibrary.command.bean.ATRFDataBean
import com.garralin.commonlibrary.command.bean.ATRGDataBean
import com.garralin.commonlibrary.command.handler.ATEFHandler
import com.garralin.commonlibrary.command.handler.ATEGCHandler
import com.garralin.commonlibrary.command.handler.ATGDCHandler
import com.garralin.commonlibrary.command.handler.ATGRCHandler
import com.garralin.commonlibrary.command.handler.ATGRTHandler
import com.garralin.commonlibrary.command.handler.ATMODHandler
import com.garralin.commonlibrary.command.handler.ATOBHandler
import com.garralin.commonlibrary.command.handler.ATOKHandler
import com.garralin.commonlibrary.command.handler.ATRAHandler
import com.garralin.commonlibrary.command.handler.ATRCHandler
import com.garralin.commonlibrary.command.handler.ATRFHandler
import com.garralin.commonlibrary.command.handler.ATRGHandler
import com.garralin.commonlibrary.command.handler.ATSTOPHandler
import com.garralin.commonlibrary.command.toAscii

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tp.xmaihh.serialport.SerialHelper
import tp.xmaihh.serialport.bean.ComBean
import tp.xmaihh.serialport.stick.SpecifiedStickPackageHelper

object SerialPortUtils {

    private val TAG = SerialPortUtils::class.java.simpleName

    /**
     * Filled by init with the first ttyS or ttyXRUSB path found, but only while still empty, so a
     * value already set is kept when init runs again; stays empty when no such port exists.
     */
    var LORA_PORT_DEFAULT = ""
    private val serialPortDeviceList = arrayListOf<String>()
    private val usbDeviceList = arrayListOf<String>()

    /**
     * Holds every helper opened by openLora and openScan, including LoRa helpers later replaced,
     * so closeSerialPort reaches all of them; entries are never removed here.
     */
    private val serialHelperList = arrayListOf<SerialHelper>()
    /**
     * The current LoRa helper; sendCmd and isConnectLora go through this one only.
     */
    private var serialHelper: SerialHelper? = null

    var scanCodeLiveData = MutableLiveData<String>()
    private val serialPortLiveData = MutableLiveData<String>()
    private val atobLiveData = MutableLiveData<ATOBDataBean>()
    private val atefLiveData = MutableLiveData<ATEFDataBean>()
    private val ategcLiveData = MutableLiveData<ATEGCDataBean>()
    private val atgdcLiveData = MutableLiveData<ATGDCDataBean>()
    private val atgrcLiveData = MutableLiveData<ATGRCDataBean>()
    private val atgrtLiveData = MutableLiveData<ATGRTDataBean>()
    private val atraLiveData = MutableLiveData<List<Int>?>()
    private val atrcLiveData = MutableLiveData<List<Int>?>()
    private val atrfLiveData = MutableLiveData<ATRFDataBean>()
    private val atrgLiveData = MutableLiveData<ATRGDataBean>()
    /**
     * Starts false and is only ever set to true here, on ATESTOP.
     */
    private val atstopLiveData = MutableLiveData(false)
    private val atokLiveData = MutableLiveData<Boolean>()
    private val atmodLiveData = MutableLiveData<ATMODDataBean>()

    /**
     * Snapshots of the last parsed beans: atrgDataBean is assigned on the read thread as soon as
     * ATRG parses, while the other three are assigned inside the main-thread post, so they lag
     * until that post runs.
     */
    var atrgDataBean: ATRGDataBean? = null
    var atraDataBean: List<Int>? = null
    var atrcDataBean: List<Int>? = null
    var atrfDataBean: ATRFDataBean? = null

    /**
     * The last ATRG result on the main thread; until one arrives, the initializer or the last
     * assignment.
     */
    var recycleSite: Int = 0
        get() = atrgLiveData.value?.recycleSite ?: field

    /**
     * Falls back to the backing field, 7 unless assigned, while atrfLiveData has no value; unlike
     * the two site counts it reads the ATRF bean, not the ATRG one.
     */
    var outCurveResetSpSiteCount: Int = 7
        get() = atrfLiveData.value?.outCurveResetSpSiteCount ?: field

    /**
     * Same rule as recycleSite.
     */
    var siteTotalCount: Int = 29
        get() = atrgLiveData.value?.siteTotalCount ?: field

    var atefVehicleTime = SparseLongArray()
    var atobVehicleTime = SparseLongArray()

    /**
     * Runs once when the object is first touched, so the device lists and LORA_PORT_DEFAULT are
     * filled before any getter returns.
     */
    init {
        init()
    }

    /**
     * Can be called again; it clears both lists first, so a rescan rebuilds them instead of adding
     * duplicates.
     */
    fun init() {
        // 修改串口权限
        RootUtil.changeSerialPortFileOwen()

        val serialPortFinder = SerialPortFinder()
        val allDevices = serialPortFinder.allDevices
        val allDevicesPath = serialPortFinder.allDevicesPath
        Log.i(TAG, "allDevices ${allDevices.contentToString()}")
        Log.i(TAG, "allDevicesPath ${allDevicesPath.contentToString()}")
        usbDeviceList.clear()
        serialPortDeviceList.clear()
        // Paths are classified by substring: /dev/ttyUSB0 goes to usbDeviceList and /dev/ttyS3 to
        // serialPortDeviceList, while a path matching neither is only logged.
        allDevicesPath.forEach {
            Log.i(TAG, "devicesPath = $it")
            if (it.contains("dev/ttyACM") || it.contains("dev/ttyUSB")) {
                usbDeviceList.add(it)
            }
            if (it.contains("dev/ttyS") || it.contains("dev/ttyXRUSB")) {
                if (LORA_PORT_DEFAULT.isEmpty()) LORA_PORT_DEFAULT = it
                serialPortDeviceList.add(it)
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a later init call changes what the caller holds.
     */
    fun getSerialPortDeviceList(): ArrayList<String> {
        return serialPortDeviceList
    }

    fun getUsbDeviceList(): ArrayList<String> {
        return usbDeviceList
    }

    fun getSerialPortLiveData(): MutableLiveData<String> {
        return serialPortLiveData
    }

    fun getAtobLiveData(): MutableLiveData<ATOBDataBean> {
        return atobLiveData
    }

    fun getAtefLiveData(): MutableLiveData<ATEFDataBean> {
        return atefLiveData
    }

    fun getAtegcLiveData(): MutableLiveData<ATEGCDataBean> {
        return ategcLiveData
    }

    fun getAtgdcLiveData(): MutableLiveData<ATGDCDataBean> {
        return atgdcLiveData
    }

    fun getAtgrcLiveData(): MutableLiveData<ATGRCDataBean> {
        return atgrcLiveData
    }

    fun getAtgrtLiveData(): MutableLiveData<ATGRTDataBean> {
        return atgrtLiveData
    }

    fun getAtraLiveData(): MutableLiveData<List<Int>?> {
        return atraLiveData
    }

    fun getAtrcLiveData(): MutableLiveData<List<Int>?> {
        return atrcLiveData
    }

    fun getAtrfLiveData(): MutableLiveData<ATRFDataBean> {
        return atrfLiveData
    }

    fun getAtrgLiveData(): MutableLiveData<ATRGDataBean> {
        return atrgLiveData
    }

    fun getAtstopLiveData(): MutableLiveData<Boolean> {
        return atstopLiveData
    }

    fun getAtokLiveData(): MutableLiveData<Boolean> {
        return atokLiveData
    }

    fun getAtmodLiveData(): MutableLiveData<ATMODDataBean> {
        return atmodLiveData
    }

    /**
     * False when no helper exists yet, since a null helper yields null rather than true.
     */
    fun isConnectLora(): Boolean {
        return serialHelper?.isOpen == true
    }

    /**
     * Closes the previous LoRa helper first, then opens the named port at 115200 baud; the two
     * branches differ only in whether processSerialPort is forwarded. Returns whether the new
     * helper is open, so false when openSerialPort threw and returned null.
     */
    fun openLora(loraSerialPortName: String, processSerialPort: ((String, String?) -> Unit)? = null): Boolean {
        serialHelper?.close()
        if (processSerialPort == null) {
            serialHelper = openSerialPort(loraSerialPortName, 115200) {
                processSticky(it) { cmdStr ->
                    processLoraCmd(cmdStr.replace("\r\n", ""))
                }
            }
            serialHelper?.let { serialHelperList.add(it) }
        } else {
            serialHelper = openSerialPort(loraSerialPortName, 115200) {
                processSticky(it) { cmdStr ->
                    processLoraCmd(cmdStr.replace("\r\n", ""), processSerialPort)
                }
            }
            serialHelper?.let { serialHelperList.add(it) }
        }
        // Frames incoming data from AT up to CRLF; this framing and the 400 delay are applied
        // after openSerialPort has already opened the port.
        serialHelper?.setStickPackageHelper(SpecifiedStickPackageHelper("AT".toByteArray(), "\r\n".toByteArray()))
        serialHelper?.setiDelay(400)
        return isConnectLora()
    }

    /**
     * Synchronized on the object, so chunks from more than one read thread are posted and
     * dispatched one at a time. The raw command is posted before parsing, so serialPortLiveData
     * observers see it even when no handler matches.
     */
    @Synchronized
    private fun processLoraCmd(cmdStr: String, processSerialPort: ((String, String?) -> Unit)? = null) {
        postValueToMainThread {
            serialPortLiveData.value = cmdStr
        }
        processLoraComBean(cmdStr, processSerialPort)
    }

    /**
     * Opens every USB path at 9600 baud and returns how many opened; a port that throws on open is
     * skipped and not counted. Each chunk is posted to scanCodeLiveData on the main thread as
     * decoded, with no AT splitting.
     */
    fun openScan(): Int {
        var sum = 0
        usbDeviceList.forEach {
            val scanSerialPort = openSerialPort(it, 9600) { code ->
                Handler(Looper.getMainLooper()).post {
                    scanCodeLiveData.value = code
                }
            }.also { serialPort ->
                // ACM 设备不设置粘包头尾，也不轮询状态
                if (!it.contains("ACM")) {
                    // Scanner replies are framed between < and >, and the port then gets the
                    // three-second state poll.
                    serialPort?.setStickPackageHelper(SpecifiedStickPackageHelper("<".toByteArray(), ">".toByteArray()))
                    serialPort?.setiDelay(100)
                    // 发送指令
                    sendGetState(serialPort)
                }
            }
            if (scanSerialPort != null) {
                serialHelperList.add(scanSerialPort)
                sum++
            }
        }
        return sum
    }


    /**
     * Each call starts its own coroutine, so a port passed twice is polled twice.
     */
    private fun sendGetState(scanSerialPort: SerialHelper?) {
        // Polls every 3 s while the port stays open; closing the port ends the loop, and a null
        // port sends nothing.
        CoroutineScope(Dispatchers.IO).launch {
            while (scanSerialPort?.isOpen == true) {
                delay(3000)
                scanSerialPort?.sendTxt("<Get,RunMode>")
            }
        }
    }


    /**
     * Wraps the port in a SerialHelper subclass whose onDataReceived turns the received bytes into
     * a string with toAscii and hands it to processSerialPort on the helper's read thread; a null
     * ComBean is dropped. Any exception from construction or open is logged, shown as a toast and
     * turned into a null return.
     */
    private fun openSerialPort(serialName: String, iBaudRate: Int, processSerialPort: (String) -> Unit): SerialHelper? {
        return try {
            val serialHelper: SerialHelper = object : SerialHelper(serialName, iBaudRate) {
                override fun onDataReceived(comBean: ComBean?) {
                    if (comBean != null) {
                        processSerialPort.invoke(comBean.bRec.toAscii())
                    }
                }
            }
            serialHelper.setDataBits(8) //数据位
            serialHelper.setStopBits(1) //停止位
            // 打开串口
            serialHelper.open()
            Log.i(TAG, "name=$serialName:$iBaudRate,openSerialPort succeed")
            serialHelper
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "name=$serialName:$iBaudRate,openSerialPort error")
            ToastUtils.showShort("打开扫描枪串口$serialName:$iBaudRate 出错 尝试重新打开")
            null
        }
    }

    /**
     * 处理粘包
     */
    fun processSticky(cmdStr: String, processLora: (String) -> Unit) {
        // Every AT in the string starts a new piece: "ATOK\r\nATRG1,2\r\n" splits into "",
        // "OK\r\n" and "RG1,2\r\n", the empty lead is skipped and the rest go on as "ATOK\r\n" and
        // "ATRG1,2\r\n". A string not starting with AT, the empty string included, is passed on
        // whole.
        if (cmdStr.startsWith("AT")) {
            val split = cmdStr.split("AT")
            if (split.isNotEmpty()) {
                split.forEach { cmd ->
                    if (cmd.isNotEmpty()) {
                        processLora.invoke("AT$cmd")
                    }
                }
            }
        } else {
            processLora.invoke(cmdStr)
        }
    }

    /**
     * 发送指令
     */
    fun sendCmd(cmd: String) {
        // Commands sent while the LoRa port is closed or was never opened are dropped with only a
        // log line; nothing is queued.
        if (!isConnectLora()) {
            Log.d(TAG, "串口未初始化成功，请检查！！！")
            return
        }
        Log.d(TAG, "[发送指令]--->>> $cmd")
        serialHelper?.apply {
            sendTxt(cmd)
        }
    }

    /**
     * 处理串口数据
     */
    private fun processLoraComBean(cmdStr: String, processSerialPort: ((String, String?) -> Unit)? = null) {
        // Uses contains, so the tag may sit anywhere in the string, and only the first matching
        // branch runs; reordering the checks changes which handler wins when a string holds more
        // than one tag. Each branch calls the callback on the read thread with the tag and the
        // bean as JSON before the LiveData post, and a handler returning null skips both.
        if (cmdStr.contains("ATGDC")) {
            val atgdcDataBean = ATGDCHandler.handler(cmdStr)
            atgdcDataBean?.let { atgdcBean ->
                processSerialPort?.invoke("ATGDC", JSONObject.toJSONString(atgdcBean))
                postValueToMainThread {
                    atgdcLiveData.value = atgdcBean
                }
            }
        } else if (cmdStr.contains("ATEGC")) {
            val ategcDataBean = ATEGCHandler.handler(cmdStr)
            ategcDataBean?.let { ategcBean ->
                processSerialPort?.invoke("ATEGC", JSONObject.toJSONString(ategcBean))
                postValueToMainThread {
                    ategcLiveData.value = ategcBean
                }
            }
        } else if (cmdStr.contains("ATMOD")) {
            val modDataBean = ATMODHandler.handler(cmdStr)
            modDataBean?.let { modBean ->
                processSerialPort?.invoke("ATMOD", JSONObject.toJSONString(modBean))
                postValueToMainThread {
                    atmodLiveData.value = modBean
                }
            }
        } else if (cmdStr.contains("ATGRC")) {
            val grcDataBean = ATGRCHandler.handler(cmdStr)
            grcDataBean?.let { grcBean ->
                processSerialPort?.invoke("ATGRC", JSONObject.toJSONString(grcBean))
                postValueToMainThread {
                    atgrcLiveData.value = grcBean
                }
            }
        } else if (cmdStr.contains("ATGRT")) {
            val grtDataBean = ATGRTHandler.handler(cmdStr)
            grtDataBean?.let {
                processSerialPort?.invoke("ATGRT", JSONObject.toJSONString(grtDataBean))
                postValueToMainThread {
                    atgrtLiveData.value = grtDataBean
                }
            }
        } else if (cmdStr.contains("ATOB")) {
            val atobDataBean = ATOBHandler.handler(cmdStr)
            atobDataBean?.let { atobBean ->
                processSerialPort?.invoke("ATOB", JSONObject.toJSONString(atobBean))
                postValueToMainThread {
                    atobLiveData.value = atobBean
                }
            }
        } else if (cmdStr.contains("ATEF")) {
            val atefDataBean = ATEFHandler.handler(cmdStr)
            atefDataBean?.let { atefBean ->
                processSerialPort?.invoke("ATEF", JSONObject.toJSONString(atefBean))
                postValueToMainThread {
                    atefLiveData.value = atefBean
                }
            }
        } else if (cmdStr.contains("ATRG")) {
            val atrgDataBean = ATRGHandler.handler(cmdStr)
            atrgDataBean?.let { atrgBean ->
                processSerialPort?.invoke("ATRG", JSONObject.toJSONString(atrgBean))
                // Updated right away, so atrgDataBean and atrgLiveData, which recycleSite reads,
                // can differ until the post runs.
                this.atrgDataBean = atrgBean
                postValueToMainThread {
                    atrgLiveData.value = atrgBean
                }
            }
        } else if (cmdStr.contains("ATRA")) {
            val atraDataBean = ATRAHandler.handler(cmdStr)
            atraDataBean?.let { atraBean ->
                processSerialPort?.invoke("ATRA", JSONObject.toJSONString(atraBean))
                postValueToMainThread {
                    this.atraDataBean = atraBean
                    atraLiveData.value = atraBean
                }
            }
        } else if (cmdStr.contains("ATRC")) {
            val atrcDataBean = ATRCHandler.handler(cmdStr)
            atrcDataBean?.let { atrcBean ->
                processSerialPort?.invoke("ATRC", JSONObject.toJSONString(atrcBean))
                postValueToMainThread {
                    this.atrcDataBean = atrcBean
                    atrcLiveData.value = atrcBean
                }
            }
        } else if (cmdStr.contains("ATRF")) {
            val atrfDataBean = ATRFHandler.handler(cmdStr)
            atrfDataBean?.let { atrfBean ->
                processSerialPort?.invoke("ATRF", JSONObject.toJSONString(atrfBean))
                postValueToMainThread {
                    this.atrfDataBean = atrfBean
                    atrfLiveData.value = atrfBean
                }
            }
        } else if (cmdStr.contains("ATESTOP")) {
            // The handler's result is ignored; the callback gets a null payload and the stop flag
            // is latched true.
            ATSTOPHandler.handler(cmdStr)
            Log.i(TAG, "atstop 急停")
            processSerialPort?.invoke("ATESTOP", null)
            postValueToMainThread {
                atstopLiveData.value = true
            }
        } else if (cmdStr.contains("ATOK")) {
            ATOKHandler.handler(cmdStr)
            processSerialPort?.invoke("ATOK", null)
            postValueToMainThread {
                atokLiveData.value = true
            }
        }
    }

    /**
     * Creates a main-Looper Handler per call; blocks run later on the main thread in the order
     * posted, so a caller never sees the new value when this returns.
     */
    fun postValueToMainThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            block.invoke()
        }
    }

    /**
     * Closes every helper ever opened, LoRa and scanner alike, without clearing the list or
     * resetting serialHelper.
     */
    fun closeSerialPort() {
        serialHelperList.forEach {
            it.close()
        }
    }
}

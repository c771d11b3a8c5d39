/*
 * Manages one shared Bluetooth printer connection, used by both a POSPrinter and a TSPLPrinter, so
 * every print method first checks that connection and, if it is down, calls connectBt() instead of
 * printing. connectBt() either opens ChoosePrinterActivity when no address is stored or connects
 * to the stored MAC address. connectListener then reports the outcome through connectLiveData and
 * closes the loading dialog. searchBle() registers a receiver and asks for permissions. Once
 * location is on, it fills datas with bonded and newly found devices whose names contain "P301A"
 * and publishes them through bleListLiveData.
 */
package com.garralin.commonlibrary.utils

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.orhanobut.hawk.Hawk
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.commonlibrary.R
import com.garralin.commonlibrary.bean.BleBean
import com.garralin.commonlibrary.command.getThreeStr
import com.garralin.commonlibrary.command.getTwoStr
import com.garralin.commonlibrary.constants.Constants
import com.garralin.commonlibrary.ui.activity.ChoosePrinterActivity

import net.posprinter.IConnectListener
import net.posprinter.IDeviceConnection
import net.posprinter.POSConnect
import net.posprinter.POSPrinter
import net.posprinter.TSPLPrinter

import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest

object PrintUtils {
    private val TAG = PrintUtils.javaClass.simpleName
    private const val GPS_ACTION = "android.location.PROVIDERS_CHANGED"
    /**
     * Starts false and changes only in connectListener: true on code 1, false on codes 2 and 4.
     */
    private val connectLiveData = MutableLiveData(false)
    private val bleListLiveData = MutableLiveData<ArrayList<BleBean>>()
    // 2 = 蓝牙连接
    private val curConnect: IDeviceConnection = POSConnect.createDevice(2)
    private val posPrinter = POSPrinter(curConnect)
    private val tsplPrinter = TSPLPrinter(curConnect)
    fun getConnectLiveData() = connectLiveData
    fun getBleListLiveData() = bleListLiveData
    /**
     * Null until set in this process, so the getter falls back to Hawk storage and yields "" when
     * no address was ever saved; connectBt() reads "" as "no printer chosen".
     */
    private var _connectMacAddress: String? = null
    val connectMacAddress: String
        get() = _connectMacAddress ?: Hawk.get(Constants.HAWK.PRINTER_MAC_ADDRESS, "")
    fun setConnectMacAddress(value: String) {
        _connectMacAddress = value
        Hawk.put(Constants.HAWK.PRINTER_MAC_ADDRESS, value)
    }

    /**
     * 打印二维码装箱清单
     * @param barcodeStr 二维码内容
     * @param text 二维码下方文字
     * @param itemList 打印列表
     */
    fun printBoxListDetail(barcodeStr: String, text: String, itemList: List<String>) {
        // The job is not queued: when disconnected this only starts a connection and returns, so
        // the caller has to print again once connectLiveData turns true.
        if (!curConnect.isConnect) {
            connectBt()
            return
        }
        val dataList: MutableList<String> = ArrayList<String>()
        dataList.addAll(itemList)
        posPrinter.initializePrinter().printQRCode(barcodeStr)
            .feedLine()
            .printText(text + "\n", 1, 8, 50)
            .feedLine()
            .printText(Utils.getApp().getString(R.string.str_qrcode_print_count, itemList.size.toString()) + "\n", 1, 0, 17)
            .feedLine()
        for ((i, item) in dataList.withIndex()) {
            posPrinter.printString("　" + (i + 1) + "、" + item + "\n")
        }
        posPrinter.feedLine(4).cutPaper()
    }

    fun printBoxQrCode(batchNo: String, target: Int, basketNo: Int, bitmapRes: Int) {
        if (!curConnect.isConnect) {
            connectBt()
            return
        }
        Log.i(TAG, "printBoxQrCode ===> target=${target},basketNo=${basketNo}")
        // The code joins "TSUB", today's date as yyyyMMdd, getThreeStr() of target and getTwoStr()
        // of basketNo with hyphens. Its last two parts are also printed large on their own, and
        // the whole code is printed again as text beside the QR code.
        val code = "TSUB-" + DateUtils.getDateStr("yyyyMMdd") + "-" + target.getThreeStr() + "-" + basketNo.getTwoStr()
        // Sets up an 80×100 mm label with no gap. cls() empties the label buffer before anything
        // is drawn, and print(1) outputs one copy; every text line is rotated 90 degrees.
        tsplPrinter
            .sizeMm(80.0, 100.0)
            .gapMm(0.0, 0.0)
            .offsetMm(0.0)
            .speed(5.0)
            .density(10)
            .direction(0)
            .reference(20, 0)
            .cls()
            //图片宽 = 300
            .bitmap(400, 20, 0, 300, ImageUtils.getBitmap(bitmapRes))
            .qrcode(160, 548, "H", 7, "M", 0, code)
            //打印批次号
            .text(350, 20, "TST24.BF2", 90, 2, 2, batchNo)
            .text(70, 20, "TST24.BF2", 90, 2, 2, DateUtils.getDateFullStr())
            .text(260, 50, "TST24.BF2", 90, 5, 5, target.getThreeStr() + "-" + basketNo.getTwoStr())
            .text(140, 533, "TST24.BF2", 90, 1, 2, code)
            .print(1)
    }

    fun printBarcode(content: String) {
        if (!curConnect.isConnect) {
            connectBt()
            return
        }
        posPrinter.initializePrinter().printBarCode(content, 71, 70)
            .feedLine().cutHalfAndFeed(1)
    }

    fun printText(text: String) {
        if (!curConnect.isConnect) {
            connectBt()
            return
        }
        posPrinter.initializePrinter().printString(text).cutHalfAndFeed(1)
    }

    /**
     * Called by each print method when the link is down. With no stored address it only shows a
     * dialog; otherwise it shows a loading dialog that connectListener closes.
     */
    fun connectBt() {
        // 未保存打印机地址时引导去选择打印机
        if (connectMacAddress.isEmpty()) {
            ZDialog.showConfirm(
                Utils.getApp().getString(R.string.str_warm_tips),
                Utils.getApp()
                    .getString(R.string.str_print_connect_no_printer),
                Utils.getApp().getString(R.string.str_cancel),
                Utils.getApp().getString(R.string.str_confirm),
                {
                    // The chooser is started from the top activity, and the confirm dialog is then
                    // dismissed.
                    ActivityUtils.getTopActivity()
                        .startActivity(Intent(Utils.getApp(), ChoosePrinterActivity::class.java))
                    ZDialog.dismissLast()
                }
            )
        } else {
            // This dialog is dismissed by connectListener on codes 1, 2 and 4, but not on code 3.
            ZDialog.showLoading(Utils.getApp().getString(R.string.str_printer_connecting))
            connectBt(connectMacAddress)
        }
    }

    fun connectBt(macAddress: String) {
        Log.i(TAG, "connectBt macAddress = $macAddress")
        // The address is stored before the attempt, so it becomes the saved default even if the
        // connection then fails.
        setConnectMacAddress(macAddress)
        // Closing first lets the single shared connection be reused for the new address.
        curConnect.close()
        curConnect.connect(macAddress, connectListener)
    }

    /**
     * 扫描蓝牙
     */
    fun searchBle() {
        (ActivityUtils.getTopActivity() as FragmentActivity).apply {
            // Besides found devices, the receiver watches location-provider changes so a search
            // can start after the user enables location from openGPS().
            val intentFilter = IntentFilter()
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND)
            intentFilter.addAction(GPS_ACTION)
            registerReceiver(mBroadcastReceiver, intentFilter)
            // From Android 12 (S) the Bluetooth runtime permissions are requested together with
            // the location ones.
            val permissionArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE)
            } else {
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            constructPermissionsRequest(*permissionArray,
                onShowRationale = this@PrintUtils::onFileShowRationale,
                onPermissionDenied = this@PrintUtils::showPermissionError,
                onNeverAskAgain = this@PrintUtils::showPermissionNeverAsk) {
                // The search starts only when a location provider is on; otherwise the user is
                // sent to location settings and the receiver's GPS_ACTION branch starts it later.
                if (isGpsOpen()) {
                    searchDevices()
                } else {
                    openGPS()
                }
            }.launch()
        }
    }

    /**
     * Resolved once, from whatever activity is on top at first use.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        (ActivityUtils.getTopActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }
    /**
     * The one list filled by both searchDevices() and the receiver; the same instance is posted to
     * bleListLiveData each time.
     */
    private val datas: ArrayList<BleBean> = ArrayList<BleBean>()

    /**
     * Clears the list, adds the paired P301A devices,
     * then starts to scan for newly discovered devices.
     */
    private fun searchDevices() {
        // Each search restarts the list with the bonded matching devices before discovery adds
        // unpaired ones.
        datas.clear()
        for (device in bluetoothAdapter.bondedDevices) {
            if (device.name?.contains("P301A") == true) {
                datas.add(BleBean(device.name, device.address))
            }
        }
        bleListLiveData.value = datas
        // A running discovery is cancelled and a new one is started 300 ms later on the main
        // thread.
        if (bluetoothAdapter.isDiscovering) bluetoothAdapter.cancelDiscovery()
        Handler(Looper.getMainLooper()).postDelayed({ bluetoothAdapter.startDiscovery() }, 300)
    }

    /**
     * 监听系统广播
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // Bonded devices are skipped because searchDevices() already listed them;
                // deviceIsExist() drops repeat reports of the same MAC, and nameless devices are
                // ignored.
                if (device != null && device.bondState != BluetoothDevice.BOND_BONDED) {
                    if (!deviceIsExist(device.address) && device.name != null) {
                        if (device.name.contains("P301A")) {
                            datas.add(BleBean(device.name, device.address))
                            bleListLiveData.value = datas
                        }
                    }
                }
            } else if (GPS_ACTION == action) {
                if (isGpsOpen()) {
                    searchDevices()
                }
            }
        }
    }

    /**
     * Linear scan of datas by MAC.
     */
    private fun deviceIsExist(mac: String): Boolean {
        for (item in datas) {
            if (item.mac == mac) {
                return true
            }
        }
        return false
    }

    // 打开 GPS 页面
    private fun openGPS() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        ActivityUtils.getTopActivity().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun isGpsOpen(): Boolean {
        val locationManager = ActivityUtils.getTopActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either the GPS or the network provider being enabled counts as location on.
        return gpsEnable || networkEnable
    }

    /**
     * 权限被拒绝时提示
     */
    private fun showPermissionError() {
        ToastUtils.showLong(Utils.getApp().getString(R.string.str_no_agree_authorize_tips))
    }

    /**
     * 权限选择不再询问时：未授权不扫描
     */
    private fun showPermissionNeverAsk() {
        showPermissionError()
    }

    /**
     * 需要说明权限用途时提示
     */
    private fun onFileShowRationale(request: PermissionRequest) {
        // Shows the toast and then continues straight to the system permission prompt.
        ToastUtils.showShort(R.string.str_no_agree_authorize_tips)
        request.proceed()
    }

    fun isConnectBt(): Boolean {
        return curConnect.isConnect
    }

    /**
     * Codes 1, 2 and 4 close the dialog and update connectLiveData; code 3 only shows a toast,
     * leaving both the dialog and connectLiveData as they were.
     */
    private val connectListener = IConnectListener { code, msg, requestId ->
        when (code) {
            // 连接成功
            1 -> {
                ToastUtils.showLong(R.string.str_print_connect_succeed)
                ZDialog.dismiss()
                connectLiveData.value = true
            }
            // 连接失败
            2 -> {
                ToastUtils.showLong(R.string.str_print_connect_fail)
                ZDialog.dismiss()
                connectLiveData.value = false
            }
            // 发送失败
            3 -> {
                ToastUtils.showLong(R.string.str_print_print_fail)

            }
            // 连接中断
            4 -> {
                ToastUtils.showLong(R.string.str_print_connect_interrupt)
                ZDialog.dismiss()
                connectLiveData.value = false
            }
        }
    }

}

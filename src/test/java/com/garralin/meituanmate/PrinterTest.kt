/*
 * Exercises the Bluetooth printer flow: picking a printer from bonded and discovered devices,
 * sending jobs through PrintUtils, reporting a failed or lost link, handling refused permissions,
 * and building CPCL commands. The printer getter reads PrintUtils' private curConnect field by
 * reflection, so tests can inspect the bytes written to that IDeviceConnection and fire its
 * device-lost callback. setUp grants the location and Bluetooth permissions, turns on GPS and
 * closes the connection, so each test starts unlinked. Printed bytes are decoded as GBK before
 * their Chinese text is searched.
 */
package com.garralin.meituanmate

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import com.garralin.commonlibrary.constants.Constants
import com.garralin.commonlibrary.ui.activity.ChoosePrinterActivity
import com.garralin.commonlibrary.utils.PrintUtils
import com.orhanobut.hawk.Hawk
import net.posprinter.CPCLPrinter
import net.posprinter.IDeviceConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.nio.charset.Charset

@RunWith(RobolectricTestRunner::class)
class PrinterTest {
    private val h = AppHarness()
    /**
     * Evaluated on every use, so it returns whatever connection PrintUtils holds at that moment;
     * the cast throws if curConnect is null.
     */
    private val printer get() = PrintUtils.javaClass.getDeclaredField("curConnect").apply { isAccessible = true }.get(PrintUtils) as IDeviceConnection
    private val gbk = Charset.forName("GBK")

    @Before
    fun setUp() {
        shadowOf(h.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        // The chooser test expects discovery to start with these permissions granted and GPS on;
        // the permission test denies them again.
        shadowOf(h.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Closing the shared connection first means a link left by an earlier test does not count
        // as connected here.
        printer.close()
    }

    @After
    fun tearDown() = h.close()

    /**
     * Builds a Robolectric Bluetooth device with the given address and name.
     */
    private fun device(mac: String, name: String): BluetoothDevice =
        ShadowBluetoothDevice.newInstance(mac).also { shadowOf(it).setName(name) }

    @Test
    fun noPrinterChosenOffersTheListWhichFindsPrintersAndConnectsTheTappedOne() {
        val adapter = (h.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Of the two bonded devices only one row is expected before discovery adds a second.
        shadowOf(adapter).setBondedDevices(setOf(device("00:11:22:33:44:55", "P301A-bonded"), device("00:11:22:33:44:66", "Headset")))
        val main = h.launch(com.garralin.meituanmate.ui.activity.LoginActivity::class.java)
        // Printing with no printer chosen is expected to show a dialog whose confirm button opens
        // ChoosePrinterActivity.
        PrintUtils.printText("hello")
        main.window.decorView.findText(h.app.getString(R.string.str_confirm))!!.performClick()
        val choose = h.launch(ChoosePrinterActivity::class.java, h.nextStarted(ChoosePrinterActivity::class.java))
        val list = choose.findViewById<RecyclerView>(R.id.rv_content)
        assertTrue(waitUntil { list.childCount == 1 })
        assertTrue(waitUntil { adapter.isDiscovering })
        val found = device("00:11:22:33:44:77", "P301A-new")
        // A discovery result is faked by an ACTION_FOUND broadcast carrying the device, which
        // should add a row showing its name and then its address.
        choose.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found))
        assertTrue(waitUntil { list.childCount == 2 })
        assertEquals(listOf("P301A-new", "00:11:22:33:44:77"), list.rows()[1].texts())
        // Tapping the row connects, closes the chooser, stores the address in Hawk under
        // PRINTER_MAC_ADDRESS and leaves PrintUtils linked.
        list.rows()[1].performClick()
        assertTrue(waitUntil { choose.isFinishing })
        assertEquals(h.app.getString(R.string.str_print_connect_succeed), h.latestToast())
        assertEquals("00:11:22:33:44:77", Hawk.get<String>(Constants.HAWK.PRINTER_MAC_ADDRESS))
        assertTrue(PrintUtils.isConnectBt())
    }

    @Test
    fun printsGoThroughTheConnectionAndStartOneWhenThereIsNone() {
        h.launch(com.garralin.meituanmate.ui.activity.LoginActivity::class.java)
        // Only the address is set; the first print should start a connection instead of writing,
        // so sentData is still empty once the link is up.
        PrintUtils.setConnectMacAddress("00:11:22:33:44:77")
        PrintUtils.printText("before")
        assertTrue(waitUntil { PrintUtils.isConnectBt() })
        assertEquals(0, printer.sentData.size)
        PrintUtils.printBoxListDetail("BOX-1", "箱号 1", listOf("苹果", "矿泉水"))
        val sent = String(printer.sentData, gbk)
        // The box-list job is checked for its leading bytes, the box code, the count line for two
        // items and each numbered item indented by a full-width space; the job must also end with
        // the three bytes below.
        assertTrue(sent.startsWith("\u001b@"))
        assertTrue(sent.contains("BOX-1") && sent.contains("共 2 件") && sent.contains("　1、苹果\n") && sent.contains("　2、矿泉水\n"))
        assertTrue(printer.sentData.takeLast(3) == listOf<Byte>(0x1D, 0x56, 0x00))
        PrintUtils.printBarcode("ZX-55501")
        // sentData keeps growing across prints, so the barcode is searched for only after the
        // first job's length.
        assertTrue(String(printer.sentData, gbk).substring(sent.length).contains("ZX-55501"))
        // Calling the lost-device callback directly should show the interrupt toast and set the
        // connection LiveData to false.
        printer.onDeviceLost()
        assertEquals(h.app.getString(R.string.str_print_connect_interrupt), h.latestToast())
        assertFalse(PrintUtils.getConnectLiveData().value!!)
    }

    @Test
    fun aFailedConnectionShowsItsToast() {
        h.launch(com.garralin.meituanmate.ui.activity.LoginActivity::class.java)
        // The toast is checked without waiting, so the failure of a malformed address is expected
        // to be reported at once.
        PrintUtils.connectBt("not-a-mac")
        assertEquals(h.app.getString(R.string.str_print_connect_fail), h.latestToast())
        assertFalse(PrintUtils.isConnectBt())
    }

    @Test
    fun deniedPermissionsShowTheirToastAndScanNothing() {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE)
        // Overrides the grants made in setUp for this test only.
        shadowOf(h.app).denyPermissions(*permissions)
        val adapter = (h.app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setBondedDevices(setOf(device("00:11:22:33:44:55", "P301A-bonded")))
        val tips = h.app.getString(R.string.str_no_agree_authorize_tips)
        // denied for good ("never ask again"), then denied once: the system would explain it next time
        for (explain in listOf(false, true)) {
            // Cleared so that latestToast reflects only this round.
            ShadowToast.reset()
            val choose = h.launch(ChoosePrinterActivity::class.java)
            // The chooser asks for permissions on launch; the test waits for that request and
            // answers it itself with every permission denied.
            assertTrue(waitUntil { shadowOf(choose).lastRequestedPermission != null })
            val request = shadowOf(choose).lastRequestedPermission
            // The rationale flag is set before the denial is delivered, so the activity sees false
            // in the first round and true in the second.
            permissions.forEach { shadowOf(h.app.packageManager).setShouldShowRequestPermissionRationale(it, explain) }
            choose.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
            assertTrue(waitUntil { h.latestToast() == tips })
            // A 400 ms idle wait gives a late scan the chance to start before checking that the
            // list is empty and discovery is off.
            waitUntil(400) { false }
            assertEquals(0, choose.findViewById<RecyclerView>(R.id.rv_content).adapter!!.itemCount)
            assertFalse(adapter.isDiscovering)
        }
        // the explanation is shown, and the request still reaches the user
        ShadowToast.reset()
        val again = h.launch(ChoosePrinterActivity::class.java)
        assertTrue(waitUntil { shadowOf(again).lastRequestedPermission != null })
        // The rationale flags are still true from the last round, so the tip appears as soon as
        // the new chooser asks, before any answer.
        assertEquals(tips, h.latestToast())
    }

    @Test
    fun cpclCommandsAreBuiltAndRepliesRead() {
        // A connection built directly, not through PrintUtils, records everything the CPCLPrinter
        // writes.
        val connection = IDeviceConnection()
        connection.connect("00:11:22:33:44:88") { _, _, _ -> }
        val cpcl = CPCLPrinter(connection)
        // Each builder call adds one CRLF-ended line; setMag(0, 20) is expected as SETMAG 1 16 and
        // addBarcode(10, 20, "128", 50, "ABC") as BARCODE 128 1 1 50 10 20 ABC, so arguments are
        // changed and reordered on output.
        cpcl.initializePrinter(576).setMag(0, 20).addAlign("CENTER", 100).addBarcode(10, 20, "128", 50, "ABC").addBox(10, 20, 110, 70, 1)
        assertEquals("! 0 200 200 576 1\r\nSETMAG 1 16\r\nCENTER 100\r\nBARCODE 128 1 1 50 10 20 ABC\r\nBOX 10 20 110 70 1\r\n", String(connection.sentData, gbk))
        // The queued reply answers the next read, so getBtMac reports the address that follows
        // MAC=.
        connection.addReply("MAC=00:11:22:33:44:88".toByteArray())
        var mac = ""
        cpcl.getBtMac(100) { mac = it }
        assertEquals("00:11:22:33:44:88", mac)
        var status = 0
        // No reply is queued for the status read, so within 50 ms it is expected to report -1.
        cpcl.printerStatus(50) { status = it }
        assertEquals(-1, status)
    }
}

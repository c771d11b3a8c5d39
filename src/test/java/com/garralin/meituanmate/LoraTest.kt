/*
 * Tests the serial port layer for the sorting line and the scanner, using port files in
 * target/serial/dev. Each device is a text file, and what the app writes is read back from the
 * same path plus ".out". Commands from SerialPortViewModel are framed by ATCmd as header, checksum
 * and CRLF. Replies appended to the port file are split into frames, handed to the handler for
 * their header, and posted to SerialPortUtils' live data or a listener. Other tests call each
 * handler on hand-built frames, check the line settings' defaults, and check that shell commands
 * and GPIO go through the device API.
 */
package com.garralin.meituanmate

import com.garralin.commonlibrary.command.ATCmd
import com.garralin.commonlibrary.command.bean.VehicleBoxBean
import com.garralin.commonlibrary.command.handler.ATEFHandler
import com.garralin.commonlibrary.command.handler.ATEGCHandler
import com.garralin.commonlibrary.command.handler.ATGDCHandler
import com.garralin.commonlibrary.command.handler.ATGRCHandler
import com.garralin.commonlibrary.command.handler.ATGRTHandler
import com.garralin.commonlibrary.command.handler.ATMODHandler
import com.garralin.commonlibrary.command.handler.ATOBHandler
import com.garralin.commonlibrary.command.handler.ATRAHandler
import com.garralin.commonlibrary.command.handler.ATRCHandler
import com.garralin.commonlibrary.command.handler.ATRFHandler
import com.garralin.commonlibrary.command.handler.ATRGHandler
import com.garralin.commonlibrary.ui.viewmodel.SerialPortViewModel
import com.garralin.commonlibrary.utils.RootUtil
import com.garralin.commonlibrary.utils.SerialPortUtils
import com.zcapi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoraTest {
    private val h = AppHarness()
    /**
     * The device directory is rebuilt for every test, as JUnit makes a new instance each time, so
     * no bytes from an earlier test stay in the port files.
     */
    private val dev = File("target/serial/dev").apply { deleteRecursively(); mkdirs() }
    private val lora = File(dev, "ttyS3").apply { writeText("") }
    private val scanner = File(dev, "ttyUSB0").apply { writeText("") }

    @After
    fun tearDown() {
        // The port is closed before the harness.
        SerialPortUtils.closeSerialPort()
        h.close()
    }

    /** the sorting line answers: frames as ATCmd builds them */
    private fun reply(vararg frames: String) = lora.appendText(frames.joinToString("") { ATCmd(it).buildCmd() })

    /**
     * Empty until the app writes something to the port.
     */
    private fun sent() = File("$lora.out").takeIf { it.exists() }?.readText() ?: ""

    @Test
    fun commandsAreWrittenAndRepliesComeBackAsBeans() {
        val vm = SerialPortViewModel()
        vm.openLora(lora.path)
        assertTrue(SerialPortUtils.isConnectLora())
        vm.sendCmdATRF()
        vm.sendCmdATGPC(3, 1, 25)
        // "ATRF98\r\n" is 8 characters and "ATGPC0301002565\r\n" is 17, so 25 means both commands
        // were written.
        assertTrue(waitUntil { sent().length == 25 && SerialPortViewModel.sendCmdLiveData.value != null })
        // The checksum sums the characters after "AT" and keeps the low byte: G, P and C give 218,
        // the digits 03010025 give 395, and 613 is 0x265, written as 65. The order of the two
        // commands is not checked.
        assertEquals(setOf("ATRF98", "ATGPC03010025" + "65"), sent().split("\r\n").filter { it.isNotEmpty() }.toSet())
        // two frames in one packet, then the rest one by one
        lora.appendText(ATCmd("ATOK").buildCmd().removeSuffix("\r\n") + ATCmd("ATRG86800290801201500012").buildCmd())
        // In the ATRG frame, 868, 0029, 080, 120, 150 and 0012 become frequency, site total, three
        // speeds and recycle site, giving 29 and 12 below. The eleventh pair of the ATRF frame,
        // 21, is the reset site count.
        reply("ATRF060504030201090807062118", "ATRA0102030405060708", "ATEGC0500000123", "ATMOD05OK", "ATESTOP")
        // ATESTOP is the last frame sent, so its live data being set means every frame before it
        // was handled.
        assertTrue(waitUntil { SerialPortUtils.getAtrgLiveData().value != null && SerialPortUtils.getAtstopLiveData().value == true })
        assertTrue(SerialPortUtils.getAtokLiveData().value!!)
        assertEquals(29, SerialPortUtils.siteTotalCount)
        assertEquals(12, SerialPortUtils.recycleSite)
        assertEquals(21, SerialPortUtils.outCurveResetSpSiteCount)
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 7, 8), SerialPortUtils.getAtraLiveData().value)
        assertEquals(123, SerialPortUtils.getAtegcLiveData().value!!.siteNumber)
        assertTrue(SerialPortUtils.getAtmodLiveData().value!!.ok)
        // The raw live data holds the last frame received, without its CRLF.
        assertEquals(ATCmd("ATESTOP").buildCmd().removeSuffix("\r\n"), SerialPortUtils.getSerialPortLiveData().value)
    }

    @Test
    fun aListenerGetsEachParsedFrameAsJson() {
        val got = java.util.concurrent.CopyOnWriteArrayList<Pair<String, String?>>()
        // Returns true once the port is open; the listener gets each frame's header and its bean
        // as JSON.
        assertTrue(SerialPortUtils.openLora(lora.path) { type, json -> got += type to json })
        // vehicle 9: ATGDCHandler drops a repeat for the vehicle and box of the last frame within 500 ms
        reply("ATRA0102030405060708", "ATGDC09010025", "ATMOD05OK")
        assertTrue(waitUntil { got.size == 3 })
        assertEquals(listOf("ATRA" to "[1,2,3,4,5,6,7,8]"), got.take(1))
        assertEquals(listOf("ATGDC", "ATMOD"), got.drop(1).map { it.first })
        // The ATGDC bean's targetNo comes from 0025 in the frame.
        assertEquals(25, com.alibaba.fastjson2.JSON.parseObject(got[1].second).getIntValue("targetNo"))
        assertTrue(SerialPortUtils.isConnectLora())
    }

    @Test
    fun aSuspendedViewModelSendsNothing() {
        val vm = object : SerialPortViewModel() {
            // Suspended before openLora, so no command below is written.
            init { mIsSuspend = true }
        }
        vm.openLora(lora.path)
        vm.sendCmdATRG()
        // Waits the full 300 ms so that a delayed write would show up before the check.
        waitUntil(300) { false }
        assertEquals("", sent())
    }

    @Test
    fun theScannerPortsOpenAndPostScannedCodes() {
        // The system property points the device scan at the test's directory.
        System.setProperty("garralin.serial.dev", dev.path)
        SerialPortUtils.init()
        // The ttyUSB file is listed as a USB device and ttyS3 as the one serial port.
        assertEquals(listOf(scanner.absolutePath), SerialPortUtils.getUsbDeviceList())
        assertEquals(lora.absolutePath, SerialPortUtils.getSerialPortDeviceList().single())
        assertEquals(1, SerialPortViewModel().openScan())
        scanner.appendText("<6901234567890>")
        assertTrue(waitUntil { SerialPortUtils.scanCodeLiveData.value == "<6901234567890>" })
        // Opening the scanner also broadcasts a shell command through the com.zc.zcCmd action.
        val chown = shadowOf(h.app).broadcastIntents.last { it.action == "com.zc.zcCmd" }.getStringExtra("cmd")
        assertEquals("chown -R system:system /dev/ttyA* && chmod 777 /dev/ttyA*", chown)
    }

    @Test
    fun framesSplitAndTheChecksumSkipsTheHeader() {
        val frames = mutableListOf<String>()
        // A packet is split at each "AT" header, with no separators between frames.
        SerialPortUtils.processSticky("ATOKATRG1ATEF2") { frames += it }
        assertEquals(listOf("ATOK", "ATRG1", "ATEF2"), frames)
        frames.clear()
        // Scanner text in angle brackets stays one frame.
        SerialPortUtils.processSticky("<code>") { frames += it }
        assertEquals(listOf("<code>"), frames)
        // 'R' plus 'F' is 82 + 70 = 152, hex 98.
        assertEquals("ATRF98\r\n", ATCmd("ATRF").buildCmd())
        // 'S'+'A'+'0'+'1' = 83+65+48+49 = 245 = f5; a sum below 16 keeps a single digit
        assertEquals("ATSA01f5\r\n", ATCmd.buildCmdATSA(intArrayOf(1)))
        // Control characters are summed by their codes too: 1 + 2 gives 3.
        assertEquals("AT\u0001\u00023\r\n", ATCmd("AT\u0001\u0002").buildCmd())
    }

    @Test
    fun eachHandlerParsesItsFrame() {
        val ob = ATOBHandler.handler("ATOB0102250004123xx")!!
        assertEquals(listOf<Any>(1, 2, 25f, "004", "自检完成，运行状态", 1.23f, 123),
            listOf(ob.vehicleId, ob.vehicleBoxCount, ob.batteryVoltage, ob.statusCode, ob.state, ob.speed, ob.stopReason))
        // Box count 02 is followed by two six-character box parts. A frame cut off before the box
        // parts returns null, and one holding only part of a box part returns a bean without a box
        // list.
        val ef = ATEFHandler.handler("ATEF03021234480015004" + "001600" + "002301" + "xx")!!
        assertEquals(listOf<Any>(3, 2, 1234, 4.8f, 1.5f, "004"), listOf(ef.vehicleId, ef.vehicleBoxCount, ef.currentSite, ef.speed, ef.batteryVoltage, ef.statusCode))
        assertEquals(listOf(false to "16", true to "23"), ef.boxStateList!!.map { it.isFault to it.failCode })
        assertEquals(listOf(false), ATEFHandler.handler("ATEF03011234480015004" + "001601" + "xx")!!.boxStateList!!.map { it.isFault })
        assertNull(ATEFHandler.handler("ATEF03021234"))
        assertNull(ATEFHandler.handler("ATEF03021234480015004" + "0016")!!.boxStateList)
        assertEquals(listOf(7, 2, 0, 3), ATGDCHandler.handler("ATGDC0702xx")!!.let { listOf(it.vehicleId, it.vehicleBoxId, it.targetNo, it.workbenchId) })
        // Repeating the previous frame at once returns null; vehicle 08 next is a new pair and
        // passes.
        assertNull(ATGDCHandler.handler("ATGDC0702xx"))
        assertEquals(25, ATGDCHandler.handler("ATGDC08010025xx")!!.targetNo)
        val grc = ATGRCHandler.handler("ATGRC03010025OK20250017xx")!!
        assertEquals(listOf<Any>(3, 1, 25, true, 2, 25, 17), listOf(grc.vehicleId, grc.vehicleBoxId, grc.target, grc.isOk, grc.mode, grc.targetNo, grc.totalGoods))
        val grt = ATGRTHandler.handler("ATGRT04020001500000xx")!!
        assertEquals(listOf(4, 2), listOf(grt.vehicleId, grt.vehicleBoxCount))
        assertEquals(listOf(Triple(1, true, 15), Triple(2, false, 0)), grt.postResult!!.map { Triple(it.vehicleBoxId, it.isOk, it.target) })
        assertFalse(ATMODHandler.handler("ATMOD05NG")!!.ok)
        assertEquals((1..8).toList(), ATRAHandler.handler("ATRA0102030405060708"))
        // Fewer than eight two-digit values gives null; ATRC likewise needs sixteen four-digit
        // values.
        assertNull(ATRAHandler.handler("ATRA0102"))
        assertEquals((1..16).toList(), ATRCHandler.handler("ATRC" + (1..16).joinToString("") { "%04d".format(it) }))
        assertNull(ATRCHandler.handler("ATRC0001"))
        assertEquals(21, ATRFHandler.handler("ATRF0605040302010908070621")!!.outCurveResetSpSiteCount)
        // Only the eleventh pair counts: 21 in the first frame and 18 in the second, whose
        // trailing 99 is ignored.
        assertEquals(18, ATRFHandler.handler("ATRF060504030201090807061899")!!.outCurveResetSpSiteCount)
        assertEquals(listOf(868, 29, 80, 120, 150, 12), ATRGHandler.handler("ATRG86800290801201500012")!!.let {
            listOf(it.loraFrequency, it.siteTotalCount, it.lowSpeed, it.mediumSpeed, it.heightSpeed, it.recycleSite) })
        // A frame too short for all fields gives null.
        assertNull(ATRGHandler.handler("ATRG868"))
        // a car's snapshots: one per car in a set, sorted by car number
        assertEquals(1, hashSetOf(VehicleBoxBean(1), VehicleBoxBean(1, true, "23")).size)
        assertEquals(listOf(1, 2, 3), listOf(VehicleBoxBean(3), VehicleBoxBean(1), VehicleBoxBean(2)).sorted().map { it.number })
    }

    @Test
    fun lineSettingsKeepTheirDefaultsUntilTheLineReportsThem() {
        // Both live data are cleared, so the getters below fall back to recycle site 0, reset site
        // count 7 and site total 29.
        @Suppress("UNCHECKED_CAST")
        (SerialPortUtils.getAtrgLiveData() as androidx.lifecycle.MutableLiveData<Any?>).value = null
        @Suppress("UNCHECKED_CAST")
        (SerialPortUtils.getAtrfLiveData() as androidx.lifecycle.MutableLiveData<Any?>).value = null
        assertEquals(listOf(0, 7, 29), listOf(SerialPortUtils.recycleSite, SerialPortUtils.outCurveResetSpSiteCount, SerialPortUtils.siteTotalCount))
        // A value that was set is returned while the line has reported none.
        SerialPortUtils.recycleSite = 3
        assertEquals(3, SerialPortUtils.recycleSite)
    }

    @Test
    fun shellCommandsAndGpioGoThroughTheDevice() {
        RootUtil.execShell("ls /sdcard")
        // The rm command produces no broadcast; the other two arrive in order.
        RootUtil.execShell("rm -rf /sdcard")
        RootUtil.execShell("pm grant com.garralin.meituanmate android.permission.CAMERA")
        val commands = shadowOf(h.app).broadcastIntents.filter { it.action == "com.zc.zcCmd" }.map { it.getStringExtra("cmd") }
        assertEquals(listOf("ls /sdcard", "pm grant com.garralin.meituanmate android.permission.CAMERA"), commands)
        // An unset property returns the given default.
        assertEquals("none", zcapi.getProperty("sys.zc.unset", "none"))
        val device = zcapi().apply { getContext(h.app) }
        // Writing 1 to pin B4 reads back 1, while pin B5, never written, reads 0.
        device.writeGpio('B', 4, 1)
        assertEquals(1, device.readGpio('B', 4))
        assertEquals(0, device.readGpio('B', 5))
    }
}

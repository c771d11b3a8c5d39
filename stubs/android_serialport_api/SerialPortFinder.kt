// Stand-in for the serial-port finder of Android-SerialPort-API (android_serialport_api), which no
// registry serves: lists the tty devices under /dev (the system property garralin.serial.dev names
// another folder).
package android_serialport_api

import java.io.File

class SerialPortFinder {
    private val devices: List<File>
        get() = File(System.getProperty("garralin.serial.dev", "/dev")).listFiles { file -> file.name.matches(Regex("tty(S|USB|ACM|XRUSB)\\d+")) }?.sortedBy { it.name } ?: emptyList()

    val allDevices: Array<String>
        get() = devices.map { it.name }.toTypedArray()

    val allDevicesPath: Array<String>
        get() = devices.map { it.absolutePath }.toTypedArray()
}

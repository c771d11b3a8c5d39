// Stand-in for the serial-port finder of Android-SerialPort-API (android_serialport_api), which no
// registry serves: lists the tty devices under /dev.
package android_serialport_api

import java.io.File

class SerialPortFinder {
    private val devices: List<File>
        get() = File("/dev").listFiles { file -> file.name.matches(Regex("tty(S|USB|ACM).*")) }?.sortedBy { it.name } ?: emptyList()

    val allDevices: Array<String>
        get() = devices.map { it.name }.toTypedArray()

    val allDevicesPath: Array<String>
        get() = devices.map { it.absolutePath }.toTypedArray()
}

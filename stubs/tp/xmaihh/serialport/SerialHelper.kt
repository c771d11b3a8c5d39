// Stand-in for Android-SerialPort-API's SerialHelper (tp.xmaihh.serialport), which no registry
// serves. The port is a device: the stand-in opens the device path as a file stream and reads
// packets from it on a thread. A tty (a pseudo-terminal) is read and written both; a plain file
// stands for the port with a second file: the device's bytes are read from <port>, and what is sent
// is written to <port>.out.
package tp.xmaihh.serialport

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import tp.xmaihh.serialport.bean.ComBean
import tp.xmaihh.serialport.stick.SpecifiedStickPackageHelper

abstract class SerialHelper(private val port: String, private val baudRate: Int) {
    private var input: FileInputStream? = null
    private var output: FileOutputStream? = null
    private var readThread: Thread? = null
    private var stickPackageHelper: SpecifiedStickPackageHelper? = null
    private var iDelay = 500
    private var dataBits = 8
    private var stopBits = 1

    var isOpen = false
        private set

    fun setDataBits(dataBits: Int) { this.dataBits = dataBits }
    fun setStopBits(stopBits: Int) { this.stopBits = stopBits }
    fun setiDelay(delay: Int) { iDelay = delay }
    fun setStickPackageHelper(helper: SpecifiedStickPackageHelper) { stickPackageHelper = helper }

    @Throws(IOException::class)
    fun open() {
        val file = File(port)
        output = FileOutputStream(if (file.isFile) File("$port.out") else file, true)
        input = FileInputStream(file)
        isOpen = true
        readThread = Thread({ readLoop() }, "SerialHelper-$port").apply { isDaemon = true; start() }
    }

    private fun readLoop() {
        val stream = input ?: return
        try {
            while (isOpen) {
                val helper = stickPackageHelper
                val packet = if (helper != null) {
                    helper.execute(stream)
                } else {
                    val buffer = ByteArray(512)
                    val size = stream.read(buffer)
                    if (size < 0) null else buffer.copyOf(size)
                }
                if (packet == null) {
                    // 文件读到末尾时等待新数据
                    Thread.sleep(iDelay.toLong().coerceAtLeast(10))
                    continue
                }
                onDataReceived(ComBean(port, packet, packet.size))
            }
        } catch (e: Exception) {
            isOpen = false
        }
    }

    fun sendTxt(text: String) {
        send(text.toByteArray())
    }

    fun send(bytes: ByteArray) {
        if (!isOpen) return
        output?.apply {
            write(bytes)
            flush()
        }
    }

    fun close() {
        isOpen = false
        readThread?.interrupt()
        try { input?.close() } catch (e: IOException) { }
        try { output?.close() } catch (e: IOException) { }
    }

    protected abstract fun onDataReceived(comBean: ComBean?)
}

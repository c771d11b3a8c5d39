// Stand-in for Android-SerialPort-API's ComBean (tp.xmaihh.serialport.bean), which no registry
// serves: the bytes of one received packet.
package tp.xmaihh.serialport.bean

class ComBean(val sComPort: String, buffer: ByteArray, size: Int) {
    val bRec: ByteArray = buffer.copyOf(size)
    val sRecTime: Long = System.currentTimeMillis()
}

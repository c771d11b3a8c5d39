// Stand-in for Android-SerialPort-API's SpecifiedStickPackageHelper (tp.xmaihh.serialport.stick),
// which no registry serves: reads one packet that starts with head and ends with tail.
package tp.xmaihh.serialport.stick

import java.io.ByteArrayOutputStream
import java.io.InputStream

class SpecifiedStickPackageHelper(private val head: ByteArray, private val tail: ByteArray) {
    /** bytes of a packet not complete yet; kept when the stream has no more for now */
    private val packet = ByteArrayOutputStream()

    /** 读出下一个以head开头、tail结尾的包；暂时没有完整的包时返回null */
    fun execute(input: InputStream): ByteArray? {
        while (true) {
            val b = input.read()
            if (b < 0) return null
            packet.write(b)
            val bytes = packet.toByteArray()
            if (bytes.size <= head.size && !head.copyOf(bytes.size).contentEquals(bytes)) {
                packet.reset()
            } else if (bytes.size >= head.size + tail.size && bytes.copyOfRange(bytes.size - tail.size, bytes.size).contentEquals(tail)) {
                packet.reset()
                return bytes
            }
        }
    }
}

// Stand-in for the posprinter SDK's printer base class (net.posprinter), which no registry serves:
// sends command bytes through the device connection.
package net.posprinter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

public class a_2 {
    protected final IDeviceConnection connection;

    public a_2(IDeviceConnection connection) {
        this.connection = connection;
    }

    public a_2 sendData(byte[] bytes) {
        connection.sendData(bytes);
        return this;
    }

    public a_2 sendData(List<byte[]> bytes) {
        for (byte[] b : bytes) {
            connection.sendData(b);
        }
        return this;
    }

    /** text to printer bytes (GBK, the printers' Chinese code page) */
    protected byte[] a(String text) {
        return text.getBytes(Charset.forName("GBK"));
    }

    protected void a(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}

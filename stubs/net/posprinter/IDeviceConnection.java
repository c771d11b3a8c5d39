// Stand-in for the posprinter SDK's device connection (net.posprinter), which no registry serves.
// The printer is a device: a connection to a valid Bluetooth address succeeds and keeps every byte
// it is sent (getSentData), and answers reads from the replies queued with addReply.
package net.posprinter;

import android.bluetooth.BluetoothAdapter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;

public class IDeviceConnection {
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private final ArrayDeque<byte[]> replies = new ArrayDeque<>();
    private IConnectListener listener;
    private boolean connected;

    public boolean isConnect() {
        return connected;
    }

    public void connect(String mac, IConnectListener listener) {
        this.listener = listener;
        connected = BluetoothAdapter.checkBluetoothAddress(mac);
        POSConnect.current = this;
        listener.onStatus(connected ? POSConnect.CONNECT_SUCCESS : POSConnect.CONNECT_FAIL, mac, "");
    }

    public void close() {
        connected = false;
    }

    /** the printer went away (switched off, out of range) */
    public void onDeviceLost() {
        if (connected) {
            connected = false;
            if (listener != null) listener.onStatus(POSConnect.CONNECT_INTERRUPT, "", "");
        }
    }

    public synchronized void sendData(byte[] data) {
        if (!connected) {
            if (listener != null) listener.onStatus(POSConnect.SEND_FAIL, "", "");
            return;
        }
        sent.write(data, 0, data.length);
    }

    /** everything the printer has received */
    public synchronized byte[] getSentData() {
        return sent.toByteArray();
    }

    /** queues an answer of the printer */
    public synchronized void addReply(byte[] reply) {
        replies.add(reply);
    }

    synchronized byte[] nextReply() {
        return replies.poll();
    }
}

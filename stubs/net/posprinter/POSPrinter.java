// Stand-in for the posprinter SDK's receipt printer (net.posprinter), which no registry serves:
// builds ESC/POS commands and sends them through the connection.
package net.posprinter;

public class POSPrinter extends a_2 {
    public POSPrinter(IDeviceConnection connection) {
        super(connection);
    }

    private POSPrinter send(byte... bytes) {
        sendData(bytes);
        return this;
    }

    public POSPrinter initializePrinter() {
        return send((byte) 0x1B, (byte) 0x40);
    }

    public POSPrinter feedLine() {
        return send((byte) 0x0A);
    }

    public POSPrinter feedLine(int lines) {
        return send((byte) 0x1B, (byte) 0x64, (byte) lines);
    }

    /** alignment 0 left 1 centre 2 right; attribute 8 bold; textSize GS ! n */
    public POSPrinter printText(String text, int alignment, int attribute, int textSize) {
        send((byte) 0x1B, (byte) 0x61, (byte) alignment);
        send((byte) 0x1B, (byte) 0x45, (byte) ((attribute & 8) != 0 ? 1 : 0));
        send((byte) 0x1D, (byte) 0x21, (byte) textSize);
        sendData(a(text));
        return send((byte) 0x1D, (byte) 0x21, (byte) 0, (byte) 0x1B, (byte) 0x45, (byte) 0);
    }

    public POSPrinter printString(String text) {
        sendData(a(text));
        return this;
    }

    public POSPrinter printQRCode(String content) {
        byte[] data = a(content);
        int len = data.length + 3;
        send((byte) 0x1D, (byte) 0x28, (byte) 0x6B, (byte) (len & 0xFF), (byte) (len >> 8), (byte) 0x31, (byte) 0x50, (byte) 0x30);
        sendData(data);
        return send((byte) 0x1D, (byte) 0x28, (byte) 0x6B, (byte) 3, (byte) 0, (byte) 0x31, (byte) 0x51, (byte) 0x30);
    }

    /** GS k m n data, with the bar height set first */
    public POSPrinter printBarCode(String content, int type, int height) {
        byte[] data = a(content);
        send((byte) 0x1D, (byte) 0x68, (byte) height);
        send((byte) 0x1D, (byte) 0x6B, (byte) type, (byte) data.length);
        sendData(data);
        return this;
    }

    public POSPrinter cutPaper() {
        return send((byte) 0x1D, (byte) 0x56, (byte) 0x00);
    }

    public POSPrinter cutHalfAndFeed(int lines) {
        return send((byte) 0x1D, (byte) 0x56, (byte) 0x42, (byte) lines);
    }
}

// Stand-in for the posprinter SDK's label printer (net.posprinter), which no registry serves:
// builds TSPL commands and sends them through the connection.
package net.posprinter;

import android.graphics.Bitmap;

import net.posprinter.d.b;
import net.posprinter.model.AlgorithmType;

import java.io.ByteArrayOutputStream;

public class TSPLPrinter extends a_2 {
    public TSPLPrinter(IDeviceConnection connection) {
        super(connection);
    }

    private TSPLPrinter command(String cmd) {
        sendData(a(cmd + "\r\n"));
        return this;
    }

    public TSPLPrinter sizeMm(double width, double height) {
        return command("SIZE " + width + " mm," + height + " mm");
    }

    public TSPLPrinter gapMm(double gap, double offset) {
        return command("GAP " + gap + " mm," + offset + " mm");
    }

    public TSPLPrinter offsetMm(double offset) {
        return command("OFFSET " + offset + " mm");
    }

    public TSPLPrinter speed(double speed) {
        return command("SPEED " + speed);
    }

    public TSPLPrinter density(int density) {
        return command("DENSITY " + density);
    }

    public TSPLPrinter direction(int direction) {
        return command("DIRECTION " + direction);
    }

    public TSPLPrinter reference(int x, int y) {
        return command("REFERENCE " + x + "," + y);
    }

    public TSPLPrinter cls() {
        return command("CLS");
    }

    /** BITMAP x,y,width in bytes,height,mode,data; the image is scaled to the given width */
    public TSPLPrinter bitmap(int x, int y, int mode, int width, Bitmap bmp) {
        Bitmap scaled = net.posprinter.d.a.a(bmp, width);
        byte[] data = b.a(scaled, AlgorithmType.Threshold, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        a(out, a("BITMAP " + x + "," + y + "," + (width + 7) / 8 + "," + scaled.getHeight() + "," + mode + ","));
        a(out, data);
        a(out, a("\r\n"));
        sendData(out.toByteArray());
        return this;
    }

    public TSPLPrinter qrcode(int x, int y, String ecc, int cellWidth, String mode, int rotation, String content) {
        return command("QRCODE " + x + "," + y + "," + ecc + "," + cellWidth + "," + mode + "," + rotation + ",\"" + content + "\"");
    }

    public TSPLPrinter text(int x, int y, String font, int rotation, int xMul, int yMul, String content) {
        return command("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMul + "," + yMul + ",\"" + content + "\"");
    }

    public TSPLPrinter print(int copies) {
        return command("PRINT " + copies);
    }
}

/*
 * Builds label-printer commands as text lines and passes each one to sendData as soon as its
 * method is called; this class does no buffering. Each builder joins its arguments with spaces,
 * and sendCommand adds CR LF. Most methods return this, so calls can be chained. A job opens with
 * initializePrinter, which writes the "!" header, continues with text, barcode, graphics, line and
 * box commands, and closes with addPrint, which returns nothing. getBtMac and printerStatus send a
 * query and hand the reply to a callback.
 */
package net.posprinter;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.List;

import net.posprinter.d.a;
import net.posprinter.d.b;
import net.posprinter.model.AlgorithmType;
import net.posprinter.posprinterface.IStatusCallback;
import net.posprinter.posprinterface.IStrCallback;
import net.posprinter.utils.StringUtils;

public class CPCLPrinter extends a_2 {
    public CPCLPrinter(IDeviceConnection deviceConnection) {
        super(deviceConnection);
    }

    /**
     * Only addBarcodeText calls this, with 7, 0 and 0, which sends "BARCODE-TEXT 7 0 0".
     */
    private CPCLPrinter barcodeText(int size, int x, int y) {
        StringBuilder cmd = new StringBuilder("BARCODE-TEXT ");
        cmd.append(size).append(" ").append(x).append(" ").append(y);
        sendCommand(cmd);
        return this;
    }

    /**
     * Appends CR LF to the caller's builder, so that builder is changed. Each command goes out as
     * one terminated line, passed through a to sendData.
     */
    private void sendCommand(StringBuilder cmd) {
        cmd.append("\r\n");
        sendData(a(cmd.toString()));
    }

    public CPCLPrinter addAlign(String align) {
        return addAlign(align, -1);
    }

    /**
     * A width of 0 or less sends only the alignment word: addAlign("CENTER") sends "CENTER", while
     * a width of 300 sends "CENTER 300".
     */
    public CPCLPrinter addAlign(String align, int width) {
        StringBuilder cmd = new StringBuilder(align);
        if (width > 0) {
            cmd.append(" ").append(width);
        }
        sendCommand(cmd);
        return this;
    }

    /**
     * The argument order differs from the command order: x and y come after type, width, ratio and
     * height and before content. For example, addBarcode(10, 20, "128", 1, 1, 50, "A1") sends
     * "BARCODE 128 1 1 50 10 20 A1".
     */
    public CPCLPrinter addBarcode(int x, int y, String type, int width, int ratio, int height, String content) {
        StringBuilder cmd = new StringBuilder("BARCODE ");
        cmd.append(type).append(" ").append(width).append(" ").append(ratio).append(" ").append(height)
                .append(" ").append(x).append(" ").append(y).append(" ").append(content);
        sendCommand(cmd);
        return this;
    }

    /**
     * Fixes width and ratio at 1.
     */
    public CPCLPrinter addBarcode(int x, int y, String type, int height, String content) {
        return addBarcode(x, y, type, 1, 1, height, content);
    }

    public CPCLPrinter addBarcodeText() {
        return barcodeText(7, 0, 0);
    }

    public CPCLPrinter addBarcodeTextOff() {
        StringBuilder cmd = new StringBuilder("BARCODE-TEXT OFF");
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addBarcodeV(int x, int y, String type, int width, int ratio, int height, String content) {
        StringBuilder cmd = new StringBuilder("VBARCODE ");
        cmd.append(type).append(" ").append(width).append(" ").append(ratio).append(" ").append(height)
                .append(" ").append(x).append(" ").append(y).append(" ").append(content);
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addBarcodeV(int x, int y, String type, int ratio, String content) {
        return addBarcodeV(x, y, type, 1, 1, ratio, content);
    }

    /**
     * time is sent as given, with no range check.
     */
    public CPCLPrinter addBeep(int time) {
        StringBuilder cmd = new StringBuilder("BEEP ");
        cmd.append(time);
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addBox(int x, int y, int xend, int yend, int size) {
        StringBuilder cmd = new StringBuilder("BOX ");
        // xend and yend are the end corner. For example, BOX from 10,20 to 110,70 sends "BOX 10 20
        // 110 70".
        cmd.append(x).append(" ").append(y).append(" ").append(xend).append(" ").append(yend).append(" ").append(size);
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addCGraphics(int x, int y, int width, Bitmap bmp) {
        return addCGraphics(x, y, width, bmp, AlgorithmType.Threshold);
    }

    /**
     * If the bitmap is narrower than imageWidth, it is used as is and imageWidth shrinks to its
     * real width. Otherwise imgSrc comes from a.a(bmp, imageWidth).
     */
    public CPCLPrinter addCGraphics(int x, int y, int imageWidth, Bitmap bmp, AlgorithmType algorithmType) {
        int actualWidth = bmp.getWidth();
        Bitmap imgSrc;
        if (actualWidth < imageWidth) {
            imgSrc = bmp;
            imageWidth = actualWidth;
        } else {
            imgSrc = a.a(bmp, imageWidth);
        }

        // bmp is recycled in every case before the method returns: here when a different bitmap
        // was produced, and at the end when imgSrc is bmp itself. Callers therefore must not use
        // bmp after this call.
        if (imgSrc != bmp && !bmp.isRecycled()) {
            bmp.recycle();
        }

        // Gives the row width in bytes, rounded up: 203 pixels give (203 + 7) / 8 = 26 bytes.
        int width = (imageWidth + 7) / 8;
        int height = imgSrc.getHeight();

        StringBuilder cmd = new StringBuilder("COMPRESSED-GRAPHICS ");
        cmd.append(width).append(" ").append(height).append(" ").append(x).append(" ").append(y).append(" ");

        byte[] data = b.a(imgSrc, algorithmType, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        StringBuilder finalCmd = cmd;
        // The image bytes are binary, so they are not turned into text as sendCommand does.
        // Instead the header, the data from b.a and CR LF are each passed with baos, and baos's
        // contents go out in one sendData call.
        a(baos, a(finalCmd.toString()));

        a(baos, data);

        a(baos, a("\r\n"));

        sendData(baos.toByteArray());

        if (!imgSrc.isRecycled()) {
            imgSrc.recycle();
        }

        return this;
    }

    public CPCLPrinter addEGraphics(int x, int y, int imageWidth, Bitmap bmp) {
        return addEGraphics(x, y, imageWidth, bmp, AlgorithmType.Threshold);
    }

    public CPCLPrinter addEGraphics(int x, int y, int imageWidth, Bitmap bmp, AlgorithmType algorithmType) {
        int actualWidth = bmp.getWidth();
        Bitmap imgSrc;
        if (actualWidth < imageWidth) {
            imgSrc = bmp;
            imageWidth = actualWidth;
        } else {
            // Same width rule as addCGraphics: a narrower bitmap is kept and imageWidth is reduced
            // to its width.
            imgSrc = a.a(bmp, imageWidth);
        }

        if (imgSrc != bmp && !bmp.isRecycled()) {
            bmp.recycle();
        }

        // Same rounding as addCGraphics: bytes per row = (imageWidth + 7) / 8.
        int width = (imageWidth + 7) / 8;
        int height = imgSrc.getHeight();

        StringBuilder cmd = new StringBuilder("EXPANDED-GRAPHICS ");
        cmd.append(width).append(" ").append(height).append(" ").append(x).append(" ").append(y).append(" ");
        byte[] data = b.a(imgSrc, algorithmType, false);
        // This form carries the image as hex text on the command line itself, so unlike the
        // compressed form it can go through sendCommand.
        String imageHex = StringUtils.bytesToHexString(data);
        cmd.append(imageHex);

        sendCommand(cmd);

        if (!imgSrc.isRecycled()) {
            imgSrc.recycle();
        }

        return this;
    }

    public CPCLPrinter addForm() {
        StringBuilder cmd = new StringBuilder("FORM");
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addInverseLine(int x, int x_end, int y, int y_end, int wideline) {
        StringBuilder cmd = new StringBuilder("INVERSE-LINE ");
        cmd.append(x).append(" ").append(x_end).append(" ").append(y)
                .append(" ").append(y_end).append(" ").append(wideline);
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addLine(int x, int x_end, int y, int y_end, int wideline) {
        StringBuilder cmd = new StringBuilder("LINE ");
        cmd.append(x).append(" ").append(x_end).append(" ").append(y)
                .append(" ").append(y_end).append(" ").append(wideline);
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addPageWidth(int width) {
        StringBuilder cmd = new StringBuilder("PAGE-WIDTH ");
        cmd.append(width);
        sendCommand(cmd);
        return this;
    }

    /**
     * Returns void, so it ends a chain.
     */
    public void addPrint() {
        StringBuilder cmd = new StringBuilder("PRINT");
        sendCommand(cmd);
    }

    public CPCLPrinter addQRCode(int x, int y, int mode, int size, String content) {
        StringBuilder cmd = new StringBuilder("BARCODE QR ");
        cmd.append(x).append(" ").append(y).append(" M ").append(mode).append(" U ").append(size)
                .append("\r\n").append("MA").append(",").append(content).append("\r\n").append("ENDQR");
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addQRCode(int x, int y, String content) {
        // Uses mode 2 and size 6 as defaults.
        return addQRCode(x, y, 2, 6, content);
    }

    public CPCLPrinter addSpeed(int speed) {
        // Clamps speed into 0 to 5: 9 becomes 5 and -1 becomes 0.
        if (speed > 5) {
            speed = 5;
        }

        if (speed < 0) {
            speed = 0;
        }

        StringBuilder cmd = new StringBuilder("SPEED ");
        cmd.append(speed);
        sendCommand(cmd);
        return this;
    }

    public CPCLPrinter addText(int x, int y, String content) {
        // Uses the TEXT command with font "0".
        return addText(x, y, "0", content);
    }

    public CPCLPrinter addText(int x, int y, String size, String content) {
        return addText(x, y, "TEXT", size, content);
    }

    public CPCLPrinter addText(int x, int y, String type, String size, String content) {
        // The third field is always "0". For example, addText(10, 20, "hi") sends "TEXT 0 0 10 20
        // hi".
        StringBuilder cmd = new StringBuilder(type);
        cmd.append(" ").append(size).append(" ").append("0").append(" ").append(x).append(" ").append(y)
                .append(" ").append(content);
        sendCommand(cmd);
        return this;
    }

    /**
     * The callback always receives a string. It is empty when the reply is empty or has no '=',
     * and a reply of "MAC=AB12" gives "AB12".
     */
    public void getBtMac(int maxTimeout, final IStrCallback callback) {
        sendData(a("BT GETMAC\r\n"));
        a_4.readData(maxTimeout, bytes -> {
            String mac = "";
            if (bytes.length > 0) {
                // the reply has the form "key=value"; the MAC is the part after '='
                String str = new String(bytes);
                String[] ss = str.split("=");
                if (ss.length > 1) {
                    mac = ss[1].trim();
                }
            }
            callback.receive(mac);
        });
    }

    public CPCLPrinter initializePrinter(int width) {
        return initializePrinter(width, 1);
    }

    public CPCLPrinter initializePrinter(int width, int copies) {
        return initializePrinter(0, width, copies);
    }

    /**
     * initializePrinter(400) sends "! 0 200 200 400 1" through the shorter overloads, with offset
     * 0 and one copy.
     */
    public CPCLPrinter initializePrinter(int offset, int width, int copies) {
        StringBuilder cmd = new StringBuilder("! ");
        cmd.append(offset).append(" ").append(200).append(" ").append(200).append(" ").append(width)
                .append(" ").append(copies);
        sendCommand(cmd);
        return this;
    }

    public void printerStatus(int maxTimeout, IStatusCallback observer) {
        byte[] commands = new byte[]{27, 33, 101, 120, 105, 116, 13, 10, 27, 33, 63, 27, 33, 68};
        sendData(commands);

        a_4.readData(maxTimeout, bytes -> {
            int result = -1;
            // The result is -1 for no reply, the only byte of a one-byte reply, or the second byte
            // of a longer one. Java bytes are signed, so a value above 127 arrives negative.
            if (bytes != null && bytes.length != 0) {
                if (bytes.length == 1) {
                    result = bytes[0];
                } else {
                    result = bytes[1];
                }
            }
            observer.receive(result);
        });
    }

    /**
     * Uses a timeout of 5000.
     */
    public void printerStatus(IStatusCallback observer) {
        printerStatus(5000, observer);
    }

    /**
     * Overridden only to narrow the return type, so sendData can sit inside a chain.
     */
    @Override
    public CPCLPrinter sendData(List<byte[]> bytes) {
        super.sendData(bytes);
        return this;
    }

    @Override
    public CPCLPrinter sendData(byte[] bytes) {
        super.sendData(bytes);
        return this;
    }

    /**
     * Both factors are clamped to 1 to 16, so setMag(20, 0) sends "SETMAG 16 1".
     */
    public CPCLPrinter setMag(int widthPro, int heightPro) {

        if (widthPro > 16) {
            widthPro = 16;
        }
        if (widthPro < 1) {
            widthPro = 1;
        }
        if (heightPro > 16) {
            heightPro = 16;
        }
        if (heightPro < 1) {
            heightPro = 1;
        }

        StringBuilder cmd = new StringBuilder("SETMAG").append(" ").append(widthPro).append(" ").append(heightPro);
        sendCommand(cmd);
        return this;
    }
}

// Stand-in for the posprinter SDK's raster converter (net.posprinter.d), which no registry serves:
// one bit per pixel, 8 pixels a byte, a set bit for a dark pixel.
package net.posprinter.d;

import android.graphics.Bitmap;
import android.graphics.Color;

import net.posprinter.model.AlgorithmType;

public class b {
    public static byte[] a(Bitmap bmp, AlgorithmType type, boolean invert) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] out = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bmp.getPixel(x, y);
                int gray = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                boolean dark = Color.alpha(c) > 127 && gray < 128;
                if (dark != invert) out[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return out;
    }
}

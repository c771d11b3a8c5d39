// Stand-in for the posprinter SDK's image scaler (net.posprinter.d), which no registry serves.
package net.posprinter.d;

import android.graphics.Bitmap;

public class a {
    /** scales to the given width, keeping the aspect ratio */
    public static Bitmap a(Bitmap bmp, int width) {
        int height = Math.max(1, bmp.getHeight() * width / bmp.getWidth());
        return Bitmap.createScaledBitmap(bmp, width, height, true);
    }
}

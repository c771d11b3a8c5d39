// Stand-in for BGAQRCode's ZXingView (cn.bingoogolapple.qrcode.zxing), which no registry serves:
// decodes with ZXing's core library.
package cn.bingoogolapple.qrcode.zxing

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class ZXingView(context: Context, attrs: AttributeSet?) : QRCodeView(context, attrs) {

    /**
     * This stub always decodes the whole bitmap. BGAQRCode can instead limit decoding to the scan
     * box.
     */
    override fun processBitmap(bitmap: Bitmap): String? {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: ReaderException) {
            null
        }
    }
}

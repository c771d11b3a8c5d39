// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core), which no registry serves.
// The camera is a device: it hands its preview frames to onPreviewFrame; a frame or a picture
// (a file or a bitmap) is decoded by the subclass, and results go to the delegate on the main
// thread.
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class QRCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface Delegate {
        fun onScanQRCodeSuccess(result: String?)
        fun onCameraAmbientBrightnessChanged(isDark: Boolean)
        fun onScanQRCodeOpenCameraError()
    }

    val scanBoxView = ScanBoxView(context)
    private var delegate: Delegate? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var lastDark = false

    var isCameraOpen = false
        private set
    var isSpotting = false
        private set
    var isFlashlightOpen = false
        private set

    init {
        setBackgroundColor(Color.DKGRAY)
        addView(scanBoxView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setDelegate(delegate: Delegate) {
        this.delegate = delegate
    }

    /**
     * This stub only sets the flag. BGAQRCode's startCamera opens the device camera; here frames
     * arrive only through onPreviewFrame.
     */
    fun startCamera() {
        isCameraOpen = true
    }

    fun stopCamera() {
        stopSpot()
        closeFlashlight()
        isCameraOpen = false
    }

    fun startSpot() {
        isSpotting = true
    }

    fun startSpotAndShowRect() {
        scanBoxView.visibility = VISIBLE
        startSpot()
    }

    fun stopSpot() {
        isSpotting = false
    }

    /**
     * This stub only records the flag. The library turns on the camera's torch.
     */
    fun openFlashlight() {
        if (isCameraOpen) isFlashlightOpen = true
    }

    fun closeFlashlight() {
        isFlashlightOpen = false
    }

    fun onDestroy() {
        stopCamera()
        delegate = null
    }

    /** 相机的一帧：识别亮度，正在识别时解码 */
    fun onPreviewFrame(frame: Bitmap) {
        if (!isCameraOpen) return
        val dark = averageLuminance(frame) < 60
        if (dark != lastDark) {
            lastDark = dark
            delegate?.onCameraAmbientBrightnessChanged(dark)
        }
        if (!isSpotting) return
        val result = processBitmap(frame) ?: return
        delegate?.onScanQRCodeSuccess(result)
    }

    /** 解码图片文件；结果随后在主线程交给delegate，无法识别时为null */
    fun decodeQRCode(path: String) = decodeQRCode(BitmapFactory.decodeFile(path))

    /** 解码位图；结果随后在主线程交给delegate，无法识别时为null */
    fun decodeQRCode(bitmap: Bitmap?) {
        val result = bitmap?.let { processBitmap(it) }
        mainHandler.post { delegate?.onScanQRCodeSuccess(result) }
    }

    protected abstract fun processBitmap(bitmap: Bitmap): String?

    private fun averageLuminance(frame: Bitmap): Int {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        if (pixels.isEmpty()) return 0
        return (pixels.sumOf { (Color.red(it) * 30 + Color.green(it) * 59 + Color.blue(it) * 11) / 100L } / pixels.size).toInt()
    }
}

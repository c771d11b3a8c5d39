// Stand-in for BGAQRCode's scan box (cn.bingoogolapple.qrcode.core), which no registry serves:
// shows the tip text over the camera area.
package cn.bingoogolapple.qrcode.core

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

class ScanBoxView(context: Context) : TextView(context) {
    var isOnlyDecodeScanBoxArea = false
        private set

    var tipText: String
        get() = text.toString()
        set(value) {
            text = value
        }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
    }

    fun setOnlyDecodeScanBoxArea(value: Boolean) {
        isOnlyDecodeScanBoxArea = value
    }
}

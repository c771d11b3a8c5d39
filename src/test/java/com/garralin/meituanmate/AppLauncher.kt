/*
 * Single test that runs the app from launch. It starts a master through AppHarness and an update
 * server, then launches the app. It passes waitUntil the condition that the socket is connected
 * and ngTaskCountLiveData has a value, and then prints the texts of the main window and of any
 * showing dialog before capturing both as a PNG. The finally block closes the harness and stops
 * the update server even if a wait or the capture throws.
 */
package com.garralin.meituanmate

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.garralin.meituanmate.websocket.WebSocketClientManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.UpdateServer
import java.io.File

/**
 * The README's start command: the stand-in master and update server on this machine, the app booted
 * from its launcher as Android would (Robolectric is its host), then what the screen shows is
 * printed and saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        val h = AppHarness()
        h.master()
        val updates = UpdateServer().start()
        try {
            val main = h.startApp()
            waitUntil(8000) { WebSocketClientManager.isConnect() && WebSocketClientManager.ngTaskCountLiveData.value != null }
            // The condition is always false, so this call can only end at its 1500 limit, which
            // gives the screen time to settle after connecting.
            waitUntil(1500) { false }
            val root = main.window.decorView
            println("SCREEN: " + root.texts().joinToString(" | "))
            // Only a dialog that is still showing is printed and drawn; a dismissed one is
            // ignored.
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog?.let { println("DIALOG: " + it.window!!.decorView.texts().joinToString(" | ")) }
            val file = File("target/screen.png")
            file.outputStream().use { out -> screenshot(root, dialog?.window?.decorView).compress(Bitmap.CompressFormat.PNG, 100, out) }
            println("SAVED: ${file.absolutePath}")
        } finally {
            h.close()
            updates.stop()
        }
    }

    private fun screenshot(root: View, dialog: View?): Bitmap {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // Example: for a 1080x1920 root and a 900x600 dialog, the canvas is dimmed at alpha 0x80
        // and shifted by (90, 660), which centres the dialog. A dialog with width 0 has not been
        // laid out and is left off.
        if (dialog != null && dialog.width > 0) {
            canvas.drawARGB(0x80, 0, 0, 0)
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        return bitmap
    }
}

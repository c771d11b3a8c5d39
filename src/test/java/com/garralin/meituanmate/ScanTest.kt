/*
 * Drives ScanActivity with generated images instead of a camera: qr renders a 200 by 200 QR code,
 * plain fills a 64 by 64 bitmap with one colour, and both are fed to the ZXingView through
 * onPreviewFrame. Native graphics mode gives the bitmaps real pixels to decode. Tests cover the
 * manual-sorting flow, decoding a picture picked through a content provider, and the
 * crude-division flow, which needs a linked master via connect and opens CrudeScoreActivity. The
 * last test builds a TaskInfoMeiTuan directly to check how CrudeScoreActivity adds up its counts.
 */
package com.garralin.meituanmate

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Vibrator
import android.provider.MediaStore
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.garralin.meituanmate.bean.TaskInfoMeiTuan
import com.garralin.meituanmate.bean.TrainSortTaskBean
import com.garralin.meituanmate.databinding.ActivityScanBinding
import com.garralin.meituanmate.ui.activity.CrudeScoreActivity
import com.garralin.meituanmate.ui.activity.ManualSortingDetailActivity
import com.garralin.meituanmate.ui.activity.ScanActivity
import com.garralin.meituanmate.websocket.WebSocketClientManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.close()

    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Pixel index it sits at column it % 200 and row it / 200, so index 201 reads matrix[1,
        // 1]; set modules are black on white.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
    }

    /**
     * An all-black frame should bring up the dark tip and an all-white one clear it.
     */
    private fun plain(color: Int) = Bitmap.createBitmap(IntArray(64 * 64) { color }, 64, 64, Bitmap.Config.ARGB_8888)

    /**
     * Launches ScanActivity with the given type extra and returns it with the ZXingView taken from
     * its view binding.
     */
    private fun scan(type: String): Pair<ScanActivity, ZXingView> {
        val activity = h.launch(ScanActivity::class.java, Intent(h.app, ScanActivity::class.java).putExtra("type", type))
        return activity to activity.binding<ActivityScanBinding>().zxingview
    }

    /**
     * Starts a master and the app and waits up to 8000 ms for the link, since crude-division scans
     * go to the master.
     */
    private fun connect() {
        h.master()
        h.startApp()
        assertTrue(waitUntil(8000) { WebSocketClientManager.isConnect() })
    }

    /** the phone's media store, holding picture 7 */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query, whatever its arguments, returns one row with _ID 7, matching the picture
         * URI used in aPickedPictureIsDecoded.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media._ID)).apply { addRow(arrayOf(7L)) }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Only queries are used; inserts, deletes and updates do nothing.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aCameraCodeOpensTheManualSortingDetailAndFlashAndDarkTipWork() {
        val (activity, camera) = scan(ScanActivity.TYPE_MANUAL_SORTING)
        // A freshly launched scan screen should already have the camera open and be spotting.
        assertTrue(camera.isCameraOpen && camera.isSpotting)
        activity.findViewById<android.view.View>(R.id.iv_flash).performClick()
        assertTrue(camera.isFlashlightOpen)
        activity.findViewById<android.view.View>(R.id.iv_flash).performClick()
        assertFalse(camera.isFlashlightOpen)
        val tip = h.app.getString(R.string.str_dark_scan_tips)
        camera.onPreviewFrame(plain(Color.BLACK))
        assertTrue(camera.scanBoxView.tipText.contains(tip))
        camera.onPreviewFrame(plain(Color.WHITE))
        assertFalse(camera.scanBoxView.tipText.contains(tip))
        // A decoded code is handed to ManualSortingDetailActivity as the code extra and the
        // scanner closes.
        camera.onPreviewFrame(qr("6901234567890"))
        assertEquals("6901234567890", h.nextStarted(ManualSortingDetailActivity::class.java).getStringExtra("code"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPickedPictureIsDecoded() {
        val picture = Uri.parse("content://media/external/images/media/7")
        val png = java.io.ByteArrayOutputStream().also { qr("6909876543210").compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Registers Pictures under the media authority so the content URI resolves, and serves the
        // PNG bytes as that URI's stream.
        Robolectric.buildContentProvider(Pictures::class.java).create("media")
        shadowOf(h.app.contentResolver).registerInputStream(picture, png.inputStream())
        val (activity, _) = scan(ScanActivity.TYPE_MANUAL_SORTING)
        activity.findViewById<android.view.View>(R.id.iv_pic).performClick()
        // The picker must be an ACTION_OPEN_DOCUMENT request; its result is answered with the
        // picture URI.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
        // Decoding the picked picture is not immediate, so the test polls until an activity has
        // been started.
        assertTrue(waitUntil { shadowOf(h.app).peekNextStartedActivity() != null })
        assertEquals("6909876543210", h.nextStarted(ManualSortingDetailActivity::class.java).getStringExtra("code"))
    }

    @Test
    fun crudeDivisionSendsDigitCodesAndOpensTheCounts() {
        connect()
        val (activity, camera) = scan(ScanActivity.TYPE_CRUDE_DIVISION)
        // An all-digit code goes to the master, and the scanner is expected to close once the
        // reply arrives.
        camera.onPreviewFrame(qr("6901234567890"))
        assertTrue(waitUntil { activity.isFinishing })
        val result = h.nextStarted(CrudeScoreActivity::class.java)
        // The started intent is launched as a real CrudeScoreActivity so its counts can be read.
        val counts = h.launch(CrudeScoreActivity::class.java, result)
        val texts = counts.window.decorView.texts()
        // Two pairs of 待分拣 and 应分拣 labels, in screen order, built from the master's data.
        assertEquals(listOf("待分拣：6", "应分拣：15", "待分拣：6", "应分拣：6"), texts.filter { it.startsWith("待分拣") || it.startsWith("应分拣") })
        counts.findViewById<android.view.View>(R.id.tv_continue_scan).performClick()
        // Continue-scan reopens ScanActivity with the same crude-division type.
        assertEquals(ScanActivity.TYPE_CRUDE_DIVISION, h.nextStarted(ScanActivity::class.java).getStringExtra("type"))
    }

    @Test
    fun badCodesShowTheErrorDialogAndVibrateAndAMasterMessageIsShown() {
        connect()
        val (activity, camera) = scan(ScanActivity.TYPE_CRUDE_DIVISION)
        val root = activity.window.decorView
        // ABC-123 has letters, so it is refused on the phone: the error dialog, vibration and
        // paused spotting follow.
        camera.onPreviewFrame(qr("ABC-123"))
        assertTrue(root.findText(h.app.getString(R.string.str_current_qr_code_error_tips)) != null)
        assertTrue(shadowOf(h.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).isVibrating)
        assertFalse(camera.isSpotting)
        // The return button resumes spotting.
        root.findText(h.app.getString(R.string.str_return))!!.performClick()
        assertTrue(camera.isSpotting)
        // 1234 is all digits, so it reaches the master, whose not-found message is shown while the
        // scanner stays open.
        camera.onPreviewFrame(qr("1234"))
        assertTrue(waitUntil { root.findText("未找到该商品的分拣任务") != null })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun crudeCountsSplitOddAndEvenTargetsAndClampWhatIsOverSorted() {
        // Odd targets 1 and 3 are expected to give 应分拣 5 + 4 = 9; target 1 has 7 picked against 5
        // planned and is clamped, so 待分拣 2 comes from target 3. Even target 4 gives 3 and 3.
        val info = TaskInfoMeiTuan(taskInfoList = arrayListOf(
            TrainSortTaskBean(targetPointNo = "1", planQty = 5, pickQty = 7),
            TrainSortTaskBean(targetPointNo = "3", planQty = 4, pickQty = 1, sortingCount = 1),
            TrainSortTaskBean(targetPointNo = "4", planQty = 3)))
        // The task info is passed as the item extra, so no master link is needed.
        val counts = h.launch(CrudeScoreActivity::class.java, Intent(h.app, CrudeScoreActivity::class.java).putExtra("item", info))
        val texts = counts.window.decorView.texts().filter { it.startsWith("待分拣") || it.startsWith("应分拣") }
        assertEquals(listOf("待分拣：2", "应分拣：9", "待分拣：3", "应分拣：3"), texts)
    }
}

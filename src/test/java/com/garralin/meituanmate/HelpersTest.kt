/*
 * Exercises the app's standalone helper objects under Robolectric, one area per test: barcode
 * checks, date text and arithmetic, decimal strings, random numbers with screen density and
 * logging, and pictures through the media store. Most tests call static helpers and compare the
 * strings or numbers they return. The density test needs a launched screen. The picture test
 * registers MediaStoreProvider, so the image helpers' inserts, queries and deletes land in its
 * in-memory map and cache files. A fresh AppHarness is built for each test, since JUnit creates a
 * new instance per test method, and it is closed afterwards.
 */
package com.garralin.meituanmate

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.garralin.baselibrary.utils.BigDecimalUtils
import com.garralin.baselibrary.utils.ImageFileUtils
import com.garralin.baselibrary.utils.LogDebug
import com.garralin.baselibrary.utils.UiSizeUtils
import com.garralin.commonlibrary.utils.DateUtils
import com.garralin.commonlibrary.utils.NumUtils
import com.garralin.commonlibrary.utils.TrackNumberUtils
import com.garralin.meituanmate.ui.activity.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.util.Calendar
import java.util.Date

/**
 * Native graphics mode makes Bitmap hold and scale real pixels, which the picture test relies on
 * when it reads back widths of 16 and 8.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpersTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.close()

    @Test
    fun trackingNumbersAreGeneratedValidAndChecked() {
        // Thirty generated codes must all pass the same validator that the hand-written cases
        // below probe.
        val codes = TrackNumberUtils.generateBarcodes(30)
        assertEquals(30, codes.size)
        assertTrue(codes.all { TrackNumberUtils.isValidBarcode(it) })
        // A YT code passes with 16 digits after the prefix (18 characters) and fails with 15.
        assertTrue(TrackNumberUtils.isValidBarcode("YT1234567890123456"))
        assertFalse(TrackNumberUtils.isValidBarcode("YT123456789012345"))
        // A JD code passes with 14 digits (16 characters) and fails with 15, so each prefix has
        // its own length.
        assertTrue(TrackNumberUtils.isValidBarcode("JD12345678901234"))
        assertFalse(TrackNumberUtils.isValidBarcode("JD123456789012345"))
        assertTrue(TrackNumberUtils.isValidBarcode("EZEAB12UNI"))
        // With an empty array as the second argument, even this short code is refused.
        assertFalse(TrackNumberUtils.isValidBarcode("X1", arrayOf()))
        // Standard output is swapped for a buffer so the text printed by main can be compared. It
        // is restored in finally so a failing main does not leave later tests writing into the
        // buffer.
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out))
        try {
            TrackNumberUtils.main(arrayOf())
        } finally {
            System.setOut(console)
        }
        assertEquals("is Ok = false", out.toString().trim())
    }

    @Test
    fun datesFormatParseAndDiffer() {
        // Calendar months are zero-based constants, and the milliseconds are set to 42 so the full
        // formats below end in ":042".
        val date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 18, 9, 5, 7); set(Calendar.MILLISECOND, 42) }.time
        assertEquals("2026-12-18", DateUtils.formatDateStr("20261218"))
        // Input that does not parse as yyyyMMdd yields an empty string rather than an exception.
        assertEquals("", DateUtils.formatDateStr("bad"))
        assertEquals("2026-12-18", DateUtils.getDateStr(date))
        assertEquals("09:05", DateUtils.getTime(date))
        assertEquals("09:05:07:042", DateUtils.getTimeFullStr(date))
        assertEquals("2026-12-18 09:05:07:042", DateUtils.getDateFullStr(date))
        // Here month 1 means January, unlike the Calendar field above.
        assertEquals("2026-01-05", DateUtils.getDateStr(2026, 1, 5))
        // 18 December plus 15 days: 13 days reach 31 December and the other 2 land on 2 January
        // 2027.
        assertEquals("2027-01-02", DateUtils.getDateForDayDifference(date, 15))
        assertEquals("18/12/2026", DateUtils.getDateStr("20261218", "yyyyMMdd", "dd/MM/yyyy"))
        assertEquals("", DateUtils.getDateStr(" ", "yyyyMMdd", "dd/MM/yyyy"))
        // From 08:00 to 09:30 is 90 minutes, returned as 1.5 hours.
        assertEquals(1.5f, DateUtils.getDateDifference("2026-12-18 08:00", "2026-12-18 09:30"), 0.001f)
        // A null start date gives 0 instead of failing.
        assertEquals(0f, DateUtils.getDateDifference(null, Date()), 0f)
        assertNull(DateUtils.getDate("", "yyyyMMdd"))
        assertEquals((System.currentTimeMillis() - 24 * 3600 * 1000L).toDouble(), DateUtils.getYesterdayMillis().toDouble(), 1000.0)
        // Midnight today equals today's date text parsed back with the day-only pattern.
        assertEquals(DateUtils.getDate(DateUtils.getDateStr(Date()), "yyyy-MM-dd")!!.time, DateUtils.getTodayZeroClockMillis())
        val twoDaysAgo = DateUtils.getMilliseconds(0, 8, 30)
        // getFormatTime with the same three arguments must match the getMilliseconds result
        // rendered as day of month and hours:minutes.
        assertEquals(DateUtils.getFormatTime(0, 8, 30), DateUtils.getDateStr(Date(twoDaysAgo), "d日 HH:mm"))
    }

    @Test
    fun decimalsRoundAndCompare() {
        // Decimal strings avoid binary floating error: 0.1 plus 0.2 comes back as exactly "0.3".
        assertEquals("0.3", BigDecimalUtils.add("0.1", "0.2"))
        assertEquals("6", BigDecimalUtils.add("1", "2", "3"))
        // Input that is not a number makes the result "0".
        assertEquals("0", BigDecimalUtils.add("x", "1"))
        assertEquals("-0.5", BigDecimalUtils.sub("1", "1.5"))
        assertEquals("2.5", BigDecimalUtils.mul("0.5", "5"))
        // The third argument is the scale: 1.2345 kept to two places is "1.23".
        assertEquals("1.23", BigDecimalUtils.mul("1.2345", "1", 2))
        // Without a scale, division keeps two places, and dividing by zero returns "0".
        assertEquals("0.33", BigDecimalUtils.div("1", "3"))
        assertEquals("0", BigDecimalUtils.div("1", "0"))
        // true rounds 0.333… up to 0.34, while false cuts it to 0.33.
        assertEquals("0.34", BigDecimalUtils.div("1", "3", 2, true))
        assertEquals("0.33", BigDecimalUtils.div("1", "3", 2, false))
        // 2.45 to one place goes half up to 2.5 by default, and passing true gives 2.4.
        assertEquals("2.5", BigDecimalUtils.round("2.45", 1))
        assertEquals("2.4", BigDecimalUtils.round("2.45", 1, true))
        // Trailing fractional zeros and the dot are removed, but the zeros of a whole number such
        // as 100 stay.
        assertEquals("12", BigDecimalUtils.subZeroAndDot("12.000"))
        assertEquals("100", BigDecimalUtils.subZeroAndDot("100"))
        // A null second operand makes any value compare as greater.
        assertEquals(1, BigDecimalUtils.compare("2", null))
        assertEquals(-1, BigDecimalUtils.compare("1.5", "2"))
        // If no exception occurs, the AssertionError thrown here is not an
        // IllegalArgumentException, so it escapes the catch and fails the test.
        try {
            BigDecimalUtils.div("1", "3", -1)
            throw AssertionError("a negative scale is refused")
        } catch (e: IllegalArgumentException) {
        }
    }

    @Test
    fun numbersSizesAndLogs() {
        // Twenty draws give the random choice a chance to step outside its two allowed values.
        repeat(20) {
            assertTrue(NumUtils.getRandomNum(false) in listOf(2, 12))
            assertTrue(NumUtils.getRandomNum(null) in listOf(10, 16))
        }
        val activity = h.launch(LoginActivity::class.java)
        val metrics = h.app.resources.displayMetrics
        // Font scale is set to 1.5 times the density first, so the test can check that
        // setCustomDensity keeps this ratio.
        metrics.scaledDensity = metrics.density * 1.5f
        UiSizeUtils.setCustomDensity(activity, h.app, 1f)
        // Expected density is the screen width in pixels divided by the design width WIDTH_DP.
        val target = metrics.widthPixels / 1f / UiSizeUtils.WIDTH_DP
        assertEquals(target, activity.resources.displayMetrics.density, 0.0001f)
        assertEquals(target * 1.5f, activity.resources.displayMetrics.scaledDensity, 0.0001f)
        assertEquals(target * 1.5f, metrics.scaledDensity, 0.0001f)
        // densityDpi is 160 times the new density, truncated to an int.
        assertEquals((160 * target).toInt(), metrics.densityDpi)
        // Clearing the log first means any entry tagged "T" must come from the five calls below,
        // and none of the five levels writes one here.
        ShadowLog.clear()
        LogDebug.i("T", "a"); LogDebug.d("T", "b"); LogDebug.w("T", "c"); LogDebug.e("T", "d"); LogDebug.v("T", "e")
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty())
    }

    /** the phone's media store, keeping pictures as files */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Maps each inserted row id to its display name; the test reads it to check what was
         * inserted and in which order.
         */
        val names = mutableMapOf<Long, String>()
        /**
         * Picture bytes live in files named by the row id under the cache directory, which is
         * created on first use.
         */
        private val dir get() = File(context!!.cacheDir, "media").apply { mkdirs() }
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Ids count up from 1 by map size, so the first two inserts get 1 and 2.
            val id = names.size + 1L
            names[id] = values!!.getAsString(MediaStore.Images.Media.DISPLAY_NAME)
            return ContentUris.withAppendedId(uri, id)
        }
        /**
         * Returns the _id of each row whose name equals the first selection argument; args must be
         * non-null.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply { names.filterValues { it == args!![0] }.keys.forEach { addRow(arrayOf(it)) } }
        /**
         * MODE_CREATE is added so the helper can write a picture whose file does not exist yet.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(dir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)
        /**
         * Reports one deleted row when the id was present, otherwise none.
         */
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = if (names.remove(ContentUris.parseId(uri)) != null) 1 else 0
        override fun getType(uri: Uri) = "image/jpeg"
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun picturesAreSavedFoundAndDeleted() {
        // Registered under the authority "media", so MediaStore content URIs resolve to this
        // provider.
        val store = Robolectric.buildContentProvider(MediaStoreProvider::class.java).create("media").get()
        val picture = Bitmap.createBitmap(IntArray(16 * 16) { Color.GREEN }, 16, 16, Bitmap.Config.ARGB_8888)
        ImageFileUtils.insertImage(h.app, picture, "test.jpg")
        // The second picture is scaled to 8×8, so the widths read back below tell which file a
        // query returned.
        ImageFileUtils.insertImage(h.app, Bitmap.createScaledBitmap(picture, 8, 8, false), "shelf-42.jpg")
        assertEquals(mapOf(1L to "test.jpg", 2L to "shelf-42.jpg"), store.names)
        assertEquals(8, ImageFileUtils.query(h.app, "shelf-42.jpg")!!.width)
        assertEquals(16, ImageFileUtils.query(h.app, "test.jpg")!!.width)
        // Deleting id 1 removes test.jpg from the map, after which query finds nothing for it.
        ImageFileUtils.deleteImage(h.app, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1))
        assertEquals("删除成功", h.latestToast())
        assertNull(ImageFileUtils.query(h.app, "test.jpg"))
    }
}

/*
 * Checks the first launch on a machine with no master. The splash starts the keep-alive service,
 * exactly one notification with the given title is posted, no further service start is pending,
 * and the main screen shows today's work date and the app name before the no-master text appears.
 * A fresh AppHarness per test resets the shared singletons, and tearDown closes it.
 */
package com.garralin.meituanmate

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.garralin.meituanmate.app.MyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val h = AppHarness()

    @After
    fun tearDown() = h.close()

    @Test
    fun splashStartsTheServiceAndMainShowsDateAndTheNoMasterDialog() {
        assertTrue(h.app is MyApplication)
        val main = h.startApp()
        val manager = h.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("分拣系统", notification.extras.getString(Notification.EXTRA_TITLE))
        // startApp already took the one started service, so null here means that nothing else was
        // started.
        assertTrue(shadowOf(h.app).nextStartedService == null)
        val root = main.window.decorView
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        assertTrue(root.texts().contains("作业日期：$today"))
        assertTrue(root.texts().contains(h.app.getString(R.string.app_name)))
        // no master answers on this machine: the search ends in the no-master dialog
        assertTrue(waitUntil(8000) { root.findText(h.app.getString(R.string.str_find_no_has_master_tips)) != null })
    }
}

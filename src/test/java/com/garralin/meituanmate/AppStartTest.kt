package com.garralin.meituanmate

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.garralin.meituanmate.app.MyApplication
import com.garralin.meituanmate.keepalive.KeepAliveServiceMeiTuan
import com.garralin.meituanmate.ui.activity.MainActivity
import com.garralin.meituanmate.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashStartsServiceAndMainShowsNoMasterDialog() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        val serviceIntent = shadowOf(app).nextStartedService
        assertEquals(KeepAliveServiceMeiTuan::class.java.name, serviceIntent.component!!.className)
        val service = Robolectric.buildService(KeepAliveServiceMeiTuan::class.java, serviceIntent).create().startCommand(0, 1).get()
        val notification: Notification = shadowOf(service).lastForegroundNotification
        assertEquals("分拣系统", notification.extras.getString(Notification.EXTRA_TITLE))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)

        val mainIntent = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val root = main.window.decorView
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        assertTrue(waitUntil { root.texts().any { it.contains(today) } })
        assertTrue(root.texts().contains(app.getString(R.string.app_name)))
        // no master answers on this machine: the search ends in the no-master dialog
        assertTrue(waitUntil(8000) { root.findText(app.getString(R.string.str_find_no_has_master_tips)) != null })
        service.onDestroy()
        main.finish()
    }
}

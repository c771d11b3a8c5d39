/*
 * Tests the app-update flow end to end against a local UpdateServer, plus two network helpers.
 * Each update test first calls serve, which edits the server's JSON data to pick the case: a newer
 * version, the same version, a forced upgrade or a missing app entry. It then starts the app
 * through AppHarness and pumps the main looper with waitUntil until the upgrade dialog, the
 * installer intent, the toast or the install broadcast appears. tearDown closes the harness and
 * stops whichever server the last serve call stored.
 */
package com.garralin.meituanmate

import android.Manifest
import android.content.Intent
import com.garralin.commonlibrary.request.CommonApi
import com.garralin.commonlibrary.utils.DownloadAndInstallApkUtil
import com.garralin.meituanmate.dialog.UpgradeDialog
import com.garralin.meituanmate.ui.activity.MainActivity
import com.garralin.baselibrary.network.MyGsonConverterFactory
import com.garralin.baselibrary.network.toMyRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.UpdateServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private val h = AppHarness()
    private var server: UpdateServer? = null

    @After
    fun tearDown() {
        h.close()
        server?.stop()
    }

    /**
     * The replacements match exact text in the data file, including the space after each colon. If
     * that file's formatting changes, they quietly do nothing and every test sees the default
     * data. With hasApp false, the app's entry is renamed to other.app, so the server has no data
     * for this package.
     */
    private fun serve(versionCode: String = "2", forceMinCode: String = "0", hasApp: Boolean = true): UpdateServer {
        val data = File(UpdateServer.DATA_FILE).readText()
            .replace("\"appVersionCode\": \"2\"", "\"appVersionCode\": \"$versionCode\"")
            .replace("\"forceUpgradeMinCode\": \"0\"", "\"forceUpgradeMinCode\": \"$forceMinCode\"")
            .let { if (hasApp) it else it.replace("\"com.garralin.meituanmate\": {", "\"other.app\": {") }
        // The server is kept in the field so tearDown stops it even when an assertion fails
        // midway.
        return UpdateServer(dataJson = data).start().also { server = it }
    }

    private fun upgradeDialog(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("upgradeDialog") as UpgradeDialog?

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        serve()
        // Granted before the app starts; the APK is later written under the external app cache
        // path that is checked below.
        shadowOf(h.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = h.startApp()
        // The dialog only shows after the server's reply comes back on another thread, hence the
        // long wait.
        assertTrue(waitUntil(8000) { upgradeDialog(main)?.dialog?.isShowing == true })
        val dialog = upgradeDialog(main)!!
        // With the default forceUpgradeMinCode of 0 the upgrade is optional, so the dialog can be
        // dismissed.
        assertTrue(shadowOf(dialog.dialog).isCancelable)
        val root = dialog.dialog!!.window!!.decorView
        assertTrue(root.texts().contains("发现新版本 1.1.0"))
        root.findViewById<android.view.View>(R.id.tv_upgrade).performClick()
        // peek leaves the intent queued, so the next line can take it with nextStartedActivity.
        assertTrue(waitUntil(10000) { shadowOf(h.app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        val install = shadowOf(h.app).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        val file = File(com.blankj.utilcode.util.PathUtils.getExternalAppCachePath(), "meituanmate-1.1.0.apk")
        assertEquals("meituanmate 1.1.0 package (stand-in bytes)", file.readText())
        assertEquals("100", root.findViewById<android.widget.ProgressBar>(R.id.progress_bar).progress.toString())
        // the installer is asked once
        waitUntil(1000) { false }
        assertNull(shadowOf(h.app).peekNextStartedActivity())
    }

    @Test
    fun theSameVersionOpensNoDialogAndAForcedOneCannotBeCancelled() {
        serve(versionCode = "1")
        var main = h.startApp()
        // Gives the app three seconds in which a dialog would appear if the same version wrongly
        // triggered one.
        waitUntil(3000) { false }
        assertNull(upgradeDialog(main))
        // The first app and server are shut down before serve restarts with new data and
        // overwrites the stored server.
        h.close()
        server!!.stop()
        // The version code stays at the default 2 while the minimum forced code becomes 1, so this
        // update must be forced.
        serve(forceMinCode = "1")
        main = h.startApp()
        assertTrue(waitUntil(8000) { upgradeDialog(main)?.dialog?.isShowing == true })
        assertFalse(shadowOf(upgradeDialog(main)!!.dialog).isCancelable)
    }

    @Test
    fun aServerErrorReachesTheToast() {
        serve(hasApp = false)
        h.startApp()
        assertTrue(waitUntil(8000) { h.latestToast() == "应用不存在" })
    }

    @Test
    fun theStationUpdateDownloadsAndSendsTheInstallCommand() {
        val server = serve()
        h.startApp()
        DownloadAndInstallApkUtil.downloadApk(server.baseUrl + "files/meituanmate-1.1.0.apk")
        // This is a lambda, so each call rereads the latest com.zc.zcCmd broadcast instead of
        // keeping the first one seen.
        val command = { shadowOf(h.app).broadcastIntents.lastOrNull { it.action == "com.zc.zcCmd" }?.getStringExtra("cmd") }
        assertTrue(waitUntil(10000) { command() != null })
        val path = com.blankj.utilcode.util.PathUtils.getExternalAppCachePath() + "/meituanmate-1.1.0.apk"
        // The path is single-quoted inside the shell command, and the install is chained to a
        // BOOT_COMPLETED broadcast.
        assertEquals("pm install -r '$path' && am broadcast -a com.garralin.action.BOOT_COMPLETED", command())
        assertTrue(File(path).exists())
        waitUntil(1000) { false }
        // After a further second of looper time, exactly one install command must have been sent.
        assertEquals(1, shadowOf(h.app).broadcastIntents.count { it.action == "com.zc.zcCmd" && it.getStringExtra("cmd")!!.startsWith("pm install") })
    }

    @Test
    fun aNumberInTheDataComesBackAsItsType() {
        // Retrofit.Builder needs a base URL; no request is ever made to it.
        val retrofit = retrofit2.Retrofit.Builder().baseUrl("http://127.0.0.1/").build()
        val converter = MyGsonConverterFactory.create().responseBodyConverter(java.lang.Long::class.java, arrayOf(), retrofit)
        // The body wraps the value as code plus data. Asked for a java.lang.Long, the converter
        // returns the data field, 5, as 5L.
        assertEquals(5L, converter.convert(okhttp3.ResponseBody.create(null, "{\"code\":200,\"data\":5}")))
    }

    @Test
    fun aLogIsUploadedWithItsKey() {
        val server = serve()
        assertEquals("ok", runBlocking { CommonApi.apiClient.uploadLog("device-1", mapOf("log" to "boot").toMyRequestBody()) })
        // single() also fails if the upload reached the server more than once.
        assertEquals("{\"log\":\"boot\"}", server.logs.single())
    }
}

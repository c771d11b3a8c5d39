package com.garralin.meituanmate

import android.app.Activity
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Environment
import android.content.Intent
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$basic`
import com.garralin.commonlibrary.utils.FindServerUtils
import com.garralin.commonlibrary.utils.PrintUtils
import com.garralin.meituanmate.keepalive.KeepAliveServiceMeiTuan
import com.garralin.meituanmate.ui.activity.MainActivity
import com.garralin.meituanmate.ui.activity.SplashActivity
import com.garralin.meituanmate.utils.MateTempDataManager
import com.garralin.meituanmate.websocket.WebSocketClientManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import standin.MasterServer

/**
 * Runs the app as Android would, and puts the process-wide state (the app's singletons) back to a
 * new process's between tests: Robolectric keeps static state across tests.
 */
class AppHarness {
    val app get() = RuntimeEnvironment.getApplication()
    private val activities = mutableListOf<ActivityController<*>>()
    private val stopped = mutableSetOf<ActivityController<*>>()
    private val services = mutableListOf<ServiceController<*>>()
    val masters = mutableListOf<MasterServer>()

    init {
        for (holder in listOf(WebSocketClientManager, FindServerUtils, MateTempDataManager, PrintUtils)) {
            for (field in holder.javaClass.declaredFields) {
                if (!LiveData::class.java.isAssignableFrom(field.type)) continue
                field.isAccessible = true
                clear(field.get(holder) as LiveData<*>)
            }
        }
        WebSocketClientManager.close()
        WebSocketClientManager.javaClass.getDeclaredField("time").apply { isAccessible = true }.setLong(null, 0)
        MateTempDataManager.user = null
        MateTempDataManager.masterIp = ""
        MateTempDataManager.takePlanDate = ""
        FindServerUtils.DISCOVERY_HOSTS = "127.0.0.1"
        PrintUtils.setConnectMacAddress("")
        // a phone's shared storage is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(com.blankj.utilcode.util.PathUtils.getExternalAppCachePath(), 1 shl 20, 1 shl 19, 1 shl 19)
        // Android creates the manifest's providers with the process; Robolectric does not
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create()
        }
        // On a phone ARouter's init finds the generated route groups in the app's dex files, which Robolectric
        // has not: they are handed in here, and ARouter starts again with them (and with this application,
        // as Robolectric keeps its statics from test to test)
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$basic`())
        ARouter::class.java.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        ARouter.init(app)
    }

    private fun clear(liveData: LiveData<*>) {
        val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null)
        LiveData::class.java.getDeclaredField("mData").apply { isAccessible = true }.set(liveData, notSet)
        LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(liveData, -1)
    }

    fun master(host: String = "127.0.0.1", data: String? = null): MasterServer =
        (if (data == null) MasterServer(host) else MasterServer(host, data)).startAll().also { masters += it }

    /** the launcher: splash, the keep-alive service it starts, then the main screen */
    fun startApp(): MainActivity {
        launch(SplashActivity::class.java)
        val serviceIntent = shadowOf(app).nextStartedService
        services += Robolectric.buildService(KeepAliveServiceMeiTuan::class.java, serviceIntent).create().startCommand(0, 1)
        return launch(MainActivity::class.java, nextStarted(MainActivity::class.java))
    }

    /** starts an activity over the current one, which pauses and stops (or goes, if it finished) */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T {
        activities.lastOrNull()?.let { top ->
            if (top.get().isFinishing) {
                top.pause().stop().destroy()
                activities.remove(top)
            } else if (top !in stopped) {
                top.pause().stop()
                stopped += top
            }
        }
        val controller = Robolectric.buildActivity(cls, intent).setup()
        activities += controller
        return controller.get()
    }

    /** the top activity finished: it goes, and the one below comes back */
    fun back() {
        activities.removeAt(activities.size - 1).let { if (it in stopped) it.destroy() else it.pause().stop().destroy() }
        activities.lastOrNull()?.let { stopped -= it; it.restart().resume() }
    }

    /** the next activity the app started, which must be of this class */
    fun nextStarted(cls: Class<*>): Intent {
        val intent = shadowOf(app).nextStartedActivity
        check(intent?.component?.className == cls.name) { "expected ${cls.name}, got ${intent?.component}" }
        return intent
    }

    fun latestToast(): String? = ShadowToast.getLatestToast()?.let { toast ->
        toast.view?.texts()?.joinToString() ?: ShadowToast.getTextOfLatestToast()
    }

    fun close() {
        activities.asReversed().forEach { runCatching { if (it in stopped) it.destroy() else it.pause().stop().destroy() } }
        services.forEach { runCatching { it.destroy() } }
        activities.clear()
        stopped.clear()
        services.clear()
        WebSocketClientManager.close()
        masters.forEach { it.stopAll() }
    }
}

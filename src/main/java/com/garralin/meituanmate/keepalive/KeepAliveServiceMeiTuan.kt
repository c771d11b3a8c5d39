/*
 * A foreground Android service that keeps the process alive with a persistent notification and
 * listens for string events on the default EventBus. onCreate creates the notification channel on
 * Android O and above and registers with the bus. Each onStartCommand then shows the notification
 * through startForeground, and START_STICKY asks the system to recreate the service after it is
 * killed. When the START_CLIENT_VICE_WEBSOCKET message arrives, the main-thread subscriber starts
 * the secondary-screen WebSocket. onDestroy unregisters from the bus.
 */
package com.garralin.meituanmate.keepalive

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.garralin.commonlibrary.constants.EventType
import com.garralin.meituanmate.R
import com.garralin.meituanmate.websocket.WebSocketClientManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @des 用来启用前台服务保活
 */
class KeepAliveServiceMeiTuan : Service() {
    private val TAG = "KeepAliveService"
    /**
     * Notification id passed to startForeground; it also forms the channel id and the channel
     * name.
     */
    private val NOTIFICATION_ID = 100
    private val CHANNEL_ID = "channel_$NOTIFICATION_ID"
    private val CHANNEL_NAME = "channel_name_$NOTIFICATION_ID"
    private lateinit var windowManager: WindowManager

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and above the channel must exist before showNotification builds against
            // CHANNEL_ID.
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showNotification()
        return START_STICKY
    }

    private fun showNotification() {
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
        builder.setSmallIcon(R.mipmap.logo_launcher_round)
            .setContentTitle("分拣系统")
            .setContentText("分拣系统服务正在运行中...")
        val notification = builder.build()
        startForeground(NOTIFICATION_ID, notification)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: String) {
        when (msg) {
            EventType.START_CLIENT_VICE_WEBSOCKET -> {
                //启动副屏WebSocket
                WebSocketClientManager.startClientViceWebSocket()
            }

        }
    }

    override fun onDestroy() {
        // Unregister so the bus keeps no reference to the destroyed service.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}

/*
 * Receiver that asks WebSocketClientManager for a connection test when the screen turns on or the
 * user unlocks; it ignores every other action.
 */
package com.garralin.meituanmate.keepalive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * 亮屏/解锁时检测与主机的连接，未连接时由 NO_FIND_MASTER 事件提示
 */
class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT -> WebSocketClientManager.sendTestConnect()
        }
    }
}

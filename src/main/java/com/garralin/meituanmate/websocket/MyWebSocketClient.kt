/*
 * WebSocket client to the master, built from a URL string. The listener passed to
 * setOnConnectListener runs on the handshake callback, so it has to be set before the connection
 * opens in order to be called. onError only logs; the close callback is the one that posts the
 * connection error event.
 */
package com.garralin.meituanmate.websocket

import android.util.Log
import com.garralin.commonlibrary.constants.EventType
import java.net.URI
import org.greenrobot.eventbus.EventBus
import org.java_websocket.client.WebSocketClient
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ServerHandshake

/**
 * 与主机的WebSocket连接：收到的消息交给 WebSocketClientManager.processResult，
 * 连接失败或断开时发出 CONNECT_MASTER_ERROR
 */
class MyWebSocketClient(url: String) : WebSocketClient(URI(url)) {
    private val TAG = "MyWebSocketClient"
    /**
     * This stays null until set, and onOpen then simply skips the call.
     */
    private var onConnectListener: (() -> Unit)? = null

    fun setOnConnectListener(listener: () -> Unit) {
        onConnectListener = listener
    }

    override fun onOpen(handshakedata: ServerHandshake?) {
        Log.i(TAG, "WS connected $uri")
        onConnectListener?.invoke()
    }

    override fun onMessage(message: String) {
        WebSocketClientManager.processResult(message)
    }

    /**
     * Example: a close() from this side gives NORMAL with remote set to false, so nothing is
     * posted; a close started by the server, or any other code, posts CONNECT_MASTER_ERROR.
     */
    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        Log.i(TAG, "WS closed $code $reason remote=$remote")
        // 本地主动关闭(close())不算连接错误
        if (remote || code != CloseFrame.NORMAL) EventBus.getDefault().post(EventType.CONNECT_MASTER_ERROR)
    }

    override fun onError(ex: Exception?) {
        Log.e(TAG, "WS error ${ex?.message}")
    }
}

/*
 * Runs one UDP discovery round on a new thread for each call: it sends the request to every listed
 * host, then listens until a single deadline and keeps the address of each sender whose reply text
 * equals the request. SERVICE_NAME and DISCOVERY_HOSTS are read only when the thread runs, so set
 * them before calling. An exception ends the round early, but the addresses gathered so far are
 * still posted.
 */
package com.garralin.commonlibrary.utils

import android.util.Log
import androidx.lifecycle.MutableLiveData
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException
import kotlin.concurrent.thread

/**
 * 局域网查找主机：向 DISCOVERY_HOSTS 的 DISCOVERY_PORT 发送 SERVICE_NAME，
 * 收集在 SEARCH_TIMEOUT 内回复同名的主机地址，发布到 serverLiveData（无主机时为空列表）
 */
object FindServerUtils {
    private const val TAG = "FindServerUtils"
    const val DISCOVERY_PORT = 27881
    private const val SEARCH_TIMEOUT = 1500

    var SERVICE_NAME = ""

    /**
     * 询问的地址，逗号分隔；默认局域网广播，运行和测试时由系统属性 garralin.discovery.hosts 指向本机
     */
    var DISCOVERY_HOSTS: String = System.getProperty("garralin.discovery.hosts", "255.255.255.255")

    val serverLiveData = MutableLiveData<List<String>?>()

    fun findMasterServer() {
        thread(name = TAG) {
            // Keeps the order of first replies and drops a host that answers twice.
            val found = LinkedHashSet<String>()
            try {
                DatagramSocket().use { socket ->
                    socket.broadcast = true
                    val request = SERVICE_NAME.toByteArray()
                    for (host in DISCOVERY_HOSTS.split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
                        // An unresolvable host throws here, so the round ends before any listening
                        // and posts an empty list.
                        socket.send(DatagramPacket(request, request.size, InetAddress.getByName(host), DISCOVERY_PORT))
                    }
                    val deadline = System.currentTimeMillis() + SEARCH_TIMEOUT
                    val buffer = ByteArray(256)
                    while (System.currentTimeMillis() < deadline) {
                        // A fresh packet is made on each pass because receive shrinks a packet's
                        // length to the size of the last reply.
                        val reply = DatagramPacket(buffer, buffer.size)
                        // The time left becomes the timeout, so the total wait never passes the
                        // deadline; it is at least 1 ms because 0 would wait forever.
                        socket.soTimeout = (deadline - System.currentTimeMillis()).toInt().coerceAtLeast(1)
                        try {
                            socket.receive(reply)
                        } catch (e: SocketTimeoutException) {
                            break
                        }
                        if (String(reply.data, 0, reply.length) == SERVICE_NAME) {
                            found.add(reply.address.hostAddress!!)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "find master error: ${e.message}")
            }
            Log.i(TAG, "find master: $found")
            serverLiveData.postValue(found.toList())
        }
    }
}

// Stand-in for the HTTP update server. POST checkUpdate {appId} answers the app's newest version from
// update-data.json beside this file, in the envelope {code, msg, data}; GET files/<name> serves the
// package to download (HEAD and byte ranges too, for resumable downloads); POST deviceLogReport keeps a log sent with a key. Anything wrong gets code 1.
package standin

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class UpdateServer(private val host: String = "127.0.0.1", private val port: Int = 27890, dataJson: String = File(DATA_FILE).readText()) {
    val data: JSONObject = JSON.parseObject(dataJson)
    val logs = mutableListOf<String>()
    private var server: HttpServer? = null

    val baseUrl get() = "http://$host:$port/"

    fun start(): UpdateServer {
        server = HttpServer.create(InetSocketAddress(host, port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        when {
            path.startsWith("/files/") -> {
                val content = data.getJSONObject("files")?.getString(path.removePrefix("/files/"))?.toByteArray()
                val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
                when {
                    content == null -> send(exchange, 404, "not found".toByteArray(), "text/plain")
                    exchange.requestMethod == "HEAD" -> {
                        exchange.responseHeaders.add("Content-Length", content.size.toString())
                        exchange.sendResponseHeaders(200, -1)
                    }
                    range != null -> {
                        val from = range[0].toInt()
                        val to = range.getOrNull(1)?.toIntOrNull()?.coerceAtMost(content.size - 1) ?: (content.size - 1)
                        exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${content.size}")
                        send(exchange, 206, content.copyOfRange(from, to + 1), APK)
                    }
                    else -> send(exchange, 200, content, APK)
                }
            }
            path.endsWith("/checkUpdate") -> {
                val appId = JSON.parseObject(body)?.getString("appId")
                val app = data.getJSONObject("apps").getJSONObject(appId ?: "")
                if (app == null) envelope(exchange, 1, "应用不存在", null)
                else envelope(exchange, 200, "", JSONObject(app).apply { put("url", baseUrl + "files/" + app.getString("fileName")) })
            }
            path.endsWith("/deviceLogReport") -> {
                val key = exchange.requestHeaders.getFirst("key")
                if (key.isNullOrEmpty()) envelope(exchange, 1, "缺少key", null)
                else {
                    synchronized(logs) { logs.add(body) }
                    envelope(exchange, 200, "", "ok")
                }
            }
            else -> send(exchange, 404, "not found".toByteArray(), "text/plain")
        }
    }

    private fun envelope(exchange: HttpExchange, code: Int, msg: String, payload: Any?) {
        val json = JSON.toJSONString(JSONObject(mapOf("code" to code, "msg" to msg, "data" to payload)))
        send(exchange, 200, json.toByteArray(), "application/json")
    }

    private fun send(exchange: HttpExchange, status: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        const val DATA_FILE = "stubs/standin/update-data.json"
        private const val APK = "application/vnd.android.package-archive"
    }
}

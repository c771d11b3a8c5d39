// Stand-in for the station's master computer, another program that commands the sorting machines.
// It answers the phone's discovery (UDP, DISCOVERY_PORT) and its WebSocket messages (port 27880)
// from the data it is given (master-data.json beside this file), and changes that data as the
// master would: a login checks the user, a sort adds to the counts, a processed task moves to the
// records. Replies have the shape {type, code, message, data}; a wrong request gets code 1.
package standin

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONArray
import com.alibaba.fastjson2.JSONObject
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

class MasterServer(private val host: String, dataJson: String = File(DATA_FILE).readText(), port: Int = 27880) :
    WebSocketServer(InetSocketAddress(host, port)) {

    val data: JSONObject = JSON.parseObject(dataJson)
    private val serviceName = data.getString("serviceName")
    private var discovery: DatagramSocket? = null

    /** every request received, in order */
    val requests = mutableListOf<JSONObject>()

    init {
        isReuseAddr = true
    }

    fun startAll(): MasterServer {
        start()
        val socket = DatagramSocket(null).apply {
            reuseAddress = true
            bind(InetSocketAddress(InetAddress.getByName(host), DISCOVERY_PORT))
        }
        discovery = socket
        Thread({
            val buffer = ByteArray(256)
            while (!socket.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                try {
                    socket.receive(packet)
                } catch (e: Exception) {
                    break
                }
                if (String(packet.data, 0, packet.length) == serviceName) {
                    val reply = serviceName.toByteArray()
                    socket.send(DatagramPacket(reply, reply.size, packet.socketAddress))
                }
            }
        }, "master-discovery-$host").apply { isDaemon = true }.start()
        return this
    }

    fun stopAll() {
        discovery?.close()
        stop(1000)
    }

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}
    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
    override fun onError(conn: WebSocket?, ex: Exception) {}
    override fun onStart() {}

    override fun onMessage(conn: WebSocket, message: String) {
        val request = JSON.parseObject(message)
        val type = request.getString("type")
        val reply = synchronized(data) {
            requests.add(request)
            try {
                obj("type" to type, "code" to 200, "message" to "", "data" to answer(type, request["data"]))
            } catch (e: RequestException) {
                obj("type" to type, "code" to 1, "message" to e.message)
            }
        }
        conn.send(JSON.toJSONString(reply))
    }

    private fun obj(vararg pairs: Pair<String, Any?>) = JSONObject(mapOf(*pairs))

    private class RequestException(message: String) : Exception(message)

    private fun list(name: String): JSONArray = data.getJSONArray(name)

    /** the request data as an object; manual sort and record queries send it as a JSON string */
    private fun params(raw: Any?): JSONObject = when (raw) {
        is JSONObject -> raw
        is String -> if (raw.startsWith("{")) JSON.parseObject(raw) else throw RequestException("请求参数错误")
        else -> throw RequestException("请求参数错误")
    }

    private fun require(p: JSONObject, vararg keys: String) {
        for (key in keys) if (p[key] == null) throw RequestException("缺少参数 $key")
    }

    private fun answer(type: String, raw: Any?): Any? = when (type) {
        "get_plan_date" -> data.getString("planDate")
        "phone_test_connect" -> null
        "phone_user_login" -> login(params(raw))
        "phone_check_mis_and_poi" -> list("users").any { (it as JSONObject).getString("misNo") == raw && misAndPoiOk(it) }
        "phone_ng_task_count" -> list("ngTasks").size
        "phone_ng_task_list" -> list("ngTasks")
        "phone_ng_task_record" -> list("ngRecords")
        "phone_ng_task_process" -> processNg(params(raw))
        "phone_back_pick_list" -> list("backPickTasks")
        "phone_back_pick_record" -> list("backPickRecords")
        "phone_back_pick_process" -> processBackPick(params(raw))
        "phone_no_sort_all_list" -> noSortAll(raw as? String ?: "")
        "phone_goods_no_sort_list" -> goodsNoSort(params(raw))
        "phone_manual_sort" -> manualSort(params(raw))
        "phone_goods_sort_record_list" -> sortRecords(params(raw))
        "phone_cancel_lock" -> { unlock(raw as? String ?: throw RequestException("请求参数错误")); null }
        "phone_basket_list" -> list("baskets")
        "phone_basket_change" -> changeBasket(params(raw))
        "phone_task_list_by_basket" -> params(raw).let { p ->
            require(p, "target", "basketNo", "date")
            list("records").filter { r -> r as JSONObject
                r.getString("targetPointNo") == p.getString("target") && r.getIntValue("basketNo") == p.getIntValue("basketNo") &&
                    r.getString("planTakeDate") == p.getString("date") }
        }
        "phone_task_list_by_tracking_no" -> params(raw).let { p ->
            require(p, "trackingNo")
            list("records").filter { (it as JSONObject).getString("taskNo") == p.getString("trackingNo") }
        }
        "phone_print_target" -> params(raw).let { p ->
            require(p, "targetStr", "date")
            list("printJobs").add(p)
            null
        }
        else -> throw RequestException("未知请求 $type")
    }

    private fun misAndPoiOk(user: JSONObject) = user.getString("poiId") == data.getString("poiId")

    private fun login(p: JSONObject): JSONObject? {
        require(p, "phone", "password")
        val user = list("users").map { it as JSONObject }
            .firstOrNull { it.getString("phone") == p.getString("phone") && it.getString("password") == p.getString("password") }
            ?: return null
        return JSONObject(user).apply {
            remove("password")
            put("loginTime", System.currentTimeMillis())
            put("checkMisAndPoi", misAndPoiOk(user))
        }
    }

    /** moves a pending task to its records with who processed it and how */
    private fun takeTask(from: String, p: JSONObject): JSONObject {
        require(p, "taskId")
        val task = list(from).map { it as JSONObject }.firstOrNull { it.getLongValue("taskId") == p.getLongValue("taskId") }
            ?: throw RequestException("任务不存在或已处理")
        list(from).remove(task)
        return task
    }

    private fun processNg(p: JSONObject): Boolean {
        require(p, "processType", "userName", "userPhone")
        val task = takeTask("ngTasks", p)
        task["processType"] = p.getIntValue("processType")
        task["processUserName"] = p.getString("userName")
        task["processUserPhone"] = p.getString("userPhone")
        task["processUserMisNo"] = p.getString("userMis") ?: ""
        task["postServerTime"] = System.currentTimeMillis()
        list("ngRecords").add(0, task)
        return true
    }

    private fun processBackPick(p: JSONObject): Boolean {
        require(p, "userName", "userPhone")
        val task = takeTask("backPickTasks", p)
        task["backPickResult"] = true
        task["backPickUserName"] = p.getString("userName")
        task["backPickUserPhone"] = p.getString("userPhone")
        task["backPickTime"] = System.currentTimeMillis()
        list("backPickRecords").add(0, task)
        return true
    }

    private fun tasks() = list("sortTasks").map { it as JSONObject }

    private fun remaining(t: JSONObject) = t.getIntValue("planQty") - t.getIntValue("pickQty") - t.getIntValue("sortingCount")

    private fun noSortAll(skuCode: String) = tasks()
        .filter { remaining(it) > 0 && (skuCode.isEmpty() || it.getString("skuCode") == skuCode) }
        .groupBy { it.getString("skuCode") + "/" + it.getString("skuId") }
        .values.map { group ->
            val first = group[0]
            obj(
                "skuCode" to first.getString("skuCode"), "skuId" to first.getString("skuId"), "skuImg" to first.getString("skuImg"),
                "skuName" to first.getString("skuName"), "workType" to first.getIntValue("workType"), "priority" to first.getIntValue("priority"),
                "totalPlanQty" to group.sumOf { it.getIntValue("planQty") }, "totalPickQty" to group.sumOf { it.getIntValue("pickQty") },
                "totalSortCount" to group.sumOf { it.getIntValue("sortingCount") }
            )
        }

    /** the tasks of a goods code; a named user locks them for manual sorting */
    private fun goodsNoSort(p: JSONObject): JSONObject {
        require(p, "skuCode")
        val skuId = p.getString("skuId") ?: ""
        val found = tasks().filter { it.getString("skuCode") == p.getString("skuCode") && (skuId.isEmpty() || it.getString("skuId") == skuId) }
        val phone = p.getString("phone") ?: ""
        val lockedBy = found.firstOrNull { it.getBooleanValue("lock") && it.getString("lockUserPhone") != phone }
        val message = when {
            found.isEmpty() -> "未找到该商品的分拣任务"
            lockedBy != null && phone.isNotEmpty() -> "该商品正在被${lockedBy.getString("lockUserName")}分拣"
            else -> ""
        }
        if (message.isEmpty() && phone.isNotEmpty()) found.forEach {
            it["lock"] = true
            it["lockUserName"] = p.getString("userName")
            it["lockUserPhone"] = phone
        }
        return obj(
            "scanTime" to System.currentTimeMillis(), "taskInfoList" to (if (message.isEmpty()) found else emptyList<Any>()),
            "taskPlanCount" to found.sumOf { it.getIntValue("planQty") }, "sortedCount" to found.sumOf { it.getIntValue("pickQty") },
            "sortingCount" to found.sumOf { it.getIntValue("sortingCount") }, "message" to message, "targetCount" to found.map { it.getString("targetPointNo") }.distinct().size
        )
    }

    /** adds the manual counts to the tasks; false when a count is more than what is left */
    private fun manualSort(p: JSONObject): Boolean {
        require(p, "userPhone", "userName", "list")
        val items = p.getJSONArray("list").map { it as JSONObject }
        val pairs = items.map { item ->
            val task = tasks().firstOrNull { it.getString("taskNo") == item.getString("taskNo") && it.getString("targetPointNo") == item.getString("targetPointNo") }
                ?: throw RequestException("任务不存在")
            task to item.getIntValue("manualSortCount")
        }
        if (pairs.any { (task, count) -> count <= 0 || count > remaining(task) }) return false
        val now = System.currentTimeMillis()
        for ((task, count) in pairs) {
            task["sortingCount"] = task.getIntValue("sortingCount") + count
            val users = list("sortRecords").map { it as JSONObject }.filter { it.getString("taskNo") == task.getString("taskNo") }
                .map { it.getString("sortUserPhone") }.toSet() + p.getString("userPhone")
            task["sortUserCount"] = users.size
            task["lastUserName"] = p.getString("userName")
            task["lastSortTime"] = now
            list("sortRecords").add(obj(
                "taskNo" to task.getString("taskNo"), "skuCode" to task.getString("skuCode"), "skuId" to task.getString("skuId"),
                "skuName" to task.getString("skuName"), "targetPointNo" to task.getString("targetPointNo"), "sortType" to 2,
                "sortCount" to count, "sortUserName" to p.getString("userName"), "sortUserPhone" to p.getString("userPhone"),
                "sortUserMisNo" to (p.getString("misNo") ?: ""), "scanTime" to now, "processUserName" to "",
                "processUserPhone" to "", "processUserMisNo" to "", "postServerTime" to now)
            )
        }
        unlock(p.getString("userPhone"))
        return true
    }

    private fun sortRecords(p: JSONObject) = list("sortRecords").map { it as JSONObject }.filter {
        it.getString("skuCode") == p.getString("skuCode") && (p.getString("skuId").isNullOrEmpty() || it.getString("skuId") == p.getString("skuId")) &&
            (p.getString("target").isNullOrEmpty() || it.getString("targetPointNo") == p.getString("target"))
    }

    private fun unlock(phone: String) = tasks().filter { it.getString("lockUserPhone") == phone }.forEach {
        it["lock"] = false
        it["lockUserName"] = ""
        it["lockUserPhone"] = ""
    }

    /** a new basket for the target: the count goes up by one and the change is kept */
    private fun changeBasket(p: JSONObject): Int {
        require(p, "target", "brand", "model", "uniqueCode")
        val basket = list("baskets").map { it as JSONObject }.firstOrNull { it.getString("target") == p.getString("target") }
            ?: throw RequestException("目标点不存在")
        val basketNo = basket.getIntValue("sum") + 1
        if (basketNo > basket.getIntValue("maxCount")) throw RequestException("笼车已用完")
        basket["sum"] = basketNo
        basket.getJSONArray("changeList").add(obj(
            "target" to basket.getIntValue("target"), "basketNo" to basketNo, "brand" to p.getString("brand"),
            "model" to p.getString("model"), "uniqueCode" to p.getString("uniqueCode"), "date" to data.getString("planDate"),
            "dateTime" to System.currentTimeMillis())
        )
        return basketNo
    }

    companion object {
        const val DISCOVERY_PORT = 27881
        const val DATA_FILE = "stubs/standin/master-data.json"
    }
}

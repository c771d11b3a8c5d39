/*
 * Keeps one WebSocket client connected to the host in MateTempDataManager.masterIp on port 27880,
 * and turns its JSON replies into LiveData updates and EventBus events. startClientViceWebSocket
 * builds the client and registers a connect callback that asks for the plan date and the NG task
 * count. Every send method wraps a type and payload in WsMessageBean and goes through sendMessage,
 * which posts NO_FIND_MASTER instead of sending when the socket is not open. Replies come back
 * through processResult, which checks the code, branches on the message type, decodes the data,
 * dismisses the waiting dialog and sets the matching LiveData on the main thread.
 */
package com.garralin.meituanmate.websocket

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson2.JSONArray
import com.alibaba.fastjson2.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.garralin.baselibrary.constants.BaseConstants
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.commonlibrary.bean.WsMessageBean
import com.garralin.commonlibrary.constants.Constants.WsType
import com.garralin.commonlibrary.constants.EventType
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.BasketBean
import com.garralin.meituanmate.bean.CombinedTaskBean
import com.garralin.meituanmate.bean.TaskInfoMeiTuan
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.bean.TrainSortTaskBean
import com.garralin.meituanmate.bean.UserBean
import com.garralin.meituanmate.event.UpdateTakePlanDateEvent
import com.garralin.meituanmate.utils.MateTempDataManager
import java.net.URISyntaxException
import org.greenrobot.eventbus.EventBus

object WebSocketClientManager {
    private val TAG = javaClass.simpleName

    private var client: MyWebSocketClient? = null
    /**
     * Time in milliseconds of the last start that passed the throttle; it begins at 0, so the
     * first call always passes.
     */
    private var time: Long = 0
    /**
     * Within this object, each LiveData below is written only by processResult, and always through
     * postValueToMainThread. Each one is fed by one reply type, except basketTaskListLiveData,
     * which takes replies for both the by-basket and the by-tracking-number requests.
     */
    val loginLiveData = MutableLiveData<UserBean>()
    val basketListLiveData = MutableLiveData<List<BasketBean>>()
    val changeBasketLiveData = MutableLiveData<Int>()
    val basketTaskListLiveData = MutableLiveData<List<TaskRecordBeanMeiTuan>>()
    val ngTaskCountLiveData = MutableLiveData<Int>()
    val ngTaskListLiveData = MutableLiveData<List<TaskRecordBeanMeiTuan>>()
    val ngTaskProcessLiveData = MutableLiveData<Boolean>()
    val ngTaskRecordLiveData = MutableLiveData<List<TaskRecordBeanMeiTuan>>()
    val backPickListLiveData = MutableLiveData<List<TaskRecordBeanMeiTuan>>()
    val backPickProcessLiveData = MutableLiveData<Boolean>()
    val backPickRecordLiveData = MutableLiveData<List<TaskRecordBeanMeiTuan>>()
    val goodsNoSortCountLiveData = MutableLiveData<TaskInfoMeiTuan>()
    val sortAllLiveData = MutableLiveData<List<CombinedTaskBean>>()
    val manualSortLiveData = MutableLiveData<Boolean>()
    val goodsTargetRecordLiveData = MutableLiveData<ArrayList<TaskRecordBeanMeiTuan>>()
    val checkMisPoiLiveData = MutableLiveData<Boolean>()

    /**
     * Reconnects at most once per 2000 ms. Example: calls at t=10000 and t=11500 leave only the
     * first one acting, and a call at t=12000 acts again. The lock on the object makes the time
     * check and the client swap atomic across threads. time is updated before connecting, so a
     * failed attempt still blocks retries for 2 s.
     */
    fun startClientViceWebSocket() {
        synchronized(this) {
            val currentTime = System.currentTimeMillis()
            if ((currentTime - time) >= 2000) {
                time = currentTime
                Log.d(TAG, "WS start WebSocket Client START")
                var ip = MateTempDataManager.masterIp
                if (ip.contains(":")) ip = "[$ip]"
                // Closes the previous client before it is replaced.
                client?.close()
                try {
                    client = MyWebSocketClient("ws://$ip:27880")
                    client?.setOnConnectListener {
                        sendGetPlanDate()
                        sendGetNgTaskCount()
                    }
                    client?.connect()
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
            } else Log.d(TAG, "WS start WebSocket Client START<2000")
        }
    }

    /**
     * True only when a client exists and reports isOpen.
     */
    fun isConnect(): Boolean {
        if (client != null) if (client!!.isOpen) return true
        return false
    }

    /**
     * Handles one text reply. Text that is not JSON is ignored without notice. Codes 0 and 200
     * count as success; any other code shows the reply's message field as a toast. Each branch
     * decodes data off the main thread and then posts the LiveData assignment, so observers always
     * receive values on the main thread, in the order the replies arrived.
     */
    fun processResult(message: String) {
        if (isJson(message)) {
            val response = JSONObject.parseObject(message)
            val code = response.getIntValue("code")
            if (code == BaseConstants.Code.CODE_0 || code == BaseConstants.Code.CODE_200) {
                val type = response.getString("type")
                when(type){
                    // getDataList returns an empty list rather than null when data is missing or
                    // not JSON.
                    WsType.PHONE_BASKET_LIST -> {
                        ZDialog.dismissLast()
                        val dataList = getDataList(response, BasketBean::class.java)
                        postValueToMainThread { basketListLiveData.value = dataList }
                    }

                    WsType.PHONE_BASKET_CHANGE -> {
                        ZDialog.dismissLast()
                        // getData returns null when data is absent, and the !! in the posted block
                        // then throws on the main thread.
                        val data = getData(response, Int::class.java)
                        postValueToMainThread { changeBasketLiveData.value = data!! }
                    }

                    // Both lookup requests share one decoder and one LiveData, so observers cannot
                    // tell which request produced a list.
                    WsType.PHONE_TASK_LIST_BY_BASKET, WsType.PHONE_TASK_LIST_BY_TRACKING_NO -> {
                        ZDialog.dismissLast()
                        val dataJson = response["data"]
                        val value: List<TaskRecordBeanMeiTuan> =
                            GsonUtils.fromJson(
                                dataJson.toString(),
                                BasketTaskListTypeToken().type
                            )
                        postValueToMainThread { basketTaskListLiveData.value = value }
                    }

                    WsType.PHONE_NG_TASK_COUNT -> {
                        ZDialog.dismissLast()
                        val data = getData(response, Int::class.java)
                        postValueToMainThread { ngTaskCountLiveData.value = data }
                    }

                    WsType.PHONE_NG_TASK_LIST -> {
                        ZDialog.dismissLast()
                        val dataJson = response["data"]
                        val value: List<TaskRecordBeanMeiTuan> =
                            GsonUtils.fromJson(
                                dataJson.toString(),
                                NgTaskListTypeToken().type
                            )
                        postValueToMainThread { ngTaskListLiveData.value = value }
                    }

                    // Data is not read here. Any successful reply sets true, so receiving a value
                    // at all means the processing succeeded.
                    WsType.PHONE_NG_TASK_PROCESS -> {
                        ZDialog.dismissLast()
                        postValueToMainThread { ngTaskProcessLiveData.value = true }
                    }

                    WsType.PHONE_NG_TASK_RECORD -> {
                        ZDialog.dismissLast()
                        val dataJson = response["data"]
                        val value: List<TaskRecordBeanMeiTuan> =
                            GsonUtils.fromJson(
                                dataJson.toString(),
                                NgTaskRecordTypeToken().type
                            )
                        postValueToMainThread { ngTaskRecordLiveData.value = value }
                    }

                    WsType.PHONE_BACK_PICK_LIST -> {
                        ZDialog.dismissLast()
                        val dataJson = response["data"]
                        val value: List<TaskRecordBeanMeiTuan> =
                            GsonUtils.fromJson(
                                dataJson.toString(),
                                BackPickListTypeToken().type
                            )
                        postValueToMainThread { backPickListLiveData.value = value }
                    }

                    WsType.PHONE_BACK_PICK_PROCESS -> {
                        ZDialog.dismissLast()
                        postValueToMainThread { backPickProcessLiveData.value = true }
                    }

                    WsType.PHONE_BACK_PICK_RECORD -> {
                        ZDialog.dismissLast()
                        val dataJson = response["data"]
                        val value: List<TaskRecordBeanMeiTuan> =
                            GsonUtils.fromJson(
                                dataJson.toString(),
                                BackPickRecordTypeToken().type
                            )
                        postValueToMainThread { backPickRecordLiveData.value = value }
                    }

                    WsType.PHONE_GOODS_NO_SORT_LIST -> {
                        val dataJson = response["data"]
                        val value: TaskInfoMeiTuan =
                            GsonUtils.fromJson(
                                dataJson.toString(),
                                TaskInfoTypeToken().type
                            )
                        // Here, and in PHONE_USER_LOGIN, the dialog is dismissed inside the posted
                        // block, together with the value update on the main thread.
                        postValueToMainThread {
                            ZDialog.dismissLast()
                            goodsNoSortCountLiveData.value = value
                        }
                    }

                    WsType.PHONE_NO_SORT_ALL_LIST -> {
                        ZDialog.dismissLast()
                        val dataJson = response["data"]
                        val value: List<CombinedTaskBean> =
                            GsonUtils.fromJson(
                                dataJson.toString(),
                                CombinedTaskListTypeToken().type
                            )
                        postValueToMainThread { sortAllLiveData.value = value }
                    }

                    WsType.PHONE_GOODS_SORT_RECORD_LIST -> {
                        ZDialog.dismissLast()
                        val dataJson = response["data"]
                        val value: ArrayList<TaskRecordBeanMeiTuan> =
                            GsonUtils.fromJson(
                                dataJson.toString(),
                                GoodsTargetRecordTypeToken().type
                            )
                        postValueToMainThread { goodsTargetRecordLiveData.value = value }
                    }

                    WsType.PHONE_CHECK_MIS_AND_POI -> {
                        ZDialog.dismissLast()
                        val data = getData(response, Boolean::class.java)
                        // Comparing with true turns a missing or null data into false.
                        postValueToMainThread { checkMisPoiLiveData.value = data == true }
                    }

                    WsType.PHONE_USER_LOGIN -> {
                        val login = getData(response, UserBean::class.java)
                        postValueToMainThread {
                            ZDialog.dismissLast()
                            loginLiveData.value = login
                        }
                    }

                    // Waits 300 ms, then closes dialogs with dismiss rather than dismissLast. It
                    // only logs success and sets no LiveData.
                    WsType.PHONE_TEST_CONNECT -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            ZDialog.dismiss()
                            Log.i(TAG, Utils.getApp().getString(R.string.str_connect_vice_succeed))
                        }, 300)
                    }

                    WsType.PHONE_PRINT_BASKET -> {
                        ZDialog.dismissLast()
                        ToastUtils.showLong(R.string.str_print_print_succeed)
                    }

                    WsType.PHONE_MANUAL_SORT -> {
                        ZDialog.dismissLast()
                        val data = getData(response, Boolean::class.java)
                        postValueToMainThread { manualSortLiveData.value = data }
                    }

                    WsType.GET_PLAN_DATE -> {
                        ZDialog.dismissLast()
                        val data = getData(response, String::class.java)
                        // A non-empty date goes to subscribers through EventBus. An empty or
                        // missing one re-requests after 2 s, so polling continues only as long as
                        // the server keeps answering empty.
                        if (!data.isNullOrEmpty()) {
                            EventBus.getDefault().post(UpdateTakePlanDateEvent(data))
                        } else Handler(Looper.getMainLooper()).postDelayed({ sendGetPlanDate() }, 2000)
                    }

                    else -> Log.d("MyWebSocketServer", "WS Client 收到未知消息：$message")
                }
            } else {
                ToastUtils.showLong(response.getString("message"))
            }
        }
    }

    fun sendGetPlanDate() {
        //获取计划日期
        val request = WsMessageBean<Any>(WsType.GET_PLAN_DATE)
        sendMessage(request)
    }

    // 用户登陆
    fun sendUserLogin(phone: String, password: String) {
        val request = WsMessageBean<Any>(WsType.PHONE_USER_LOGIN, mapOf("phone" to phone, "password" to password))
        sendMessage(request)
    }

    // 测试连接
    fun sendTestConnect() {
        // Repeats the check in sendMessage but also logs when the socket is not open; either way,
        // NO_FIND_MASTER is what reports the failure.
        client?.apply {
            if (this.isOpen) {
                this.send(GsonUtils.toJson(WsMessageBean<Any>(type = WsType.PHONE_TEST_CONNECT)))
                return
            }
        }
        Log.i(TAG, "Websocket no connect")
        EventBus.getDefault().post(EventType.NO_FIND_MASTER)
    }

    // 手动分拣-获取无需分拣货品列表
    fun sendGetGoodsNoSortList(skuCode: String) {
        // Same request type as sendGetGoodsManualSortList but without a skuId and with blank user
        // fields. Both replies land in goodsNoSortCountLiveData.
        val map = mapOf(
            "skuCode" to skuCode,
            "userName" to "",
            "phone" to ""
        )
        sendMessage(WsMessageBean(type = WsType.PHONE_GOODS_NO_SORT_LIST, data = map))
    }

    // 手动分拣-根据货品获取可分拣货品列表
    fun sendGetGoodsManualSortList(skuCode: String, skuId: String) {
        // Requires a logged-in user; a null MateTempDataManager.user throws NullPointerException.
        val map = mapOf(
            "skuCode" to skuCode,
            "skuId" to skuId,
            "userName" to MateTempDataManager.user!!.name,
            "phone" to MateTempDataManager.user!!.phone
        )
        sendMessage(WsMessageBean(type = WsType.PHONE_GOODS_NO_SORT_LIST, data = map))
    }

    // 手动分拣-提交分拣结果
    fun sendManualSortList(list: ArrayList<TrainSortTaskBean>) {
        val map = mapOf(
            "userPhone" to MateTempDataManager.user!!.phone,
            "userName" to MateTempDataManager.user!!.name,
            "misNo" to MateTempDataManager.user!!.misNo,
            "list" to list
        )
        // The map is serialized first, so data travels as a JSON string inside the outer message
        // rather than as a nested object.
        sendMessage(WsMessageBean(type = WsType.PHONE_MANUAL_SORT, data = GsonUtils.toJson(map)))
    }

    // 分拣查看-获取未分拣货品列表
    fun sendGetNoSortList(skuCode: String = "") {
        sendMessage(WsMessageBean(type = WsType.PHONE_NO_SORT_ALL_LIST, data = skuCode))
    }

    // 分拣查看-根据货品查询分拣记录
    fun sendGetGoodsSortRecordList(skuCode: String = "", skuId: String = "", target: String) {
        val map = mapOf(
            "skuCode" to skuCode,
            "skuId" to skuId,
            "target" to target
        )
        // As in sendManualSortList, data is a pre-serialized JSON string.
        sendMessage(WsMessageBean(type = WsType.PHONE_GOODS_SORT_RECORD_LIST, data = GsonUtils.toJson(map)))
    }

    // 分拣查看-发送取消锁定货品
    fun sendCancelLockGoods() {
        // Identifies the lock by the current user's phone, so a user must be logged in.
        val phone = MateTempDataManager.user!!.phone
        sendMessage(WsMessageBean(type = WsType.PHONE_CANCEL_LOCK, data = phone))
    }

    // 获取笼子列表
    fun sendGetBasketList() {
        sendMessage(WsMessageBean<Any>(WsType.PHONE_BASKET_LIST))
    }

    // 更换笼子
    fun sendChangeBasket(target: Int, brand: String, model: String, uniquecode: String) {
        // target is sent as a string, and the parameter uniquecode goes out under the key
        // uniqueCode.
        val data = mapOf(
            "target" to target.toString(),
            "brand" to brand,
            "model" to model,
            "uniqueCode" to uniquecode
        )
        sendMessage(WsMessageBean(WsType.PHONE_BASKET_CHANGE, data = data))
    }

    // 根据笼子获取分拣记录
    fun sendGetTaskByBasketNo(date: String, target: Int, basketNo: Int) {
        // All three values are sent as Long. date must be a numeric string, since toLong throws
        // NumberFormatException otherwise.
        val data = mapOf(
            "target" to target.toLong(),
            "basketNo" to basketNo.toLong(),
            "date" to date.toLong(),
        )
        sendMessage(WsMessageBean(WsType.PHONE_TASK_LIST_BY_BASKET, data = data))
    }

    // 根据运单号获取分拣记录
    fun sendGetTaskByTrackingNo(trackingNo: String) {
        val data = mapOf(
            "trackingNo" to trackingNo
        )
        sendMessage(WsMessageBean(WsType.PHONE_TASK_LIST_BY_TRACKING_NO, data = data))
    }

    //获取未知领域任务数
    fun sendGetNgTaskCount() {
        sendMessage(WsMessageBean<Any>(WsType.PHONE_NG_TASK_COUNT))
    }

    //获取未知领域任务列表
    fun sendGetNgTaskList() {
        sendMessage(WsMessageBean<Any>(WsType.PHONE_NG_TASK_LIST))
    }

    //获取未知领域异常任务处理
    fun sendGetNgTaskProcess(taskId: Long, processType: Int, userMis: String, userName: String, userPhone: String) {
        val map = mapOf(
            "taskId" to taskId,
            "processType" to processType,
            "userMis" to userMis,
            "userName" to userName,
            "userPhone" to userPhone,
        )
        sendMessage(WsMessageBean(WsType.PHONE_NG_TASK_PROCESS, data = map))
    }

    //获取未知领域任务处理记录
    fun sendGetNgTaskRecord() {
        sendMessage(WsMessageBean<Any>(WsType.PHONE_NG_TASK_RECORD))
    }

    // 获取退货领域列表
    fun sendGetBackPickList() {
        sendMessage(WsMessageBean<Any>(WsType.PHONE_BACK_PICK_LIST))
    }

    // 退货领域任务处理
    fun sendBackPickProcess(taskId: Long, userName: String, userPhone: String) {
        val map = mapOf(
            "taskId" to taskId,
            "userName" to userName,
            "userPhone" to userPhone,
        )
        sendMessage(WsMessageBean(WsType.PHONE_BACK_PICK_PROCESS, data = map))
    }

    // 获取退货领域处理记录
    fun sendGetBackPickRecord() {
        sendMessage(WsMessageBean<Any>(WsType.PHONE_BACK_PICK_RECORD))
    }

    // 发送打印笼子信息
    fun sendGetPrintBasket(targetStr: String, date: String) {
        val request = WsMessageBean<Any>(
            WsType.PHONE_PRINT_BASKET, mapOf("targetStr" to targetStr, "date" to date)
        )
        sendMessage(request)
    }

    // 校验userMis与poi
    fun sendCheckMisAndPoi(mis: String) {
        sendMessage(WsMessageBean(WsType.PHONE_CHECK_MIS_AND_POI, data = mis))
    }

    /**
     * Shared exit for every request except the test connect. A null or closed client sends nothing
     * and posts EventType.NO_FIND_MASTER, so callers never see an exception for a missing
     * connection.
     */
    private fun sendMessage(request: WsMessageBean<Any>) {
        client?.apply {
            if (this.isOpen) {
                this.send(GsonUtils.toJson(request))
                return
            }
        }
        EventBus.getDefault().post(EventType.NO_FIND_MASTER)
    }

    /**
     * Returns null when data is absent. When its string form is JSON, Gson decodes it into
     * javaClazz; otherwise the raw value, such as a number or boolean, is returned through an
     * unchecked cast to T.
     */
    private fun <T> getData(response: JSONObject, javaClazz: Class<T>): T? {
        if (response.get("data") != null) {
            val dataString = response.getString("data"); if (isJson(dataString)) return GsonUtils.fromJson(dataString, javaClazz)
            return response.get("data") as T
        }
        return null
    }

    /**
     * Never returns null: data that is missing or not JSON yields a new empty ArrayList, and JSON
     * is parsed by fastjson2 into elements of javaClazz.
     */
    private fun <T> getDataList(response: JSONObject, javaClazz: Class<T>): List<T> {
        if (response.get("data") != null) {
            val dataString = response.getString("data")
            if (isJson(dataString)) return JSONArray.parseArray(dataString, javaClazz)
            return ArrayList()
        }
        return ArrayList()
    }

    /**
     * LiveData.setValue must run on the main thread, so every update is queued on the main Looper;
     * blocks run in the order they were posted.
     */
    fun postValueToMainThread(block: () -> Unit) { Handler(Looper.getMainLooper()).post { block.invoke() } }

    /**
     * Null or empty text is false. Otherwise either an object parse or an array parse succeeding
     * is enough, so "[1,2]" counts even though it is not an object. The content is parsed fully to
     * test it, and parsed again by the caller.
     */
    fun isJson(content: String?): Boolean {
        if (TextUtils.isEmpty(content)) return false
        var isJsonObject = true
        var isJsonArray = true
        try { JSONObject.parseObject(content) } catch (e: Exception) { isJsonObject = false }
        try { JSONArray.parseArray(content) } catch (e: Exception) { isJsonArray = false }
        return isJsonObject || isJsonArray
    }

    /**
     * Clearing the reference makes isConnect false and makes sendMessage post NO_FIND_MASTER until
     * startClientViceWebSocket runs again.
     */
    fun close() { client?.close(); client = null }

}

/*
 * Process-wide store for the current user, the master's address and the plan date. Each is a
 * property delegated to HawkValue, so after the first Hawk load, reads come from memory and every
 * write also goes to Hawk. takePlanDateLiveData is a separate holder and is not updated by writes
 * to takePlanDate.
 */
package com.garralin.meituanmate.utils

import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.garralin.meituanmate.bean.UserBean
import com.garralin.meituanmate.constants.MeiTuanMateConstants
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 副机临时数据：当前用户、主机地址、计划日期，内存中保存并用Hawk持久化
 */
object MateTempDataManager {

    var user: UserBean? by HawkValue(MeiTuanMateConstants.HawkKey.USER_INFO, null)

    var masterIp: String by HawkValue(MeiTuanMateConstants.HawkKey.MASTER_IP, "")

    var takePlanDate: String by HawkValue(MeiTuanMateConstants.HawkKey.TAKE_PLAN_DATE, "")

    val takePlanDateLiveData = MutableLiveData<String>()

    /**
     * 首次读取时从Hawk取值，写入时同时存入Hawk
     */
    private class HawkValue<T>(private val key: String, private val default: T) : ReadWriteProperty<Any, T> {
        private var loaded = false
        private var value = default

        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            if (!loaded) {
                // The first read loads from Hawk and falls back to the default, so user reads as
                // null when nothing was saved.
                value = Hawk.get(key, default)
                loaded = true
            }
            return value
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            this.value = value
            // Marking the value as loaded on write means a later read returns this value without
            // consulting Hawk.
            loaded = true
            Hawk.put(key, value)
        }
    }
}

package com.garralin.meituanmate.utils

import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.garralin.meituanmate.bean.UserBean
import com.garralin.meituanmate.constants.MeiTuanMateConstants

/**
 * 副机临时数据：当前用户、主机地址、计划日期，内存中保存并用Hawk持久化
 */
object MateTempDataManager {

    var user: UserBean? = null
        get() {
            if (field == null) field = Hawk.get(MeiTuanMateConstants.HawkKey.USER_INFO)
            return field
        }
        set(value) {
            field = value
            Hawk.put(MeiTuanMateConstants.HawkKey.USER_INFO, value)
        }

    var masterIp: String = ""
        get() {
            if (field.isEmpty()) field = Hawk.get(MeiTuanMateConstants.HawkKey.MASTER_IP, "")
            return field
        }
        set(value) {
            field = value
            Hawk.put(MeiTuanMateConstants.HawkKey.MASTER_IP, value)
        }

    var takePlanDate: String = ""
        get() {
            if (field.isEmpty()) field = Hawk.get(MeiTuanMateConstants.HawkKey.TAKE_PLAN_DATE, "")
            return field
        }
        set(value) {
            field = value
            Hawk.put(MeiTuanMateConstants.HawkKey.TAKE_PLAN_DATE, value)
        }

    val takePlanDateLiveData = MutableLiveData<String>()
}

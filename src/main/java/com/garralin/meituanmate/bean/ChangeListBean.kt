/*
 * Serializable basket-position row built by Gson, where basketNo also accepts the JSON key
 * taskTargetNo. The dateTime field holds epoch milliseconds, and dateTime() turns it into text.
 * The setIsPrint and getIsPrint pair exposes the isPrint flag under those method names.
 */
package com.garralin.meituanmate.bean

import com.blankj.utilcode.util.TimeUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 筐位列表对象
 */
data class ChangeListBean(var target: Int,
                          @SerializedName(value = "basketNo", alternate = ["taskTargetNo"]) var basketNo: Int,
                          var batchNo: String? = "",
                          var brand: String? = "",
                          var model: String? = "",
                          var uniqueCode: String? = "",
                          var date: String? = "",
                          var time: String? = "0",
                          var dateTime: Long = 0,
                          var sum: Int? = 0,
                          var maxCount: Int? = 0,
                          var isPrint: Boolean = false,
                          var isSelect: Boolean = false) : Serializable {

    fun dateTime(): String {
        // With the default dateTime of 0, this returns the epoch start in the device time zone,
        // for example 1970-01-01 08:00:00 at UTC+8.
        return TimeUtils.millis2String(dateTime, "yyyy-MM-dd HH:mm:ss")
    }

    fun setIsPrint(isPrint: Boolean) {
        this.isPrint = isPrint
    }

    fun getIsPrint(): Boolean {
        return isPrint
    }
}

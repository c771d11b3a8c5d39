package com.garralin.meituanmate.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 筐位列表对象
 */
data class BasketBean(var target: Int,
                      var sum: Int,
                      @SerializedName(value = "maxCount", alternate = ["maxCanUseNo"]) var maxCount: Int,
                      var changeList: ArrayList<ChangeListBean> = ArrayList()) : Serializable { }

package com.garralin.meituanmate.bean

import com.google.gson.annotations.SerializedName

/**
 * 分拣对象数据
 */
data class BasketTotalBean(
        var totalSite: Int,
        @SerializedName(value = "maxCount", alternate = ["maxCanUseNo"]) var maxCount: Int,
        var changeList: List<ChangeListBean>) { }

/*
 * Pairs a target and basket number with a sum; Gson fills basketNo from either the basketNo or the
 * taskTargetNo key.
 */
package com.garralin.meituanmate.bean

import com.google.gson.annotations.SerializedName

data class SumListBean(
    var target: Int,
    @SerializedName(value = "basketNo", alternate = ["taskTargetNo"])
    var basketNo: Int,
    var sum: Int
)

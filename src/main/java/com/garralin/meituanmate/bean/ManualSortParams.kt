package com.garralin.meituanmate.bean

/**
 * 手动分拣请求参数
 */
data class ManualSortParams(
    val taskNo: String,
    val targetPoint: String,
    val count: Int = 0,
)

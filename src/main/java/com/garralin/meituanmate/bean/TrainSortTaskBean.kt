package com.garralin.meituanmate.bean

import java.io.Serializable

/**
 * 分拣任务 列表
 */
data class TrainSortTaskBean(
    val poiId: Long = 0,
    val taskNo: String = "",
    val planTakeDate: String? = "",
    var targetPointNo: String? = "",
    val planQty: Int = 0,
    var pickQty: Int = 0,
    val skuCode: String = "",
    val skuId: String = "",
    val skuImg: String = "",
    val skuName: String = "",
    val workType: Int = 0,
    val createAt: Long = 0,
    val priority: Int = 0,
    var sortingCount: Int = 0,   // 自己分拣的数量
    var lock: Boolean = false,   // 是否锁定
    var lockUserName: String = "",
    var lockUserPhone: String = "",
    var isValid: Boolean = true,
    var backPickCursor: Int = 0,
    val time: Long = System.currentTimeMillis(),   // 时间戳
    var manualSortCount: Int = 0,   // 手动分拣的数量
    var isSelect: Boolean = false,  // 是否被勾选
    var lastUserName: String = "", // 最后分拣的人
    var lastSortTime: Long = 0, // 最后分拣的时间
    var sortUserCount: Int = 0,  // 分拣的人数
) : Serializable

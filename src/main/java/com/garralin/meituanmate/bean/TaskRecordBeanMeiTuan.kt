package com.garralin.meituanmate.bean

/**
 * Record of one sowing task. processUserName, processUserPhone, processUserMisNo and
 * postServerTime have no defaults, so every construction must supply them. Equality and hash code
 * cover every field, and all fields are mutable, so changing one alters the hash of an instance
 * already stored in a hash set or map.
 */
data class TaskRecordBeanMeiTuan(
    var taskId: Long? = null,
    var taskNo: String = "",//任务号
    var isMaster:Boolean=true,
    var carNo: Int = 0,//手推车
    var boxNo: Int = 0,//零货仓
    var planTakeDate: String = "",//预计开航时间
    var targetPointNo: String = "",//目标点
    var planQty: Int = 0,//计划商品数量
    var skuCode: String = "",//商品编码
    var skuId: String = "",//商品ID
    var skuImg: String = "",//播种商品Url
    var skuName: String = "",//商品名
    var workType: Int = 0,//任务类型
    var createAt: Long = 0L,//任务生成时间
    var priority: Int = 0,//任务优先级
    var basketNo: Int = 0,//车笼号
    var scanTime: Long = 0L,//库内扫码时间
    var allocationTime: Long = 0L,//开始配货时间
    var downTime: Long = 0L,//下架集齐时间
    var moveSiteCount: Int = 0,//移库次数
    var sortType: Int = 1,//播种方式
    var sortUserPhone: String = "", // 播种用户手机号
    var sortUserName: String = "", // 播种用户名
    var sortUserMisNo: String = "", // 播种用户mis
    var isSucceed: Boolean = false,//是否播种成功
    var isReportSucceed: Boolean = false,//是否上报成功
    var processType: Int = 0,//播种结果
    var processUserName: String,//播种结果用户名字
    var processUserPhone: String,//播种结果用户电话
    var processUserMisNo: String,//播种结果用户mis
    var postServerTime: Long,//上报播种结果时间成功时间
    var ngCause: String = "",//播种问题原因
    var backPick: Boolean = false,//是否回捡
    var backPickCursor: Int = 0,//回捡游标
    var backPickResult: Boolean = false,//回捡结果
    var backPickTime: Long = 0L,//回捡时间
    var backPickUserName: String = "",//回捡结果用户名字
    var backPickUserPhone: String = "",//回捡结果用户电话
    var backPickUserMisNo: String = "",//回捡结果用户mis
    var isSyncSucceed: Boolean = false, // 同步操作之后状态变成true
    var sortCount: Int = 1,
)

package com.garralin.commonlibrary.command.bean

/**
 * 红外斜率：获取返回的参数
 */
data class ATRFDataBean(
    var cmdStr: String,
    //中速斜率
    val irMiddleSpeed: Int,
    //低速斜率
    val irLowSpeed: Int,
    //滑行斜率
    val irSlideSpeed: Int,
    //制动斜率
    val irBrakeSpeed: Int,
    //中速点
    val intoMiddleSpeed: Int,
    //低速点
    val intoLowSpeed: Int,
    //去重1
    val irTakeOver1: Int,
    //去重2
    val irTakeOver2: Int,
    //拉货加速
    val freightAccelerate: Int,
    //进入弯道加速
    val intoCurveAccelerate: Int,
    //出弯道后从慢速起步的站点
    var outCurveResetSpSiteCount : Int = 21
)

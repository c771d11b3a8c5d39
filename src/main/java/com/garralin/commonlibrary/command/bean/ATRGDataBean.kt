package com.garralin.commonlibrary.command.bean

/**
 * 回站解码指令返回的参数
 */
data class ATRGDataBean(
    var cmdStr: String,
    //lora 频段
    val loraFrequency: Int,
    //总站点数量
    val siteTotalCount: Int = 0,
    //低速值
    val lowSpeed: Int,
    //中速值
    val mediumSpeed: Int,
    //高速值
    val heightSpeed: Int,
    //回收站点
    val recycleSite: Int = 0
)

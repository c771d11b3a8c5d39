package com.garralin.commonlibrary.bean

import java.io.Serializable

/**
 * @fileName UpdateBean.kt
 * @packageName com.garralin.commonlibrary.bean
 */
data class UpdateBean(
    val appId: String = "",
    val appName: String = "",
    val appVersion: String = "1.0",
    val appVersionCode: String = "1",
    val createBy: String = "",
    val createTime: String = "",
    val fileName: String = "",
    val fileSize: String = "",
    val forceUpgradeMinCode: String = "1",
    val postDate: String = "",
    val remark: String = "",
    val status: Int = 0,
    val updateDesc: String = "",
    val updateTime: String = "",
    val updateTimeMilliseconds: Long = 0,
    val url: String = "",
    val xhcDeviceAppId: Int = 0
) : Serializable

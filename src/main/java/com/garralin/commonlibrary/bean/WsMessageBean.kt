package com.garralin.commonlibrary.bean

/**
 * 通用WebSocket消息封装基类
 * @param T data实际类型：Map/List/自定义对象等
 *
 * @property code 状态码
 * @property message 错误信息
 */
data class WsMessageBean<T>(
    val type: String,
    val data: T? = null,
    val code: Int = 200,
    val message: String = ""
)

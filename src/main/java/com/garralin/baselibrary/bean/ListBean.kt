package com.garralin.baselibrary.bean

/**
 * Every counter defaults to 1 and list to null when a value is absent.
 */
data class ListBean<T>(
    //页数
    var pageNum: Int = 1,
    //每页多少条
    var pageSize: Int = 1,
    //总条数
    var total: Int = 1,
    //总页数
    var totalPage: Int = 1,
    //数据集合
    var list: List<T>? = null
)

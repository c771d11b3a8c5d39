/*
 * The first five properties are open so a subclass can override them. The remaining eight are
 * final with defaults, so callers may pass only the first five.
 */
package com.garralin.commonlibrary.command.bean

open class ATGRCDataBean(
    open var cmdStr: String,
    open val vehicleId: Int,
    open val vehicleBoxId: Int,
    open val target: Int,
    open val isOk: Boolean,
    val errorType: Int = 0,
    val moveSiteCount:Int = 0,
    val downTime: Int = 0,
    val isCountRight: Boolean = true,
    val mode: Int = 0,
    val targetNo: Int = 0,
    val totalGoods: Int = 0,
    val isTail: Boolean = false
) {
}

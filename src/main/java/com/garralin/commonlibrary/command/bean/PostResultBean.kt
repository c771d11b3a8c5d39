/*
 * Holds one car's delivery outcome, feeding ATGRCDataBean with its last two values fixed at 0.
 */
package com.garralin.commonlibrary.command.bean

class PostResultBean(
    override var cmdStr: String,
    override var vehicleId: Int,
    override var vehicleBoxId: Int,
    override var isOk: Boolean,
    override var target: Int
) : ATGRCDataBean(cmdStr, vehicleId, vehicleBoxId, target, isOk, 0, 0)

/*
 * Mutable holder of one ATEF message's values. As a plain class it gets no generated equals or
 * toString, and boxStateList may be null.
 */
package com.garralin.commonlibrary.command.bean

class ATEFDataBean(
    var cmdStr: String,
    var vehicleId: Int,
    var vehicleBoxCount: Int,
    var currentSite: Int,
    var speed: Float,
    var batteryVoltage: Float,
    var statusCode: String,
    var state: String,
    var boxStateList: MutableList<VehicleBoxBean>?,
    var stopReason: Int,

    ) {

}

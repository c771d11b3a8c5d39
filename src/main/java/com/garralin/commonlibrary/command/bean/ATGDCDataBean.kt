/*
 * Data holder whose workbenchId and targetNo default to 3 and 0 when omitted.
 */
package com.garralin.commonlibrary.command.bean

data class ATGDCDataBean(
    var cmdStr: String,
    val vehicleId: Int,
    val vehicleBoxId: Int,
    var workbenchId: Int = 3,
    var targetNo: Int = 0
)

/*
 * Holds a command string, a vehicle id and an ok flag as one value.
 */
package com.garralin.commonlibrary.command.bean

data class ATMODDataBean(
    var cmdStr: String,
    val vehicleId: Int,
    val ok: Boolean,
) {
}

/*
 * Data class, so equality covers all three fields. Only cmdStr can be reassigned.
 */
package com.garralin.commonlibrary.command.bean

data class ATEGCDataBean(
    var cmdStr: String,
    val vehicleId: Int,
    val siteNumber: Int
)

/*
 * Data holder for one vehicle's box count and post results. postResult may be null.
 */
package com.garralin.commonlibrary.command.bean

data class ATGRTDataBean(
    var cmdStr: String,
    val vehicleId: Int,
    val vehicleBoxCount: Int,
    val postResult: MutableList<PostResultBean>?
)

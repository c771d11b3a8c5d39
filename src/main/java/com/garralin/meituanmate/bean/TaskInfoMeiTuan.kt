/*
 * Groups a scan time, a sort task list, several counts and a message, each with a default value,
 * in one Java Serializable object.
 */
package com.garralin.meituanmate.bean

import java.io.Serializable

data class TaskInfoMeiTuan(
    var scanTime: Long = 0,
    var taskInfoList: ArrayList<TrainSortTaskBean> = arrayListOf(),
    val taskPlanCount: Int = 0,
    val sortedCount: Int = 0,
    var sortingCount: Int = 0,
    val message: String = "",
    val targetCount: Int = 0,
) : Serializable

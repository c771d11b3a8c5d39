package com.garralin.commonlibrary.utils

object NumUtils {

    // only an explicit false picks from the non-master list
    fun getRandomNum(isMaster: Boolean? = true) = when(isMaster) {
        false -> listOf(2, 12).random()
        else -> listOf(10, 16).random()
    }
}

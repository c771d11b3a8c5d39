/*
 * Holds constant string keys, nested in HawkKey, so every caller shares one spelling.
 */
package com.garralin.meituanmate.constants

object MeiTuanMateConstants {

    // HawkKey
    object HawkKey{
        const val MASTER_IP: String = "master_ip"
        const val USER_INFO: String = "user_info"
        const val TAKE_PLAN_DATE = "take_plan_date"
    }

}

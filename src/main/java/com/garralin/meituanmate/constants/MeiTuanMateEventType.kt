/*
 * String constants naming event types, so every use shares one value.
 */
package com.garralin.meituanmate.constants

object MeiTuanMateEventType {
    const val REFRESH_PRINT_IS_ALL_SELECT = "refresh_print_is_all_select"
    const val REFRESH_NG_RECORD = "refresh_ng_record"
}

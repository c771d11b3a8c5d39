/*
 * Holds shared string keys and paths: storage keys for the token, user id, user info and download
 * records, message type names grouped under WsType, and a printer address key under HAWK. Peers
 * see only the string values, not the constant names, so changing a value breaks any side still
 * using the old text.
 */
package com.garralin.commonlibrary.constants

import com.blankj.utilcode.util.PathUtils

object Constants {
    const val TOKEN = "token"
    const val USERID = "userId"
    const val USER_INFO = "user_info"
    const val HAWK_DOWNLOAD_FILE = "hawk_download_file"
    /**
     * Built once, when Constants is first accessed, from the app's external cache path plus a
     * trailing slash so a file name can be appended directly. Because it is a var, any caller may
     * point it elsewhere later.
     */
    var DOWNLOAD_PATH = PathUtils.getExternalAppCachePath() + "/"

    /**
     * Each value is a message type string. Where a name and its value differ, only the value is
     * matched, for example PHONE_PRINT_BASKET carries phone_print_target.
     */
    object WsType {
        const val PHONE_USER_LOGIN = "phone_user_login"
        const val PHONE_TEST_CONNECT = "phone_test_connect"

        const val PHONE_BASKET_LIST = "phone_basket_list"
        const val PHONE_GOODS_NO_SORT_LIST = "phone_goods_no_sort_list"
        const val PHONE_PRINT_BASKET = "phone_print_target"
        const val PHONE_NO_SORT_ALL_LIST = "phone_no_sort_all_list"
        const val PHONE_TASK_LIST_BY_BASKET = "phone_task_list_by_basket"
        const val PHONE_CANCEL_LOCK = "phone_cancel_lock"
        const val PHONE_BASKET_CHANGE = "phone_basket_change"
        const val PHONE_GOODS_SORT_RECORD_LIST = "phone_goods_sort_record_list"

        const val SYNC_TASK_OK_INFO = "sync_task_ok_info"
        const val SYNC_TASK_NG_INFO = "sync_task_ng_info"
        const val SYNC_TASK_INFO_CONFIRM = "sync_task_info_confirm"
        const val PHONE_MANUAL_SORT = "phone_manual_sort"
        const val VICE_SORTING_COUNT = "vice_sorting_count"
        const val VICE_RUNNING = "vice_running"
        const val GET_USER_LIST = "get_user_list"
        /**
         * The value is cancel_task_to_vice, so code matching on text must use that string rather
         * than anything derived from the constant name.
         */
        const val VICE_CANCEL_TASK_NO = "cancel_task_to_vice"
        const val ADD_USER = "add_user"
        const val VICE_BYE_BYE = "vice_bye_bye"
        const val VICE_SORTING_TASK_LIST = "vice_sorting_task_list"

        const val PHONE_TASK_LIST_BY_TRACKING_NO = "phone_task_list_by_tracking_no"
        const val GET_BATCH_NO = "get_batch_no"
        const val UPDATE_COUNT = "update_count"
        const val GET_PLAN_DATE = "get_plan_date"
        const val VICE_BATCH_NO = "vice_batch_no"
        const val VICE_RE_GET_BATCH_NO = "vice_re_get_batch_no"
        const val VICE_UPDATE_COUNT = "vice_update_count"
        const val VICE_UPDATE_TASK_INFO = "vice_update_task_info"
        const val VICE_ADDRESS = "vice_address"
        const val VICE_GOODS_NO_SORT_LIST = "vice_goods_no_sort_list"

        const val PHONE_BACK_PICK_LIST = "phone_back_pick_list"
        const val PHONE_BACK_PICK_RECORD = "phone_back_pick_record"
        const val PHONE_BACK_PICK_PROCESS = "phone_back_pick_process"
        const val PHONE_NG_TASK_COUNT = "phone_ng_task_count"
        const val PHONE_NG_TASK_LIST = "phone_ng_task_list"
        const val PHONE_NG_TASK_PROCESS = "phone_ng_task_process"
        const val PHONE_NG_TASK_RECORD = "phone_ng_task_record"
        const val PHONE_CHECK_MIS_AND_POI = "phone_check_mis_and_poi"
    }

    /**
     * Keys for stored settings; PRINTER_MAC_ADDRESS names the slot for a saved printer address.
     */
    object HAWK {
        const val PRINTER_MAC_ADDRESS = "printer_mac_address"
    }
}

/*
 * Names the string event identifiers, grouped by start-up and self-check, batch and workbench
 * updates, task sync and speed, plan dates, and user handling. Every entry is a var rather than a
 * const, so values are read at runtime, can be reassigned by any code, and cannot be used as
 * annotation arguments.
 */
package com.garralin.commonlibrary.constants

object EventType {
    var CHECK_SELF_COMPLETED = "check_self_completed"
    var CHECK_SELF_FAIL = "check_self_fail"
    var SEND_VICE_RUNNING = "send_vice_running"
    var NO_FIND_MASTER = "no_find_master"
    var CONNECT_MASTER_ERROR = "connect_master_error"
    var START_SERVER_MASTER_WEBSOCKET = "start_server_master_websocket"
    var START_CLIENT_VICE_WEBSOCKET = "start_client_vice_websocket"
    var START_CLIENT_MQTT_MEITUAN = "start_client_mqtt_meituan"
    var RESTART_CLIENT_MQTT_MEITUAN = "restart_client_mqtt_meituan"

    var UPDATE_ADDRESS = "update_address"
    var UPDATE_WORKBENCH = "update_workbench"
    /**
     * Same text as Constants.WsType.GET_BATCH_NO, so anything matching on the raw string alone
     * cannot tell the two apart.
     */
    var GET_BATCH_NO = "get_batch_no"
    /**
     * The value reads re_get_batch_no, with its words in a different order from the constant name.
     */
    var GET_RE_BATCH_NO = "re_get_batch_no"
    var UPDATE_NEW_BATCH = "update_new_batch"
    var CHECK_SORTING_TASK = "check_sorting_task"
    var UPDATE_MAIN_COUNT_INFO = "update_main_count_info"

    var PROCESS_ERROR_TASK = "process_error_task"
    var SYNC_BASKET_TASK_TO_SERVER = "sync_basket_task_to_server"
    var RESET_STATE = "reset_state"
    var UPDATE_SPEED = "update_speed"
    var UPDATE_SCAN_SPEED = "update_scan_speed"
    var SYNC_PUSH_LOG = "sync_push_log"

    var SELECT_PLAN_TAKE_DATE = "select_plan_take_date"
    var GET_PLAN_TAKE_DATE = "get_plan_take_date"

    var SYNC_TASK_MEITUAN = "sync_task_meituan"

    var REFRESH_USER_LIST = "refresh_user_list"
    var CHECK_SELF_SELECT_USER = "check_self_select_user"
    var CHECK_SELF_START = "check_self_start"
    var CHECK_SELF_HIDE_USER_DIALOG = "check_self_hide_user_dialog"
    var SWITCH_USER = "switch_user"

    var REFRESH_USER = "refresh_user"
}

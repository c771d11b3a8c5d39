/*
 * Groups shared constants in nested interfaces whose companions hold response codes, an event
 * name, a router path, the HTTP timeout, loading status values and extra keys.
 */
package com.garralin.baselibrary.constants

interface BaseConstants {

    interface Code {
        companion object {
            const val CODE_0 = 0
            const val CODE_1 = 1
            const val CODE_200 = 200
            const val CODE_401 = 401
        }
    }

    interface EventType {
        companion object {
            const val TOKEN_ERROR = "token_error"
        }
    }

    interface RouterPath {
        companion object {

            //通用WebView
            const val ROUTE_PATH_WEB_ACTIVITY = "/basic/BaseAgentWebActivity"
        }
    }

    /**
     * Unlike the const values, the status values and extra keys below are vars, so any code can
     * reassign them process-wide.
     */
    companion object {

        //连接超时时间
        const val HTTP_TIMEOUT = 15L

        //加载状态
        var STATUS_LOADING = 1
        var STATUS_COMPLETE = 2

        //WebView-加载的title
        var TITLE = "title"
        //WebView-加载的url
        var URL = "url"
        //传输的数据
        var PARAMS = "params"
        //点击位置
        var PARAMS_POSITION = "params_position"
    }
}

/*
 * Lists route strings of the form /group/Name for opening activities by path, where the first
 * segment groups the routes.
 */
package com.garralin.commonlibrary.constants

object RoutePath {
    const val ROUTE_USER_LOGIN_ACTIVITY = "/usermodule/LoginActivity"

    const val ROUTE_APP_MAIN_ACTIVITY = "/app/MainActivity"
    const val ROUTE_APP_INPUT_POI_ID_ACTIVITY = "/app/InputPoiIdActivity"

    const val ROUTE_SPLASH_GUIDE_ACTIVITY = "/splash/GuideActivity"

    const val ROUTE_IM_REPORT_ACTIVITY = "/im/ReportActivity"
}

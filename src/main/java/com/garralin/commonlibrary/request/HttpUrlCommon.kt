/*
 * Holds the base addresses for the production, US and test environments, plus the endpoint paths
 * that are appended to them.
 */
package com.garralin.commonlibrary.request

object HttpUrlCommon {
    //生产环境
    const val BASE_URL = "https://device.devicehub.example/prod-api/api/v1/"

    //美国环境
    const val BASE_URL_US = "https://us.device.devicehub.example/prod-api/api/v1/"

    //测试环境
    const val BASE_URL_TEST = "https://device.test.devicehub.example/test-api/api/v1/"

    //升级
    const val URL_CHECK_UPDATE = "checkUpdate"

    //上传日志
    const val URL_PUSH_LOG = "deviceLogReport"
}

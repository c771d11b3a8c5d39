/*
 * Builds an OkHttp client that uses BaseConstants.HTTP_TIMEOUT seconds for connect, read and
 * write, and adds a request logger when asked.
 */
package com.garralin.commonlibrary.utils

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.garralin.baselibrary.constants.BaseConstants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object NetworkUtils {

    /**
     * @param isLog 是否打印请求日志
     */
    fun getOkhttpClient(context: Context, isLog: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(BaseConstants.HTTP_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(BaseConstants.HTTP_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(BaseConstants.HTTP_TIMEOUT, TimeUnit.SECONDS)
        if (isLog) {
            // This is an application interceptor that logs only after proceed returns, so a call
            // that throws logs nothing; each completed call logs a line such as "GET <url> ->
            // 404".
            builder.addInterceptor { chain ->
                val response = chain.proceed(chain.request())
                LogUtils.d("http", "${chain.request().method} ${chain.request().url} -> ${response.code}")
                response
            }
        }
        return builder.build()
    }
}

/*
 * Declares two JSON POST endpoints, one for the update check and one for the log upload. The
 * companion builds one shared client whose base address comes from a system property, or the
 * production address if it is unset.
 */
package com.garralin.commonlibrary.request

import com.garralin.baselibrary.application.BaseLibraryApplication
import com.garralin.baselibrary.network.RetrofitHelper
import com.garralin.commonlibrary.bean.UpdateBean
import com.garralin.commonlibrary.utils.NetworkUtils
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface CommonApi {
    @Headers("Content-Type: application/json")
    @POST("checkUpdate")//检查更新
    suspend fun checkUpdate(@Body body: RequestBody): UpdateBean

    @Headers("Content-Type: application/json")
    @POST(HttpUrlCommon.URL_PUSH_LOG)
    suspend fun uploadLog(@Header("key") header: String, @Body body: RequestBody): Any


    companion object {
        // 系统属性 garralin.update.url 可把运行和测试指向本机的更新服务
        var baseUrl: String = System.getProperty("garralin.update.url", HttpUrlCommon.BASE_URL)

        /**
         * Built once when the companion initializes, from the baseUrl value at that moment, so
         * reassigning baseUrl later does not rebuild it. mApplication must already be set, or the
         * !! throws.
         */
        var apiClient = RetrofitHelper.create(
            CommonApi::class.java,
            baseUrl,
            NetworkUtils.getOkhttpClient(BaseLibraryApplication.mApplication!!, false)
        )
    }
}

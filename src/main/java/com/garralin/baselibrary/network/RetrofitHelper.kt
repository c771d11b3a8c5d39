/*
 * Builds a new Retrofit per call from the given base URL and client, registers the custom
 * converter, and returns the service proxy.
 */
package com.garralin.baselibrary.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitHelper {
    fun <T> create(cls: Class<T>, baseUrl: String, okHttpClient: OkHttpClient): T {
        val retrofit: Retrofit = Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient).addConverterFactory(MyGsonConverterFactory.create()).build()
        return retrofit.create(cls)
    }
}

/*
 * Extension that serializes any value to JSON with GsonUtils and wraps it as a UTF-8
 * application/json OkHttp request body.
 */
package com.garralin.baselibrary.network

import com.blankj.utilcode.util.GsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun <T> T.toMyRequestBody(): RequestBody {
    val jsonString = GsonUtils.toJson(this)
    return jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
}

/*
 * Turns a raw HTTP response into the declared return type by reading it as an envelope with code,
 * msg or message, and data fields. The body text is parsed with fastjson2 to check the code and
 * pick out data. That data is then handed to Gson or read directly, depending on the target type.
 * A body that is not JSON comes back as the raw string, and any code other than CODE_0 or CODE_200
 * becomes an IOException.
 */
package com.garralin.baselibrary.network

import android.text.TextUtils
import com.alibaba.fastjson2.JSONArray
import com.alibaba.fastjson2.JSONObject
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.garralin.baselibrary.constants.BaseConstants
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

class MyGsonRequestBodyConverter<T>(val gson: Gson, val adapter: TypeAdapter<*>, val type: Type?) : Converter<ResponseBody, T> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        var jObject: JSONObject? = null
        // string() reads the whole body once, so every step below works on this single string.
        var response = value.string()
        LogUtils.d("base_parser", response)
        if (AppUtils.isAppDebug()) {
            LogUtils.d("base_parser", response)
            if (TextUtils.isEmpty(response)) {
                throw JsonIOException("response is null or \"\"")
            }
        }
        return if (isJson(response)) {
            jObject = JSONObject.parseObject(response)
            // code 为 0 或 200 视为成功，其余抛出服务端的错误信息
            when (jObject.getIntValue("code")) {
                BaseConstants.Code.CODE_0, BaseConstants.Code.CODE_200 -> {
                }
                // The error text prefers msg, then message, then the whole response; a failing
                // body with an empty msg and message "bad" throws IOException("bad").
                BaseConstants.Code.CODE_1 -> throw IOException(if (TextUtils.isEmpty(jObject.getString("msg"))) if (TextUtils.isEmpty(jObject.getString("message"))) response else jObject.getString("message") else jObject.getString("msg"))
                else  -> throw IOException(if (TextUtils.isEmpty(jObject.getString("msg"))) if (TextUtils.isEmpty(jObject.getString("message"))) response else jObject.getString("message") else jObject.getString("msg"))
            }
            try {
                // With no data field an empty value is built instead of null: list types from
                // "[]", Any as an empty string, and anything else from "{}".
                if (jObject["data"] == null) {
                    return when (TypeToken.get(type).rawType) {
                        object : TypeToken<List<*>?>() {}.type, MutableList::class.java -> {
                            gson.fromJson<T>("[]", type)
                        }
                        Any::class.java                                                 -> {
                            "" as T
                        }
                        else                                                            -> {
                            gson.fromJson<T>("{}", type)
                        }
                    }
                } else {
                    // Object or array data goes straight to Gson for the target type.
                    if (isJson(jObject.getString("data"))) {
                        gson.fromJson<T>(jObject.getString("data"), type)
                    } else {
                        // Scalar data is matched by type name: Integer's toString() is "class
                        // java.lang.Integer", which with "class" removed and trimmed equals its
                        // canonical name java.lang.Integer.
                        return when {
                            type.toString().replace("class", "").trim() == Int::class.javaObjectType.canonicalName    ->
                                jObject.getIntValue("data") as T
                            type.toString().replace("class", "").trim() == String::class.java.canonicalName                ->
                                jObject.getString("data") as T
                            type.toString().replace("class", "").trim() == Boolean::class.javaObjectType.canonicalName ->
                                jObject.getBoolean("data")!! as T
                            type == Any::class.java                                                                                     ->
                                jObject.getString("data")!! as T
                            // Long, Double and Float go back through Gson, which parses the scalar
                            // text into the boxed type.
                            type == Long::class.javaObjectType || type == Double::class.javaObjectType || type == Float::class.javaObjectType ->
                                gson.fromJson<T>(jObject.getString("data"), type)
                            else                                                                                                        ->
                                jObject as T
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure while building the result prints its stack trace before the null
                // result below.
                e.printStackTrace()
                adapter.fromJson(jObject.getString("data"))
                null
            } finally {
                // Closes the response body once the try block ends, on success or failure.
                value.close()
            }
        } else {
            // Non-JSON text, such as a plain string, is returned unchanged as T.
            response as T
        }
    }

    /**
     * True when the text parses as either a fastjson2 object or array; null or empty text is false
     * without any parse attempt.
     */
    fun isJson(content: String?): Boolean {
        if (TextUtils.isEmpty(content)) {
            return false
        }
        var isJsonObject = true
        var isJsonArray = true
        try {
            JSONObject.parseObject(content)
        } catch (e: Exception) {
            isJsonObject = false
        }
        try {
            JSONArray.parseArray(content)
        } catch (e: Exception) {
            isJsonArray = false
        }
        return if (!isJsonObject && !isJsonArray) {
            false
        } else true
    }
}

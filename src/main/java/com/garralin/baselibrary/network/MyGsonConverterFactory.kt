/*
 * Supplies Retrofit with a response converter built on one Gson instance: for each declared return
 * type it passes Gson, that type's adapter and the type itself to MyGsonRequestBodyConverter,
 * which does the parsing.
 */
package com.garralin.baselibrary.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit

class MyGsonConverterFactory(val gson: Gson) : Converter.Factory() {
    override fun responseBodyConverter(type: Type?, annotations: Array<Annotation>?, retrofit: Retrofit?): MyGsonRequestBodyConverter<Any> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return MyGsonRequestBodyConverter<Any>(gson, adapter, type)
    }

    companion object {
        fun create(): MyGsonConverterFactory {
            return create(Gson())
        }

        fun create(gson: Gson?): MyGsonConverterFactory {
            // A null Gson is rejected here with a NullPointerException that names the argument.
            if (gson == null) throw NullPointerException("gson == null")
            return MyGsonConverterFactory(gson)
        }
    }
}

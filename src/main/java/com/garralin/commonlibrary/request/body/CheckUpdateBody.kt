/*
 * Wraps a single app id string as a request payload.
 */
package com.garralin.commonlibrary.request.body

data class CheckUpdateBody(
    val appId: String
)

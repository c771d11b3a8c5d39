/*
 * Forwards each level to android.util.Log only when IS_DEBUG is true; since that is a false
 * constant, every call currently discards its message.
 */
package com.garralin.baselibrary.utils

import android.util.Log

object LogDebug {
    private const val IS_DEBUG = false
    fun i(tag: String?, msg: String) {
        if (IS_DEBUG) {
            Log.i(tag, msg)
        }
    }

    fun d(tag: String?, msg: String) {
        if (IS_DEBUG) {
            Log.d(tag, msg)
        }
    }

    fun w(tag: String?, msg: String) {
        if (IS_DEBUG) {
            Log.w(tag, msg)
        }
    }

    fun e(tag: String?, msg: String) {
        if (IS_DEBUG) {
            Log.e(tag, msg)
        }
    }

    fun v(tag: String?, msg: String) {
        if (IS_DEBUG) {
            Log.v(tag, msg)
        }
    }
}

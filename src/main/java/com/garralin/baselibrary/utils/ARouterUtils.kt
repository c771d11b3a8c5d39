/*
 * Wraps ARouter navigation: each method builds a Postcard for a route path, attaches any extras
 * and calls navigation(). The single-path startActivity finishes every open activity before
 * opening the login route, unless loginClear is false, so login opens on an emptied back stack.
 */
package com.garralin.baselibrary.utils

import android.os.Parcelable
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.garralin.baselibrary.constants.BaseConstants
import java.io.Serializable

object ARouterUtils {
    fun startActivity(path: String?, loginClear: Boolean = true) {
        if ("/usermodule/LoginActivity" == path && loginClear)
            ActivityUtils.finishAllActivities()
        ARouter.getInstance().build(path).navigation()
    }

    fun startActivity(path: String?, params: Map<String, Any>) {
        val postcard: Postcard = ARouter.getInstance().build(path)
        for (param in params) {
            // Values of any other type are dropped silently, and a String always takes the first
            // branch even though it is also Serializable.
            when (param.value) {
                is String -> postcard.withString(param.key, param.value as String?)
                is Boolean -> postcard.withBoolean(param.key, (param.value as Boolean?)!!)
                is Int -> postcard.withInt(param.key, (param.value as Int?)!!)
                is Serializable -> postcard.withSerializable(param.key, param.value as Serializable?)
                is Parcelable -> postcard.withParcelable(param.key, param.value as Parcelable?)
            }
        }
        postcard.navigation()
    }

    fun startWebActivity(title: String?, url: String?) {
        ARouter.getInstance().build(BaseConstants.RouterPath.ROUTE_PATH_WEB_ACTIVITY)
            .withString(BaseConstants.TITLE, title)
            .withString(BaseConstants.URL, url).navigation()
    }
}

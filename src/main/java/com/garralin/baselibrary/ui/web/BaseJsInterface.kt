/*
 * Exposes showToast to page JavaScript, showing the given text as a short toast.
 */
package com.garralin.baselibrary.ui.web

import android.app.Activity
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ToastUtils

open class BaseJsInterface(activity: Activity) {

    protected var activity: Activity = activity

    @JavascriptInterface
    fun showToast(text: String?) {
        ToastUtils.showShort(text)
    }
}

/*
 * Customises the library's loading popup once its own onCreate has built the views. The progress
 * indicator becomes 56dp square, and the title gets a 20sp text size and a 16dp top margin. The
 * super call must come first so that findViewById finds the inflated views.
 */
package com.garralin.baselibrary.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.lxj.xpopup.R
import com.lxj.xpopup.impl.LoadingPopupView

class LoadingPopup(context: Context, bindLayoutId: Int) : LoadingPopupView(context, bindLayoutId) {
    override fun onCreate() {
        super.onCreate()
        val progressView = findViewById<View>(R.id.loadProgress)
        var layoutParams = progressView.layoutParams
        layoutParams.width = ConvertUtils.dp2px(56f)
        layoutParams.height = ConvertUtils.dp2px(56f)
        progressView.layoutParams = layoutParams

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.textSize = 20f
        // The cast requires the title's parent to be a LinearLayout; otherwise it throws.
        layoutParams = tvTitle.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = ConvertUtils.dp2px(16f)
        tvTitle.layoutParams = layoutParams
    }
}

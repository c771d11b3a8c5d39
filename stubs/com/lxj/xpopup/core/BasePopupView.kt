// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), which no registry serves: the popup
// is a dimmed overlay added to the activity's content view, its body centred in it.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

open class BasePopupView(context: Context) : FrameLayout(context) {
    internal var dismissOnTouchOutside = true
    internal var popupWidth = 0
    internal var popupHeight = 0
    private var created = false

    var isShow = false
        private set

    /** 弹窗内容，子类创建 */
    protected open fun createContent(): View? = null

    protected open fun onCreate() {}

    /**
     * The popup is added at once with no show animation, unlike XPopup, which animates it in.
     */
    open fun show(): BasePopupView {
        if (!created) {
            created = true
            setBackgroundColor(Color.parseColor("#80000000"))
            setOnClickListener { if (dismissOnTouchOutside) dismiss() }
            createContent()?.let { body ->
                body.isClickable = true
                val params = LayoutParams(
                    if (popupWidth > 0) popupWidth else (resources.displayMetrics.widthPixels * 0.8f).toInt(),
                    if (popupHeight > 0) popupHeight else ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                addView(body, params)
            }
            onCreate()
        }
        if (parent == null) {
            val content = (context as Activity).findViewById<ViewGroup>(android.R.id.content)
            content.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        isShow = true
        return this
    }

    /** 关闭后在主线程移除视图 */
    open fun dismiss() {
        isShow = false
        if (Looper.myLooper() == Looper.getMainLooper()) (parent as? ViewGroup)?.removeView(this)
        else Handler(Looper.getMainLooper()).post { if (!isShow) (parent as? ViewGroup)?.removeView(this) }
    }

    fun dismissWith(runnable: Runnable?) {
        // The runnable runs straight after dismiss() returns, unlike XPopup, which runs it only
        // once the dismiss animation has ended.
        dismiss()
        runnable?.run()
    }
}

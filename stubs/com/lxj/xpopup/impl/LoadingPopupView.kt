// Stand-in for XPopup's LoadingPopupView (com.lxj.xpopup.impl), which no registry serves: a
// progress bar with a title below it.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.lxj.xpopup.R
import com.lxj.xpopup.core.BasePopupView

open class LoadingPopupView(context: Context, private val bindLayoutId: Int) : BasePopupView(context) {
    enum class Style { Spinner, ProgressBar }

    private var title: CharSequence? = null

    fun setTitle(title: CharSequence): LoadingPopupView {
        this.title = title
        findViewById<TextView>(R.id.tv_title)?.text = title
        return this
    }

    /**
     * The style is ignored and the progress bar always shows, whereas in XPopup it picks between
     * the spinner and the progress-bar look.
     */
    fun setStyle(style: Style): LoadingPopupView = this

    override fun createContent(): View {
        if (bindLayoutId != 0) return LayoutInflater.from(context).inflate(bindLayoutId, this, false)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(40, 40, 40, 40)
            setBackgroundColor(Color.parseColor("#CC000000"))
            addView(ProgressBar(context).apply { id = R.id.loadProgress })
            addView(TextView(context).apply {
                id = R.id.tv_title
                setTextColor(Color.WHITE)
                text = title
            })
        }
    }
}

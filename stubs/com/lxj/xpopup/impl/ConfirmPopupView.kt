// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl), which no registry serves: title,
// content, cancel and confirm texts; a button calls its listener, then closes the popup.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class ConfirmPopupView(
    context: Context,
    private val bindLayoutId: Int,
    private val title: CharSequence?,
    private val content: CharSequence?,
    private val cancelText: CharSequence?,
    private val confirmText: CharSequence?,
    private val confirmListener: OnConfirmListener?,
    private val cancelListener: OnCancelListener?,
    private val isHideCancel: Boolean
) : BasePopupView(context) {

    override fun createContent(): View {
        if (bindLayoutId != 0) return LayoutInflater.from(context).inflate(bindLayoutId, this, false)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 40, 40, 40)
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply { id = R.id.tv_title; textSize = 18f; setTextColor(Color.BLACK) })
            addView(TextView(context).apply { id = R.id.tv_content; setPadding(0, 24, 0, 24); setTextColor(Color.DKGRAY) })
            addView(LinearLayout(context).apply {
                addView(TextView(context).apply { id = R.id.tv_cancel; setPadding(24, 24, 24, 24); setTextColor(Color.DKGRAY) })
                addView(TextView(context).apply { id = R.id.tv_confirm; setPadding(24, 24, 24, 24); setTextColor(Color.BLUE) })
            })
        }
    }

    override fun onCreate() {
        // An empty title leaves an empty line here, whereas XPopup hides the title view when the
        // title is empty.
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_cancel).apply {
            text = cancelText
            visibility = if (isHideCancel) View.GONE else View.VISIBLE
            setOnClickListener { cancelListener?.onCancel(); dismiss() }
        }
        findViewById<TextView>(R.id.tv_confirm).apply {
            text = confirmText
            // Confirm always closes the popup here, whereas XPopup closes it after confirm only
            // when autoDismiss is on, which is the default.
            setOnClickListener { confirmListener?.onConfirm(); dismiss() }
        }
    }
}

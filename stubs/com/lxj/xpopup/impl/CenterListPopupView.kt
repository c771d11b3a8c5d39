// Stand-in for XPopup's CenterListPopupView (com.lxj.xpopup.impl), which no registry serves: a
// title and one row per item; a tapped row is reported to the listener and closes the popup.
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnSelectListener

class CenterListPopupView(
    context: Context,
    private val title: CharSequence,
    private val data: Array<String>,
    private val checkedPosition: Int,
    private val selectListener: OnSelectListener
) : BasePopupView(context) {

    override fun createContent(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(40, 40, 40, 40)
        setBackgroundColor(Color.WHITE)
        addView(TextView(context).apply { text = title; textSize = 18f; setTextColor(Color.BLACK) })
        data.forEachIndexed { position, item ->
            addView(TextView(context).apply {
                text = item
                setPadding(0, 32, 0, 32)
                setTextColor(if (position == checkedPosition) Color.BLUE else Color.DKGRAY)
                setOnClickListener {
                    dismiss()
                    selectListener.onSelect(position, item)
                }
            })
        }
    }
}

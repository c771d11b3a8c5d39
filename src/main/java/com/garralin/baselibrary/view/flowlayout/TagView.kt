/*
 * A FrameLayout that keeps one checked flag and adds android's state_checked to its drawable state
 * while the flag is set, so state-list backgrounds can show selection. setChecked and toggle
 * refresh the drawable state only when the flag actually changes.
 */
package com.garralin.baselibrary.view.flowlayout

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * 显示通用类TagView，每个Item的外层View，实现chechable接口，可选择
 * 动态设置可选择下载颜色，参考颜色选择器
 */
class TagView(context: Context) : FrameLayout(context), Checkable {
    private var isChecked = false
    private val CHECK_STATE = intArrayOf(android.R.attr.state_checked)
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The extra slot leaves room in the array for merging the checked state below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECK_STATE)
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        if (isChecked != checked) {
            isChecked = checked
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean {
        return isChecked
    }

    override fun toggle() {
        setChecked(!isChecked)
    }

    fun getTagView(): View? {
        return getChildAt(0)
    }
}

/*
 * Builds a title bar in code: a back icon on the left and a centered title, both added as children
 * of a RelativeLayout, with the icon's click handler and the title text set from outside.
 */
package com.garralin.baselibrary.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ConvertUtils
import com.garralin.baselibrary.R

/**
 * 标题栏：左侧返回图标，居中标题
 */
class TitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val mLeftImageView: ImageView = ImageView(context)
    val titleTextView: TextView = TextView(context)

    init {
        setBackgroundResource(R.color.color_title_bar)
        // 12dp of padding on each side turns the 48dp-wide icon slot into a 24dp image area.
        val padding = ConvertUtils.dp2px(12f)
        mLeftImageView.setPadding(padding, padding, padding, padding)
        mLeftImageView.setImageResource(R.mipmap.back_white)
        addView(mLeftImageView, LayoutParams(ConvertUtils.dp2px(48f), LayoutParams.MATCH_PARENT))
        titleTextView.gravity = Gravity.CENTER
        titleTextView.textSize = 18f
        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        // CENTER_IN_PARENT centers the title across the whole bar, not the space right of the
        // icon; 18f is read as sp.
        addView(titleTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { addRule(CENTER_IN_PARENT) })
    }

    /**
     * Declared nullable although it always returns the non-null field.
     */
    fun getmLeftImageView(): ImageView? = mLeftImageView

    fun setOnLeftImageClickListener(listener: OnClickListener) {
        mLeftImageView.setOnClickListener(listener)
    }

    fun setTitleText(@StringRes resId: Int) {
        titleTextView.setText(resId)
    }
}

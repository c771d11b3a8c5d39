/*
 * Builds a "no data" placeholder view from layout_no_data, with a message, an optional retry text
 * and an image. The two overloads run the same steps. The first inflates against a throwaway
 * FrameLayout parent. The second inflates with no parent and also sets the message colour. Each
 * call returns a new, unattached view that the caller adds to its own container.
 */
package com.garralin.baselibrary.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.garralin.baselibrary.R

class EmptyViewFactory {

    companion object {
        fun createEmptyView(
            layoutInflater: LayoutInflater,
            context: Context,
            @DrawableRes resId: Int, message: String?,
            retry: String?, onClickListener: View.OnClickListener?
        ): View {
            // Inflating against a new FrameLayout with attachToRoot false keeps the root's layout_
            // attributes as FrameLayout params without adding the view anywhere.
            val rootView = layoutInflater.inflate(R.layout.layout_no_data, FrameLayout(context), false)
            val ivNoData = rootView.findViewById<ImageView>(R.id.iv_no_data)
            val tvMessage = rootView.findViewById<TextView>(R.id.tv_message)
            val tvRetry = rootView.findViewById<TextView>(R.id.tv_retry)
            tvMessage.text = message
            // The retry text shows only when it is non-empty. The listener is still set on tvRetry
            // when it is GONE, but a GONE view takes no taps.
            if (!TextUtils.isEmpty(retry)) {
                tvRetry.visibility = View.VISIBLE
                tvRetry.text = retry
            } else {
                tvRetry.visibility = View.GONE
            }
            onClickListener?.apply {
                tvRetry.setOnClickListener(this)
            }

            // A resId of 0 means none was given, so the default image_no_data drawable is used.
            if (resId != 0) {
                ivNoData.setImageResource(resId)
            } else {
                ivNoData.setImageResource(R.mipmap.image_no_data)
            }
            return rootView
        }

        fun createEmptyView(
            context: Context?, @DrawableRes resId: Int, message: String?, messageColor: Int,
            retry: String?, onClickListener: View.OnClickListener?
        ): View {
            // With a null parent the root's layout_ attributes are not turned into params, so the
            // container the view is later added to decides its size.
            val rootView: View = View.inflate(context, R.layout.layout_no_data, null)
            val ivNoData = rootView.findViewById<ImageView>(R.id.iv_no_data)
            val tvMessage = rootView.findViewById<TextView>(R.id.tv_message)
            val tvRetry = rootView.findViewById<TextView>(R.id.tv_retry)
            tvMessage.text = message
            // setTextColor takes a resolved colour value, not a colour resource id.
            tvMessage.setTextColor(messageColor)
            if (!TextUtils.isEmpty(retry)) {
                tvRetry.visibility = View.VISIBLE
                tvRetry.text = retry
            } else {
                tvRetry.visibility = View.GONE
            }
            onClickListener?.apply {
                tvRetry.setOnClickListener(this)
            }

            if (resId != 0) {
                ivNoData.setImageResource(resId)
            } else {
                ivNoData.setImageResource(R.mipmap.image_no_data)
            }
            return rootView
        }
    }



}

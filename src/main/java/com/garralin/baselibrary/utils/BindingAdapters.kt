/*
 * Supplies data-binding adapters so the layout attributes imageUrl, default, rightText and
 * textColor call Glide, ItemLayoutView and TextView directly. Data binding uses the two-argument
 * image adapter when only imageUrl is set and the three-argument one when default is also given,
 * since that one has requireAll set.
 */
package com.garralin.baselibrary.utils

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.garralin.baselibrary.view.ItemLayoutView
import kotlin.jvm.JvmStatic

object BindingAdapters {
    /**
     * 加载网络图片
     */
    @BindingAdapter("imageUrl")
    @JvmStatic
    fun bindImage(imageView: ImageView, imageUrl: String?) {
        // A null or empty URL skips loading entirely, so the view keeps whatever drawable it
        // already has.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(imageView)
                .load(imageUrl ?: "")
                .into(imageView)
        }
    }

    /**
     * 加载网络图片
     */
    @BindingAdapter(value = ["imageUrl", "default"], requireAll = true)
    @JvmStatic
    fun bindImage(imageView: ImageView, imageUrl: String?,  @DrawableRes placeholder: Int) {
        // The default drawable is only used once a non-empty URL is loading or fails; an empty URL
        // leaves the view unchanged instead of showing it.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(imageView).asBitmap()
                .load(imageUrl ?: placeholder)
                .centerCrop()
                .error(placeholder)
                .placeholder(placeholder)
                //设置缓存策略
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                //动画效果
                .dontAnimate()
                .into(object : SimpleTarget<Bitmap>() {
                    // The decoded bitmap is set by hand here, since the load targets this object
                    // rather than the ImageView.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        imageView.setImageBitmap(resource)
                    }

                })
        }
    }

    @BindingAdapter("rightText")
    @JvmStatic
    fun bindRightTextForItemLayout(itemLayoutView: ItemLayoutView, rightText: String?) {
        // The safe call leaves the item untouched when getmTvRight returns null.
        itemLayoutView.getmTvRight()?.text = rightText
    }

    /**
     * 动态设置textView字体颜色
     * 使用ContextCompat.getColor(context, R.color.**)
     */
    @BindingAdapter("textColor")
    @JvmStatic
    fun bindTextViewTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }
}

/*
 * Adapts Glide to the image engine interface that Matisse calls. Thumbnails are square,
 * center-cropped to resize pixels and shown with the picker's placeholder, while full images are
 * scaled to fit within resizeX by resizeY.
 */
package com.garralin.meituanmate.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.zhihu.matisse.engine.ImageEngine

/**
 * Matisse 选图时用Glide加载图片
 */
class GlideLoadEngine : ImageEngine {
    override fun loadThumbnail(context: Context, resize: Int, placeholder: Drawable?, imageView: ImageView, uri: Uri) {
        Glide.with(context).load(uri).placeholder(placeholder).override(resize, resize).centerCrop().into(imageView)
    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView, uri: Uri) {
        // fitCenter keeps the whole picture visible inside the requested box instead of cropping
        // it.
        Glide.with(context).load(uri).override(resizeX, resizeY).fitCenter().into(imageView)
    }
}

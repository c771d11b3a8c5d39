// Stand-in for Matisse (com.zhihu.matisse), which no registry serves: the picker is the system's
// image chooser, started for a result; the chosen paths come back in EXTRA_RESULT_SELECTION_PATH.
package com.zhihu.matisse

import android.app.Activity
import android.content.Intent
import com.zhihu.matisse.engine.ImageEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

class Matisse private constructor(private val activity: Activity) {

    fun choose(mimeTypes: Set<MimeType>, mediaTypeExclusive: Boolean) = SelectionCreator(activity)

    /**
     * Each setter here ignores its value and returns the builder, so limits such as maxSelectable
     * and capture have no effect, unlike in Matisse.
     */
    class SelectionCreator(private val activity: Activity) {
        fun showSingleMediaType(value: Boolean) = this
        fun countable(value: Boolean) = this
        fun capture(value: Boolean) = this
        fun captureStrategy(strategy: CaptureStrategy) = this
        fun maxSelectable(count: Int) = this
        fun restrictOrientation(orientation: Int) = this
        fun thumbnailScale(scale: Float) = this
        fun theme(themeId: Int) = this
        fun imageEngine(engine: ImageEngine) = this

        fun forResult(requestCode: Int) {
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode)
        }
    }

    companion object {
        const val EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path"

        fun from(activity: Activity) = Matisse(activity)

        fun obtainPathResult(data: Intent): List<String> = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH) ?: emptyList()
    }
}

enum class MimeType {
    JPEG, PNG, GIF, BMP, WEBP;

    companion object {
        fun ofImage(): Set<MimeType> = values().toSet()
    }
}

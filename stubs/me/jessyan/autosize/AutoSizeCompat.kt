// Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry serves: scales the
// density so that the screen is as wide as the manifest's design_width_in_dp.
package me.jessyan.autosize

import android.content.pm.PackageManager
import android.content.res.Resources
import com.blankj.utilcode.util.Utils

object AutoSizeCompat {
    fun autoConvertDensityOfGlobal(resources: Resources) {
        val app = Utils.getApp()
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val designWidth = meta?.getInt("design_width_in_dp") ?: 0
        if (designWidth <= 0) return
        val metrics = resources.displayMetrics
        val density = metrics.widthPixels.toFloat() / designWidth
        metrics.scaledDensity = metrics.scaledDensity * density / metrics.density
        metrics.density = density
        metrics.densityDpi = (density * 160).toInt()
    }
}

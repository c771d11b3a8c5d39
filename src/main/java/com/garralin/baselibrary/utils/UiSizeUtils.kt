/*
 * Rescales the application's and an activity's display metrics so that the screen width equals a
 * chosen number of dp units, while keeping the user's font scale. The first call records the
 * system density and scaledDensity and registers a callback that refreshes scaledDensity when the
 * font size changes. Later calls reuse those stored originals, and their ratio carries the font
 * scale into the new metrics.
 */
package com.garralin.baselibrary.utils

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration

object UiSizeUtils {
    var WIDTH_DP = 1920

    var sNonCompatDensity: Float = 0.toFloat()
    var sNonCompatScaleDensity: Float = 0.toFloat()

    fun setCustomDensity(activity: Activity, application: Application, size:Float) {
        val appDisplayMetrics = application.resources.displayMetrics

        if (sNonCompatDensity == 0f) {
            sNonCompatDensity = appDisplayMetrics.density
            sNonCompatScaleDensity = appDisplayMetrics.scaledDensity
            application.registerComponentCallbacks(object :
                ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    if (newConfig.fontScale > 0) {
                        sNonCompatScaleDensity =
                            application.resources.displayMetrics.scaledDensity
                    }
                }

                override fun onLowMemory() {

                }
            })
        }

        // E.g. a 1080-pixel-wide screen with size 1 and WIDTH_DP 1920 gives density 0.5625 and
        // densityDpi 90; a larger size shrinks the density further.
        val targetDensity = appDisplayMetrics.widthPixels / size / WIDTH_DP
        val targetScaleDensity = targetDensity * (sNonCompatScaleDensity / sNonCompatDensity)
        val targetDensityDpi = (160 * targetDensity).toInt()

        // scaledDensity serves as a temporary to copy targetDensity into density and is then
        // overwritten with the font-scaled value.
        appDisplayMetrics.scaledDensity = targetDensity
        appDisplayMetrics.density = appDisplayMetrics.scaledDensity
        appDisplayMetrics.scaledDensity = targetScaleDensity
        appDisplayMetrics.densityDpi = targetDensityDpi

        val activityDisplayMetrics = activity.resources.displayMetrics
        activityDisplayMetrics.densityDpi = targetDensityDpi
        activityDisplayMetrics.scaledDensity = targetDensity
        activityDisplayMetrics.density = activityDisplayMetrics.scaledDensity
        activityDisplayMetrics.scaledDensity = targetScaleDensity
    }
}

/*
 * Base application that prepares shared tools at startup. It sets up the utility library, centres
 * default toasts and applies AutoSize density conversion. It then publishes itself through the
 * companion's static reference, runs the initOther hook and registers lifecycleCallbacks if that
 * field is set.
 */
package com.garralin.baselibrary.application

import android.app.Application
import android.view.Gravity

import androidx.multidex.MultiDexApplication

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils

import me.jessyan.autosize.AutoSizeCompat

open class BaseLibraryApplication : MultiDexApplication() {

    /**
     * Activity生命周期监听
     */
    protected var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    override fun onCreate() {
        super.onCreate()

        //Utils初始化
        Utils.init(this)
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, -1, -1)

        //AutoSize进行适配
        AutoSizeCompat.autoConvertDensityOfGlobal(resources)

        //全局context
        mApplication = this
        //各个组件的初始化
        initOther()
        //activity生命周期监听
        if (lifecycleCallbacks != null) {
            // Only registered if a subclass assigned the field before this check, for example
            // inside initOther; assigning it later has no effect.
            registerActivityLifecycleCallbacks(lifecycleCallbacks!!)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // After this, getContext returns null.
        mApplication = null
    }

    //各个组件初始化
    open fun initOther() {
    }

    companion object {
        var mApplication: BaseLibraryApplication? = null

        fun getContext(): BaseLibraryApplication? {
            return mApplication
        }
    }
}

/*
 * Sets up the app-wide libraries when the base class's initOther hook is called: Hawk key-value
 * storage, ARouter routing, LogUtils logging, Umeng event processing, Bugly crash reporting, the
 * default toast style and the POS printer connection layer. All of these steps run in one fixed
 * sequence inside initOther.
 */
package com.garralin.meituanmate.app

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.orhanobut.hawk.Hawk
import com.tencent.bugly.Bugly
import com.umeng.commonsdk.UMConfigure
import com.garralin.baselibrary.R
import com.garralin.baselibrary.application.BaseLibraryApplication
import net.posprinter.POSConnect

class MyApplication : BaseLibraryApplication() {

    override fun initOther() {

        //初始化本地数据库
        Hawk.init(this).build()

        initARouter()

        // Logging stays switched on but console output is off, so LogUtils calls write nothing to
        // the console.
        LogUtils.getConfig().setLogSwitch(true).setConsoleSwitch(false)

        /**
         * 初始化页面统计
         */
        UMConfigure.setProcessEvent(true)
        Bugly.init(applicationContext, "YOUR_BUGLY_APP_ID", false)

        // These three setters change the shared default toast maker, so every later ToastUtils
        // call that uses the defaults gets this background, white text and size 18.
        ToastUtils.getDefaultMaker().setBgColor(ContextCompat.getColor(this, R.color.transparent_80))
        ToastUtils.getDefaultMaker().setTextColor(ContextCompat.getColor(this, R.color.white))
        ToastUtils.getDefaultMaker().setTextSize(18)

        //POS打印机版本
        POSConnect.init(this)
    }

    /**
     * 初始化AROUTER
     */
    private fun initARouter() {
        // Debug mode has to be opened before ARouter.init for it to take effect, and here it is on
        // in every build.
        ARouter.openDebug()
        ARouter.init(this)
    }

}

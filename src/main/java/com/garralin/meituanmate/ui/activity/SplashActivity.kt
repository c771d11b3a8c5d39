/*
 * Launch screen with no title bar and a translucent, light-mode status bar. It starts the
 * keep-alive service by explicit component name as a foreground service, then opens MainActivity
 * and finishes.
 */
package com.garralin.meituanmate.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.garralin.baselibrary.ui.activity.BaseBindingActivity
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.R
import com.garralin.meituanmate.databinding.ActivitySplashBinding

/**
 * 描述:启动页面.
 */
class SplashActivity : BaseBindingActivity<ActivitySplashBinding, BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.visibility = View.GONE
    }

    /**
     * 初始化.
     */
    override fun initView() {
        translucent(true)
        QMUIStatusBarHelper.setStatusBarLightMode(this)

        val keepAliveIntent = Intent()
        keepAliveIntent.component = ComponentName(
            "com.garralin.meituanmate",
            "com.garralin.meituanmate.keepalive.KeepAliveServiceMeiTuan"
        )
        // On Android 8 and later, a service started this way must call startForeground soon or the
        // system stops it.
        ContextCompat.startForegroundService(this, keepAliveIntent)

        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash screen from the back stack.
        this.finish()
    }

    override fun initData() {

    }
}

/*
 * Hosts a web page in a fragment, reading the url and title from the launching intent and placing
 * the fragment from initWebViewFragment in the content container. The activity's own title bar is
 * hidden, and getTitleLayout returns the fragment's title bar instead. Back presses go to the web
 * view first, and the activity only closes when the web view does not handle the press.
 */
package com.garralin.baselibrary.ui.web

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.garralin.baselibrary.R
import com.garralin.baselibrary.constants.BaseConstants
import com.garralin.baselibrary.databinding.BaseFragmentAgentwebBinding
import com.garralin.baselibrary.ui.activity.BaseBindingActivity
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseViewModel

/**
 * @desc webview界面基类
 */
@Route(path = BaseConstants.RouterPath.ROUTE_PATH_WEB_ACTIVITY)
open class BaseAgentWebActivity : BaseBindingActivity<BaseFragmentAgentwebBinding, BaseViewModel>() {

    /**
     * Set in initView, so getTitleLayout must not be called before then.
     */
    protected var baseAgentWebFragment: BaseAgentWebFragment<BaseFragmentAgentwebBinding, BaseViewModel>? = null
    protected var url: String? = null
    protected var pageTitle: String? = null

    override fun getLayoutId(): Int {
        return R.layout.base_activity_agentweb
    }
    
    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.visibility = View.GONE
    }

    override fun initView() {
        url = intent.getStringExtra("url")
        pageTitle = intent.getStringExtra("title")
        // Subclasses can override initWebViewFragment to supply their own fragment.
        baseAgentWebFragment = initWebViewFragment(pageTitle, url)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.ll_fragmentcontent,
            baseAgentWebFragment!!,
            BaseAgentWebFragment::class.java.simpleName
        )
        // Allows the commit even after state has been saved, although it can then be lost on
        // restore.
        transaction.commitAllowingStateLoss()
    }

    override fun initData() {}

    override fun onBackPressed() {
        if (baseAgentWebFragment != null && baseAgentWebFragment!!.mAgentWeb != null) {
            //有优先消费权，否则会导致 h5页面按返回键Activity也finish掉
            if (!baseAgentWebFragment!!.mAgentWeb!!.back()) {
                super.onBackPressed()
            }
        } else super.onBackPressed()
    }

    open fun initWebViewFragment(
        title: String?,
        url: String?
    ): BaseAgentWebFragment<BaseFragmentAgentwebBinding, BaseViewModel> {
        // A null or empty title, as when the intent has no "title" extra, gives false for the last
        // argument.
        val hasPageTitle = !TextUtils.isEmpty(title)
        return BaseAgentWebFragment.newInstance(title, url, true, hasPageTitle)
    }

    fun getTitleLayout(): TitleLayout {
        return baseAgentWebFragment!!.getTitleLayout()
    }
}

/*
 * Shows a url in a web view inside a fragment with an optional title bar. newInstance packs the
 * title, url and two flags into the arguments. initView reads them to set up the TitleLayout, then
 * creates the AgentWeb on the layout's FrameLayout and attaches a JavaScript bridge.
 */
package com.garralin.baselibrary.ui.web

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.garralin.baselibrary.R
import com.garralin.baselibrary.constants.BaseConstants
import com.garralin.baselibrary.databinding.BaseFragmentAgentwebBinding
import com.garralin.baselibrary.ui.fragment.BaseBindingFragment
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.just.agentweb.AgentWeb

/**
 * @desc webview碎片基类：加载url，有标题时显示自己的标题栏
 */
open class BaseAgentWebFragment<B : ViewDataBinding, VM : BaseViewModel> : BaseBindingFragment<B, VM>() {

    var mAgentWeb: AgentWeb? = null

    companion object {
        fun newInstance(title: String?, url: String?, showBack: Boolean, hasPageTitle: Boolean) =
            BaseAgentWebFragment<BaseFragmentAgentwebBinding, BaseViewModel>().apply {
                arguments = Bundle().apply {
                    putString(BaseConstants.TITLE, title)
                    putString(BaseConstants.URL, url)
                    putBoolean("showBack", showBack)
                    putBoolean("hasPageTitle", hasPageTitle)
                }
            }
    }

    override fun getLayoutId() = R.layout.base_fragment_agentweb

    /**
     * The cast assumes mBinding was built from base_fragment_agentweb, as getLayoutId returns; a
     * subclass with another binding type gets a ClassCastException.
     */
    fun getTitleLayout(): TitleLayout = (mBinding as BaseFragmentAgentwebBinding).titleLayout

    override fun initView() {
        // Throws IllegalStateException if the fragment was created without arguments; missing
        // boolean keys read as false.
        val args = requireArguments()
        val titleLayout = getTitleLayout()
        if (args.getBoolean("hasPageTitle")) {
            titleLayout.titleTextView.text = args.getString(BaseConstants.TITLE)
        } else {
            titleLayout.visibility = View.GONE
        }
        titleLayout.getmLeftImageView()!!.visibility = if (args.getBoolean("showBack")) View.VISIBLE else View.GONE
        // back() returning false, or mAgentWeb being null, both lead to mActivity.finish(); only
        // true keeps the screen open.
        titleLayout.setOnLeftImageClickListener { if (mAgentWeb?.back() != true) mActivity.finish() }
        mAgentWeb = AgentWeb.create((mBinding as BaseFragmentAgentwebBinding).flWeb, args.getString(BaseConstants.URL))
        // The bridge object is visible to page scripts as window.android.
        mAgentWeb!!.webView.addJavascriptInterface(BaseJsInterface(mActivity), "android")
    }

    override fun initData() {}

    override fun initRequest() {}
}

/*
 * Base screen that puts tabs over a ViewPager, with an optional content layout inflated from a
 * ViewStub. initView first inflates that content. It then lets the subclass fill the tab-title and
 * fragment lists in place, hands both lists to the pager adapter and links the TabLayout to the
 * pager. Tab titles and fragments are matched by position, so subclasses should add them in the
 * same order.
 */
package com.garralin.baselibrary.ui.activity

import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.garralin.baselibrary.R
import com.garralin.baselibrary.databinding.ActivityBaseViewpagerBinding
import com.garralin.baselibrary.ui.adapter.MyFragmentPagerAdapter
import com.garralin.baselibrary.viewmodel.BaseViewModel

abstract class BaseViewPagerActivity<BD : ViewDataBinding, VM : BaseViewModel> : BaseBindingActivity<ActivityBaseViewpagerBinding, VM>() {
    protected var baseContentView: View? = null
    protected var stub: ViewStub? = null
    /**
     * Stays uninitialized when contentLayoutId is 0 or inflation fails, and reading it then
     * throws.
     */
    protected lateinit var mContentBinding:BD

    var tabs = ArrayList<String>()
    var fragments = ArrayList<Fragment>()

    override fun getLayoutId() = R.layout.activity_base_viewpager

    protected abstract val contentLayoutId: Int

    override fun initView() {
        stub = findViewById(R.id.view_stub)
        if (contentLayoutId != 0) {
            try {
                stub!!.layoutResource = contentLayoutId
                baseContentView = stub!!.inflate()
                stub!!.visibility = View.VISIBLE
                mContentBinding = DataBindingUtil.bind<ViewDataBinding>(baseContentView!!)!! as BD
                baseContentView!!.visibility = View.VISIBLE

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Both lists must be filled before the adapter below is built from them.
        addTabList(tabs)
        addFragmentList(fragments)
        mBinding.viewPager.adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments, tabs)
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        mBinding.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(mBinding.viewPager))
        // Setting the limit to the fragment count keeps every page alive once created, so
        // switching tabs doesn't recreate fragments.
        mBinding.viewPager.offscreenPageLimit = fragments.size
    }

    abstract fun addFragmentList(fragments: ArrayList<Fragment>)
    abstract fun addTabList(tabs: ArrayList<String>)

    override fun initData() {}
}

/*
 * Shows a fixed two-tab pager of unprocessed and processed NG task lists, built from parallel
 * tab-title and fragment lists that the base pager activity pairs by position. The content layout
 * id is 0. When the screen is destroyed, it empties the shared websocket lists for both tabs, so
 * the next open starts from empty lists and not the old data.
 */
package com.garralin.meituanmate.ui.activity

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.garralin.baselibrary.ui.activity.BaseViewPagerActivity
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.R
import com.garralin.meituanmate.ui.fragment.TaskNgFragment
import com.garralin.meituanmate.ui.fragment.TaskNgRecordFragment
import com.garralin.meituanmate.websocket.WebSocketClientManager

class TaskNgManagerActivity :
    BaseViewPagerActivity<ViewDataBinding, BaseViewModel>() {
    /**
     * 添加标题.
     * 添加标题栏 不用添加TabLayout
     */
    override fun addTabList(tabs: ArrayList<String>) {
        // Title order must match the fragment order in addFragmentList, since entries are paired
        // by index.
        tabs.addAll(
            arrayListOf(
                getString(R.string.str_task_no_process),
                getString(R.string.str_task_processed)
            )
        )
    }

    /**
     * 添加碎片.
     */
    override fun addFragmentList(fragments: ArrayList<Fragment>) {
        fragments.add(TaskNgFragment.newInstance())
        fragments.add(TaskNgRecordFragment.newInstance())
    }

    /**
     * 获取内容布局.
     *
     * @return 布局id
     */
    override val contentLayoutId = 0

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.setTitleText(R.string.str_delivery_exception_verification)
    }

    /**
     * 初始化.
     */
    override fun initView() {
        super.initView()
        // Fixed mode gives both tabs equal width instead of scrolling.
        mBinding.tabLayout.tabMode = TabLayout.MODE_FIXED
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears both lists after the base teardown, so observers attached later start from empty
        // lists.
        WebSocketClientManager.ngTaskListLiveData.value = ArrayList()
        WebSocketClientManager.ngTaskRecordLiveData.value = ArrayList()
    }
}

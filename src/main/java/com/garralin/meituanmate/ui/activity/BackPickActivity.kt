/*
 * A two-tab pager screen for the pick-back-to-warehouse task. The first tab holds BackPickFragment
 * and the second holds BackPickRecordFragment. Tab titles are added in the same order, so each
 * title matches its fragment by index. On destroy the screen resets the shared back-pick LiveData
 * in WebSocketClientManager, so the next time it opens it starts from empty lists and a false
 * processing flag.
 */
package com.garralin.meituanmate.ui.activity

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.garralin.baselibrary.ui.activity.BaseViewPagerActivity
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.R
import com.garralin.meituanmate.ui.fragment.BackPickFragment
import com.garralin.meituanmate.ui.fragment.BackPickRecordFragment
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * @des 夹取回仓任务
 */
class BackPickActivity : BaseViewPagerActivity<ViewDataBinding, BaseViewModel>() {
    override val contentLayoutId = 0
    override fun addTabList(tabs: ArrayList<String>) {
        tabs.addAll(arrayListOf(getString(R.string.str_task_no_process), getString(R.string.str_task_processed)))
    }

    override fun addFragmentList(fragments: ArrayList<Fragment>) {
        fragments.add(BackPickFragment.newInstance())
        fragments.add(BackPickRecordFragment.newInstance())
    }

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.setTitleText(R.string.str_goods_recycling)
    }

    override fun initView() {
        super.initView()
        // Fixed mode shows both tabs at once with the width shared between them, instead of a
        // scrolling strip.
        mBinding.tabLayout.tabMode = TabLayout.MODE_FIXED
    }


    override fun onDestroy() {
        super.onDestroy()
        WebSocketClientManager.backPickListLiveData.value = arrayListOf()
        WebSocketClientManager.backPickProcessLiveData.value = false
        WebSocketClientManager.backPickRecordLiveData.value = arrayListOf()
    }
}

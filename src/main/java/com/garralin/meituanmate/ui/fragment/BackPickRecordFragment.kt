/*
 * Shows a record list built from the same item_back_pick row as BackPickFragment, with isRecord
 * set, and reloads it whenever a REFRESH_NG_RECORD string arrives on EventBus. The subscription
 * lasts from initView to onDestroyView, so events posted while no view exists are not received.
 */
package com.garralin.meituanmate.ui.fragment

import android.os.Bundle

import com.garralin.baselibrary.ui.fragment.BaseListFragment
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.constants.MeiTuanMateEventType
import com.garralin.meituanmate.databinding.ItemBackPickBinding
import com.garralin.meituanmate.ui.viewmodel.BackPickRecordViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BackPickRecordFragment : BaseListFragment<TaskRecordBeanMeiTuan, BackPickRecordViewModel, ItemBackPickBinding>() {
    companion object {
        fun newInstance() = BackPickRecordFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_back_pick
    }

    override fun initView() {
        super.initView()
        // Paired with unregister in onDestroyView; without it the REFRESH_NG_RECORD posts from
        // BackPickFragment and TaskNgFragment never reach this list.
        EventBus.getDefault().register(this)
        mBinding.rvContent.setBackgroundResource(R.color.color_f5f5f5)
    }

    override fun convertItem(binding: ItemBackPickBinding, position: Int, item: TaskRecordBeanMeiTuan) {
        binding.item = item
        binding.isRecord = true
    }

    /**
     * MAIN mode makes EventBus deliver on the main thread, which the swipeRefresh update needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Every String posted on the bus arrives here; only REFRESH_NG_RECORD triggers a reload.
        if (event == MeiTuanMateEventType.REFRESH_NG_RECORD) {
            // pageInfo is reset before request() so the request runs against the reset paging
            // state, with the spinner already showing.
            pageInfo.reset()
            mBinding.swipeRefresh.isRefreshing = true
            request()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}

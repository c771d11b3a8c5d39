/*
 * Shows a record list built from the same item_task_ng row as TaskNgFragment, with isRecord set to
 * true, and reloads it when REFRESH_NG_RECORD arrives on EventBus. BackPickFragment posts the same
 * event, so processing a task in either TaskNgFragment or BackPickFragment reloads this list while
 * its view exists.
 */
package com.garralin.meituanmate.ui.fragment

import android.os.Bundle

import com.garralin.baselibrary.ui.fragment.BaseListFragment
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.constants.MeiTuanMateEventType
import com.garralin.meituanmate.databinding.ItemTaskNgBinding
import com.garralin.meituanmate.ui.viewmodel.TaskNgRecordViewModel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskNgRecordFragment : BaseListFragment<TaskRecordBeanMeiTuan, TaskNgRecordViewModel, ItemTaskNgBinding>() {
    companion object {
        fun newInstance() = TaskNgRecordFragment().apply {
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
        return R.layout.item_task_ng
    }

    override fun initView() {
        super.initView()
        // Paired with unregister in onDestroyView; it lets posts from TaskNgFragment and
        // BackPickFragment trigger a reload.
        EventBus.getDefault().register(this)
        mBinding.rvContent.setBackgroundResource(R.color.color_f5f5f5)
    }

    override fun convertItem(binding: ItemTaskNgBinding, position: Int, item: TaskRecordBeanMeiTuan) {
        binding.item = item
        binding.isRecord = true
    }

    /**
     * Delivered on the main thread, as the swipeRefresh update requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == MeiTuanMateEventType.REFRESH_NG_RECORD) {
            // Paging is reset and the spinner is shown before request(), so the reload starts from
            // the reset paging state with progress visible.
            pageInfo.reset()
            mBinding.swipeRefresh.isRefreshing = true
            request()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, registering again in the next initView would make EventBus throw for an
        // already registered subscriber.
        EventBus.getDefault().unregister(this)
    }
}

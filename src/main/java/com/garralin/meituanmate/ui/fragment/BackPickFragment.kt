/*
 * Lists task records, each with a retrieve button that sends the row's task id to the view model
 * with code 1. When processLiveData emits, the tapped row is removed from the adapter and
 * REFRESH_NG_RECORD is posted so the record lists reload.
 */
package com.garralin.meituanmate.ui.fragment

import android.os.Bundle

import com.garralin.baselibrary.ui.fragment.BaseListFragment
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.constants.MeiTuanMateEventType
import com.garralin.meituanmate.databinding.ItemBackPickBinding
import com.garralin.meituanmate.ui.viewmodel.BackPickViewModel

import org.greenrobot.eventbus.EventBus

class BackPickFragment : BaseListFragment<TaskRecordBeanMeiTuan, BackPickViewModel, ItemBackPickBinding>() {
    companion object {
        fun newInstance() = BackPickFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    /**
     * Index of the last tapped row, -1 before any tap; the observer uses it to pick the row to
     * remove.
     */
    var clickPosition = -1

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
        mBinding.rvContent.setBackgroundResource(R.color.color_f5f5f5)
        mAdapter.addOnItemChildClickListener(R.id.tv_retrieved) { adapter, view, position ->
            clickPosition = position
            val itemData = mAdapter.getItem(position)
            mViewModel.processTask(itemData!!.taskId!!, 1)
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.processLiveData.observe(viewLifecycleOwner) {
            // Skips a stale index: if row 3 was tapped but only 2 items are left, nothing is
            // removed and nothing is posted.
            if (clickPosition >= 0 && mAdapter.itemCount > clickPosition) {
                mAdapter.removeAt(clickPosition)
                // Let the record list reload
                EventBus.getDefault().post(MeiTuanMateEventType.REFRESH_NG_RECORD)
            }
        }
    }

    override fun convertItem(binding: ItemBackPickBinding, position: Int, item: TaskRecordBeanMeiTuan) {
        binding.item = item
        // BackPickRecordFragment uses the same row layout but sets isRecord to true.
        binding.isRecord = false
    }
}

/*
 * Lists tasks with two buttons per row: retrieve sends the row's task id to the view model with
 * code 1, and no-abnormalities sends it with code 2. Both share clickPosition, so the last tap
 * decides which row is removed when processLiveData emits. REFRESH_NG_RECORD is then posted so the
 * record lists reload.
 */
package com.garralin.meituanmate.ui.fragment

import android.os.Bundle

import com.garralin.baselibrary.ui.fragment.BaseListFragment
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.constants.MeiTuanMateEventType
import com.garralin.meituanmate.databinding.ItemTaskNgBinding
import com.garralin.meituanmate.ui.viewmodel.TaskNgViewModel

import org.greenrobot.eventbus.EventBus

class TaskNgFragment : BaseListFragment<TaskRecordBeanMeiTuan, TaskNgViewModel, ItemTaskNgBinding>() {
    companion object {
        fun newInstance() = TaskNgFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    /**
     * Last tapped row index from either button, -1 before any tap.
     */
    var clickPosition = -1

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
        mBinding.rvContent.setBackgroundResource(R.color.color_f5f5f5)
        mAdapter.addOnItemChildClickListener(R.id.tv_retrieved) { adapter, view, position ->
            clickPosition = position
            val item = mAdapter.getItem(position)
            mViewModel.processTask(item!!.taskId!!, 1)
        }
        mAdapter.addOnItemChildClickListener(R.id.tv_no_abnormalities) { adapter, view, position ->
            clickPosition = position
            val item = mAdapter.getItem(position)
            mViewModel.processTask(item!!.taskId!!, 2)
        }
    }

    override fun initData() {
        super.initData()
        mViewModel.processLiveData.observe(viewLifecycleOwner) {
            // A stale index is skipped: if row 5 was tapped but only 4 rows are left, nothing is
            // removed and nothing is posted.
            if (clickPosition >= 0 && mAdapter.itemCount > clickPosition) {
                mAdapter.removeAt(clickPosition)
                // Let the record list reload
                EventBus.getDefault().post(MeiTuanMateEventType.REFRESH_NG_RECORD)
            }
        }
    }

    override fun convertItem(binding: ItemTaskNgBinding, position: Int, item: TaskRecordBeanMeiTuan) {
        binding.item = item
        // isRecord is false here and true in TaskNgRecordFragment, which uses the same layout.
        binding.isRecord = false
    }
}

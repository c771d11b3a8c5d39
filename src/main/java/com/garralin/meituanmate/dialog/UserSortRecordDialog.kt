/*
 * Shows a bottom-anchored list of TaskRecordBeanMeiTuan records taken from its arguments. onCreate
 * reads the list, initData attaches the adapter and submits the list, and onStart sizes the window
 * to the full screen width and 540 dp high over a transparent background. The close icon dismisses
 * the dialog at once.
 */
package com.garralin.meituanmate.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.garralin.baselibrary.ui.fragment.BaseBindingDialogFragment
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.R
import com.garralin.meituanmate.adapter.SortRecordAdapter
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.databinding.DialogUserSortRecordBinding
import java.util.ArrayList

class UserSortRecordDialog : BaseBindingDialogFragment<DialogUserSortRecordBinding, BaseViewModel>() {

    companion object {
        /**
         * The list is serialized under "taskList", the key onCreate reads back.
         */
        fun newInstance(taskList: ArrayList<TaskRecordBeanMeiTuan>?) = UserSortRecordDialog().apply {
            this.arguments = Bundle().apply {
                putSerializable("taskList", taskList)
            }
        }
    }

    var taskList: ArrayList<TaskRecordBeanMeiTuan>? = null
    /**
     * The adapter starts with an empty list, and its rows come only from the submitList call in
     * initData.
     */
    val mAdapter: SortRecordAdapter by lazy {
        SortRecordAdapter(ArrayList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast is unchecked, so the list's element type isn't verified when it is read
            // back.
            taskList = it.getSerializable("taskList") as ArrayList<TaskRecordBeanMeiTuan>?
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_user_sort_record

    override fun initView() {
        // dismissNow removes the dialog at once instead of scheduling the transaction.
        mBinding.ivClose.setOnClickListener { dismissNow() }
    }

    override fun initData() {
        mBinding.rvContent.adapter = mAdapter
        mAdapter.submitList(taskList)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        // The width is the app screen width in pixels, and 540 dp is converted to pixels for the
        // screen's density.
        windowParams.width = ScreenUtils.getAppScreenWidth()
        windowParams.height = ConvertUtils.dp2px(540f)
        window.attributes = windowParams
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}

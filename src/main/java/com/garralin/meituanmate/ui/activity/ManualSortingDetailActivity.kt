/*
 * Shows the sorting rows for one sku code and lets the user select rows and submit their manual
 * sort counts. initData first registers observers on WebSocketClientManager's shared live data,
 * then reads the code and id from the intent and asks the view model for the unsorted list.
 * Replies arrive on goodsNoSortCountLiveData, which fills goodsList and the adapter. goodsList
 * keeps every row for the chosen sku id, while the adapter may show only the rows with a nonzero
 * manual count. A successful submit requests the list again, and onDestroy resets the shared
 * values before the next screen observes them.
 */
package com.garralin.meituanmate.ui.activity

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.garralin.baselibrary.ui.activity.BaseBindingActivity
import com.garralin.baselibrary.utils.ZDialog
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.commonlibrary.constants.IntentParams
import com.garralin.meituanmate.R
import com.garralin.meituanmate.adapter.SortDetailAdapter
import com.garralin.meituanmate.bean.TaskInfoMeiTuan
import com.garralin.meituanmate.bean.TrainSortTaskBean
import com.garralin.meituanmate.dialog.SkuIdSelectDialog
import com.garralin.meituanmate.dialog.UserSortRecordDialog
import com.garralin.meituanmate.websocket.WebSocketClientManager
import com.lxj.xpopup.impl.ConfirmPopupView
import com.garralin.meituanmate.ui.viewmodel.ManualSortingDetailViewModel
import com.garralin.meituanmate.databinding.ActivityManualSortingDetailBinding

class ManualSortingDetailActivity :
    BaseBindingActivity<ActivityManualSortingDetailBinding, ManualSortingDetailViewModel>() {
    var skuCode: String? = null
    /**
     * An empty id means no sku id is chosen yet, so the reply handler first groups the rows by sku
     * id.
     */
    var skuId: String = ""
    /**
     * The full row set for the current sku id; the no-sort toggle filters a copy of it and leaves
     * this list unchanged.
     */
    val goodsList: ArrayList<TrainSortTaskBean> = ArrayList()
    val mAdapter by lazy { SortDetailAdapter(ArrayList()) }
    var dialog: ConfirmPopupView? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_manual_sorting_detail
    }

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.setTitleText(R.string.str_sorting_single_detail)
    }

    override fun initView() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.getItem(position)
            // A row can be selected only while quantity remains. For example, with planQty 10,
            // pickQty 6 and sortingCount 4, 10 > 10 is false, so the row stays unselectable.
            if (item!!.planQty > item.pickQty + item.sortingCount) {
                item.isSelect = !item.isSelect
                mAdapter.notifyItemChanged(position)
            }
        }
        mAdapter.addOnItemChildClickListener(R.id.tv_last_user) { _, _, position ->
            val item = mAdapter.getItem(position)
            // The record list comes back on goodsTargetRecordLiveData, whose observer in initData
            // opens UserSortRecordDialog.
            WebSocketClientManager.sendGetGoodsSortRecordList(
                item!!.skuCode,
                item.skuId,
                item.targetPointNo!!
            )
        }
        mBinding.rvContent.adapter = mAdapter
        // With no item animator, notifyItemChanged from a selection toggle redraws the row without
        // a change animation.
        mBinding.rvContent.itemAnimator = null
        mBinding.tvConfirmationSorting.setOnClickListener {
            val selectedList = ArrayList<TrainSortTaskBean>()
            for (bean in mAdapter.items) {
                // Selected rows whose manual count is zero are left out of the submission.
                if (bean.isSelect && bean.manualSortCount != 0) {
                    selectedList.add(bean)
                }
            }
            if (selectedList.isEmpty()) {
                ToastUtils.showLong(R.string.str_sort_select_target_tips)
                return@setOnClickListener
            }
            ZDialog.showConfirm(getString(R.string.str_submit_current_process_title),getString(R.string.str_submit_current_process_tips),null,null,{
                // The outcome arrives later as true or false on manualSortLiveData.
                mViewModel.submitSort(selectedList)
                ZDialog.dismissLast()
            })
        }
        mBinding.ivSeeNoSort.setOnClickListener {
            // The !! depends on initData setting isOnlyNoSort to false before any click.
            mBinding.isOnlyNoSort = !mBinding.isOnlyNoSort!!
            if (mBinding.isOnlyNoSort!!) {
                val list = ArrayList<TrainSortTaskBean>()
                for (bean in goodsList) {
                    if (bean.manualSortCount != 0) {
                        list.add(bean)
                    }
                }
                // Both branches sort by targetPointNo, so rows keep the same order whichever view
                // is shown.
                mAdapter.submitList(list.sortedBy { it.targetPointNo })
            } else {
                mAdapter.submitList(goodsList.sortedBy { it.targetPointNo })
            }
        }
    }

    override fun initData() {
        WebSocketClientManager.manualSortLiveData.observe(this) {
            if (it == true) {
                ToastUtils.showLong(R.string.str_sort_succeed)
                // The list is requested again with the same skuId, so the reply takes the filtered
                // branch and shows updated counts.
                mViewModel.getGoodsNoSortList(skuCode!!, skuId)
            } else if (it == false) {
                ToastUtils.showLong(R.string.str_sort_fail)
            }
        }
        WebSocketClientManager.goodsTargetRecordLiveData.observe(this){
            val sortRecordDialog = UserSortRecordDialog.newInstance(it)
            sortRecordDialog.show(supportFragmentManager,"userSortRecordDialog")
        }
        WebSocketClientManager.goodsNoSortCountLiveData.observe(this) {
            if (!TextUtils.isEmpty(it.message)) {
                // A non-empty message replaces the list with a confirm dialog whose confirm button
                // closes this screen.
                dialog = ZDialog.showConfirm(
                    getString(R.string.str_tips),
                    it.message,
                    "",
                    getString(R.string.str_confirm),
                    {
                        dialog?.dismiss()
                        finish()
                    },
                    null,
                    true
                )
            } else {
                // Remaining count = planQty − pickQty − sortingCount, the default manual count, set
                // once as the rows arrive. For example, 10 − 3 − 2 = 5.
                for (temp in it.taskInfoList) temp.manualSortCount = temp.planQty - temp.pickQty - temp.sortingCount
                goodsList.clear()
                // A known sku id keeps only that id's rows.
                if (!TextUtils.isEmpty(skuId)) {
                    for (temp in it.taskInfoList) {
                        if (temp.skuId == skuId) {
                            goodsList.add(temp)
                        }
                    }
                    mBinding.taskInfo = it
                    mAdapter.submitList(goodsList.sortedBy { it.targetPointNo })
                } else {
                    val set = LinkedHashSet<String>()
                    val list = ArrayList<TrainSortTaskBean>()
                    for (temp in it.taskInfoList) {
                        set.add(temp.skuId)
                    }
                    // Several sku ids under this code: let the user pick one first
                    if (set.size > 1) {
                        // The first row of each distinct id is collected in order of first
                        // appearance. For example, ids A, B, A yield the first A row and then the
                        // B row.
                        for (code in set) {
                            for (temp in it.taskInfoList.indices) {
                                if (code == it.taskInfoList[temp].skuId) {
                                    list.add(it.taskInfoList[temp])
                                    break
                                }
                            }
                        }
                        val skuIdSelectDialog = SkuIdSelectDialog.newInstance(list)
                        skuIdSelectDialog.onClickSkuItemListener = object :
                            SkuIdSelectDialog.OnClickSkuItemListener {
                            override fun onClickSkuItem(item: TrainSortTaskBean) {
                                // With skuId set before the new request, the next reply takes the
                                // filtered branch.
                                skuId = item.skuId
                                mViewModel.getGoodsNoSortList(skuCode!!, skuId)
                            }
                        }
                        skuIdSelectDialog.show(supportFragmentManager, "skuIdSelectDialog")
                    } else {
                        // With at most one distinct sku id there is nothing to choose, so every
                        // row is shown.
                        mBinding.taskInfo = it
                        goodsList.addAll(it.taskInfoList)
                        mAdapter.submitList(goodsList.sortedBy { it.targetPointNo })
                    }
                }
            }
        }
        skuCode = intent.getStringExtra(IntentParams.CODE)
        skuId = intent.getStringExtra(IntentParams.ID) ?: ""
        // skuCode!! throws if the intent carries no code.
        mViewModel.getGoodsNoSortList(skuCode!!, skuId)
        mBinding.isOnlyNoSort = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // An empty task info and a null sort result replace the shared values, so observers on a
        // later screen do not receive this screen's list or result; null matches neither branch of
        // the sort-result observer.
        WebSocketClientManager.goodsNoSortCountLiveData.value = TaskInfoMeiTuan()
        WebSocketClientManager.manualSortLiveData.value = null
    }
}

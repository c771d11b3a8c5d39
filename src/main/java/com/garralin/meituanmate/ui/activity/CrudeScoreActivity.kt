/*
 * Shows a crude-sort summary for a TaskInfoMeiTuan passed in the intent, splitting the counts
 * between a main screen and a secondary screen. initView goes through each sub-task and adds its
 * remaining quantity and its planned quantity to a running total. Odd target point numbers go to
 * the main totals and even ones to the secondary totals. The four totals are then written into the
 * layout. Continue scan opens ScanActivity in crude-division mode and closes this screen.
 */
package com.garralin.meituanmate.ui.activity

import android.content.Intent
import com.garralin.baselibrary.ui.activity.BaseBindingActivity
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.commonlibrary.constants.IntentParams
import com.garralin.meituanmate.R
import com.garralin.meituanmate.bean.TaskInfoMeiTuan
import com.garralin.meituanmate.databinding.ActivityCrudeScoreBinding

/**
 * @des 粗分界面
 */
class CrudeScoreActivity : BaseBindingActivity<ActivityCrudeScoreBinding, BaseViewModel>() {
    override fun getLayoutId() = R.layout.activity_crude_score

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.setTitleText(R.string.str_crude_division_of_commodities)
    }

    override fun initView() {
        // The ITEM extra must be present and must be a TaskInfoMeiTuan, otherwise this cast
        // throws.
        val item = intent.getSerializableExtra(IntentParams.ITEM) as TaskInfoMeiTuan
        mBinding.taskInfo = item
        var mainCount = 0
        var viceCount = 0
        var mainCountPlan = 0
        var viceCountPlan = 0
        for (taskInfo in item.taskInfoList) {
            // Remaining is plan minus picked minus already sorted, floored at zero; for example,
            // plan 10, picked 4 and sorted 8 gives -2, which is counted as 0.
            var wait = taskInfo.planQty - taskInfo.pickQty - taskInfo.sortingCount
            if (wait < 0) {
                wait = 0
            }

            // 奇数目标点位计入主屏，偶数计入副屏
            if (taskInfo.targetPointNo!!.toInt() % 2 == 1) {
                mainCount += wait
                mainCountPlan += taskInfo.planQty
            } else {
                viceCount += wait
                viceCountPlan += taskInfo.planQty
            }
        }
        mBinding.tvMainCount.text = getString(R.string.str_wait_sorting, "$mainCount")
        mBinding.tvViceCount.text = getString(R.string.str_wait_sorting, "$viceCount")

        mBinding.tvMainCountPlan.text = getString(R.string.str_must_sorting,"$mainCountPlan")
        mBinding.tvViceCountPlan.text = getString(R.string.str_must_sorting,"$viceCountPlan")

        mBinding.tvContinueScan.setOnClickListener {
            val intent = Intent(this, ScanActivity::class.java)
            intent.putExtra(IntentParams.TYPE, ScanActivity.TYPE_CRUDE_DIVISION)
            startActivity(intent)
            finish()
        }
    }

    override fun initData() {
    }
}

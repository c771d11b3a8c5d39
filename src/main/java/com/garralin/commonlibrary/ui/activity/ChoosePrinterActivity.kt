/*
 * Shows Bluetooth printers in a list screen fed by ChoosePrinterViewModel. Tapping a row asks
 * PrintUtils to connect to that device's MAC address. The screen closes itself once PrintUtils
 * reports a connection. Each row binds the whole BleBean to the item layout through data binding.
 */
package com.garralin.commonlibrary.ui.activity

import androidx.databinding.ViewDataBinding
import com.garralin.baselibrary.ui.activity.BaseListActivity
import com.garralin.baselibrary.view.TitleLayout
import com.garralin.commonlibrary.R
import com.garralin.commonlibrary.bean.BleBean
import com.garralin.commonlibrary.databinding.ItemChoosePrinterBinding
import com.garralin.commonlibrary.ui.viewmodel.ChoosePrinterViewModel
import com.garralin.commonlibrary.utils.PrintUtils

class ChoosePrinterActivity :
    BaseListActivity<ViewDataBinding, ChoosePrinterViewModel, BleBean, ItemChoosePrinterBinding>() {
    override val contentLayoutId = 0

    override val itemLayoutId = R.layout.item_choose_printer

    override fun convertItem(
        binding: ItemChoosePrinterBinding,
        position: Int,
        item: BleBean
    ) {
        binding.item = item
    }

    override fun setTitleContent(titleLayout: TitleLayout) {
        titleLayout.setTitleText(R.string.str_print_connect_printer_title)
    }

    override fun initView() {
        super.initView()
        // If getItem returns null for the clicked position, the !! throws before any connection is
        // attempted.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.getItem(position)
            PrintUtils.connectBt(item!!.mac)
        }
    }

    override fun initData() {
        super.initData()
        // Observed with this activity as the lifecycle owner. A false value is ignored, so a
        // failed connection leaves the list open for another choice.
        PrintUtils.getConnectLiveData().observe(
            this
        ) { connect: Boolean ->
            if (connect) {
                finish()
            }
        }
    }
}

/*
 * Fills the printer list from PrintUtils' BLE scan instead of by paging, so the page arguments are
 * ignored. The observer is registered before the scan starts, and each emitted scan list replaces
 * the whole list.
 */
package com.garralin.commonlibrary.ui.viewmodel

import com.garralin.baselibrary.bean.ListBean
import com.garralin.baselibrary.viewmodel.BaseListViewModel
import com.garralin.commonlibrary.bean.BleBean
import com.garralin.commonlibrary.utils.PrintUtils

class ChoosePrinterViewModel : BaseListViewModel<BleBean>() {
    override fun getListData(isLoadMore: Boolean, page: Int, pageSize: Int) {
        initObserver(PrintUtils.getBleListLiveData()) {
            val bean = ListBean<BleBean>()
            bean.list = it
            listLiveData.value = bean
        }
        PrintUtils.searchBle()
    }
}

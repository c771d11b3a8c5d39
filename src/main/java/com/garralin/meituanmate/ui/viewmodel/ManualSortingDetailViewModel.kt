/*
 * Passes manual-sorting detail actions for one SKU to WebSocketClientManager: fetching its
 * unsorted goods and submitting the sorted entries as one list. Replies are not handled here.
 */
package com.garralin.meituanmate.ui.viewmodel

import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.bean.TrainSortTaskBean
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * description：手动分拣 sku详情
 *
 */
class ManualSortingDetailViewModel : BaseViewModel() {

    fun getGoodsNoSortList(skuCode: String, skuId: String = "") {
        WebSocketClientManager.sendGetGoodsManualSortList(skuCode, skuId)
    }


    fun submitSort(list: ArrayList<TrainSortTaskBean>) {
        WebSocketClientManager.sendManualSortList(list)
    }

}

/*
 * Sends manual-sorting list requests over the WebSocket: fetching unsorted goods, with a skuCode
 * that may be left out, and releasing goods locks without checking for a stored user.
 */
package com.garralin.meituanmate.ui.viewmodel

import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * description：手动分拣 列表
 *
 */
class ManualSortingListViewModel : BaseViewModel() {

    fun getNoSortList(skuCode: String = "") {
        WebSocketClientManager.sendGetNoSortList(skuCode)
    }

    fun cancelLock() {
        WebSocketClientManager.sendCancelLockGoods()
    }

}

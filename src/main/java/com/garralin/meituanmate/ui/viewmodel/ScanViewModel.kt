/*
 * Asks the server over the WebSocket for a SKU's unsorted goods, calling start() first; no reply
 * is observed here.
 */
package com.garralin.meituanmate.ui.viewmodel

import com.garralin.baselibrary.viewmodel.BaseViewModel
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * description：扫描
 *
 */
class ScanViewModel : BaseViewModel() {

    fun getGoodsNoSortCount(skuCode: String) {
        start()
        WebSocketClientManager.sendGetGoodsNoSortList(skuCode)
    }

}

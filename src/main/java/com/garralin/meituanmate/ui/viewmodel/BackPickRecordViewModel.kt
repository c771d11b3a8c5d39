/*
 * Shows recycle-bin processing records: getListData sends one WebSocket request, and each reply on
 * the shared backPickRecordLiveData is wrapped in a ListBean and posted to listLiveData.
 */
package com.garralin.meituanmate.ui.viewmodel

import com.garralin.baselibrary.bean.ListBean
import com.garralin.baselibrary.viewmodel.BaseListViewModel
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * description：回收站处理记录
 *
 */
class BackPickRecordViewModel : BaseListViewModel<TaskRecordBeanMeiTuan>() {

    init {
        initObserver(WebSocketClientManager.backPickRecordLiveData) {
            complete()
            val bean = ListBean<TaskRecordBeanMeiTuan>().apply {
                list = it
            }
            listLiveData.value = bean
        }
    }

    /**
     * No paging values are sent, so a refresh and a load-more request the same list.
     */
    override fun getListData(isLoadMore: Boolean, page: Int, pageSize: Int) {
        WebSocketClientManager.sendGetBackPickRecord()
    }

}

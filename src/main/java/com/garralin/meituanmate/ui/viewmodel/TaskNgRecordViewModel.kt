/*
 * Shows NG task processing records: each reply on the shared ngTaskRecordLiveData is wrapped in a
 * ListBean and posted to listLiveData.
 */
package com.garralin.meituanmate.ui.viewmodel

import com.garralin.baselibrary.bean.ListBean
import com.garralin.baselibrary.viewmodel.BaseListViewModel
import com.garralin.meituanmate.bean.TaskRecordBeanMeiTuan
import com.garralin.meituanmate.websocket.WebSocketClientManager

/**
 * description：NG任务处理记录
 *
 */
class TaskNgRecordViewModel : BaseListViewModel<TaskRecordBeanMeiTuan>() {

    init {
        initObserver(WebSocketClientManager.ngTaskRecordLiveData) {
            complete()
            val bean = ListBean<TaskRecordBeanMeiTuan>().apply {
                list = it
            }
            listLiveData.value = bean
        }
    }

    override fun getListData(isLoadMore: Boolean, page: Int, pageSize: Int) {
        // Emptying the shared LiveData first hands any active observer, including the one in init,
        // an empty list, which clears the old records until the reply comes.
        WebSocketClientManager.ngTaskRecordLiveData.value = ArrayList()
        WebSocketClientManager.sendGetNgTaskRecord()
    }

}
